/*
 * Lets an item report and change one checked flag.
 */
package com.pelradex.purchaser.checkable;

public interface Checkable {
    boolean isChecked();
    void setChecked(boolean checked);
}
