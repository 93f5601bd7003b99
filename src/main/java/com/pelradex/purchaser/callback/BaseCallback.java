/*
 * Root callback: each interface in this package extends its request-finished and message events.
 */
package com.pelradex.purchaser.callback;

public interface BaseCallback {
    void onRequestFinished();

    void onMessage(String message, String param);
}
