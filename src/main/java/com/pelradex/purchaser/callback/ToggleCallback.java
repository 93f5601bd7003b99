/*
 * Callback with enable and disable signals in addition to the base events.
 */
package com.pelradex.purchaser.callback;

public interface ToggleCallback extends BaseCallback {
    void onEnable();
    void onDisable();
}
