/*
 * Paging contract with forward and backward steps; it does not extend BaseCallback.
 */
package com.pelradex.purchaser.callback2;

public interface Pageable {
    void nextPage();
    void prevPage();
}
