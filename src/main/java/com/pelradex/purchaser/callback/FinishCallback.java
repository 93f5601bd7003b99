/*
 * Callback with one finish event in addition to the base request events.
 */
package com.pelradex.purchaser.callback;

public interface FinishCallback extends BaseCallback {
    void onFinish();
}
