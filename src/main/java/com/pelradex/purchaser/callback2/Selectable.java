/*
 * Contract for selecting an item by its integer position in a list.
 */
package com.pelradex.purchaser.callback2;

public interface Selectable {
    void selectItem(int position);
}
