/*
 * Callback that delivers a text string, or a signal to clear it.
 */
package com.pelradex.purchaser.callback;

public interface TextCallback extends BaseCallback {
    void onText(String text);
    void onClear();
}
