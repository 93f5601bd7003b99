/*
 * Callback that signals everything was cleared, plus the base request events.
 */
package com.pelradex.purchaser.callback;

public interface ClearCallback extends BaseCallback {
    void onClearAll();
}
