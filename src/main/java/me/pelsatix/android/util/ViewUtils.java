package me.pelsatix.android.util;

import android.view.View;

public final class ViewUtils {

    /**
     * 按钮点击后的处理：收起软键盘
     *
     * @param view 被点击的控件
     */
    public static void playClickEffect(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    /**
     * 隐藏软键盘
     *
     * @param view 当前窗口中的任一控件
     */
    public static void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

}
