/*
 * Callback with one reload signal in addition to the base request events.
 */
package com.pelradex.purchaser.callback;

public interface ReloadCallback extends BaseCallback {
    void onReload();
}
