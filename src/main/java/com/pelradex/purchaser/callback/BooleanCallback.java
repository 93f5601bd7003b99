/*
 * Callback that delivers a single boolean result alongside the base request events.
 */
package com.pelradex.purchaser.callback;

public interface BooleanCallback extends BaseCallback {
    void onBooleanResult(boolean result);
}
