/*
 * Callback with separate success and cancel outcomes, plus the base request events.
 */
package com.pelradex.purchaser.callback;

public interface ActionCallback extends BaseCallback {
    void onSuccess();
    void onCancel();
}
