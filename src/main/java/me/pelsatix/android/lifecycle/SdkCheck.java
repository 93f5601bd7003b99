/*
 * Evaluated once when the class loads: true only when the device's SDK_INT is below 14, Ice Cream
 * Sandwich.
 */
package me.pelsatix.android.lifecycle;

import android.os.Build;

public class SdkCheck {
    /**
     * SDK LEGACY (Version < API 14)
     */
    public static final boolean LEGACY = Integer.valueOf(Build.VERSION.SDK_INT) < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
}
