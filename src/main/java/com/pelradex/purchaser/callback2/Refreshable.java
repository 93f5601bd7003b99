/*
 * Contract for anything that can be asked to refresh; it has no BaseCallback events.
 */
package com.pelradex.purchaser.callback2;

public interface Refreshable {
    void refresh();
}
