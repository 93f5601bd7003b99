/*
 * Callback whose one extra event, onRestore, carries no data.
 */
package com.pelradex.purchaser.callback;

public interface ResetCallback extends BaseCallback {
    void onRestore();
}
