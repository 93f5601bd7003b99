/*
 * Callback that reports reset, idle and failure states, none of which carry data.
 */
package com.pelradex.purchaser.callback;

public interface StateCallback extends BaseCallback {
    void onReset();
    void onIdle();
    void onFailure();
}
