/*
 * Callback that delivers a notice string, apart from the base onMessage with its param.
 */
package com.pelradex.purchaser.callback;

public interface MessageCallback extends BaseCallback {
    void onNotice(String message);
}
