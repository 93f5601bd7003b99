/*
 * Callback with one load signal in addition to the base request events.
 */
package com.pelradex.purchaser.callback;

public interface LoadCallback extends BaseCallback {
    void onLoad();
}
