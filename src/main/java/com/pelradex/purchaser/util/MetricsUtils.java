/*
 * Looks up the platform status bar height in pixels.
 */
package com.pelradex.purchaser.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class MetricsUtils {

    /**
     * 状态栏高度(px), 系统没有定义时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height then falls back to
        // 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
