package me.pelsatix.android.util;

import android.view.View;

public final class new_ {

    /**
     * 按钮点击后的处理：收起软键盘
     *
     * @param view 被点击的控件
     */
    public static void do__6(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

}
