package me.pelsatix.android.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DensityUtil {


    /**
     * 转换dp值为像素值
     *
     * @param context 上下文
     * @param value   dp值
     * @return 像素值
     */
    public static float dpToPx(Context context, float value) {
        // Scales by the screen density, e.g. 10dp at density 2.0 gives 20px.
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }

    /**
     * 转换sp值为像素值
     *
     * @param context 上下文
     * @param value   sp值
     * @return 像素值
     */
    public static float spToPx(Context context, float value) {
        // Scales by the density and the user's font scale, so the result changes with the system
        // text size.
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, value, displayMetrics);
    }

    /**
     * 获取设备显示尺寸
     *
     * @param context 上下文
     * @return 显示尺寸
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

}
