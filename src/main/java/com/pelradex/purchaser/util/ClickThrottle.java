package com.pelradex.purchaser.util;

public class ClickThrottle {
    private static long lastClickTime;

    /**
     * 判断是否空闲的
     * @return 距上次调用是否已满1秒
     */
    public static boolean isClickAllowed() {
        long l = System.currentTimeMillis();
        boolean acceptClick = l - lastClickTime >= 1000; // between two clicks at least 1s
        // Stamped even on rejected calls, so taps under 1s apart stay blocked.
        lastClickTime = l;
        return acceptClick;
    }
}
