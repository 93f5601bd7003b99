/*
 * Hides the soft keyboard for the window that holds a given view, through the input method
 * service. hideSoftInput is the same call under a second name.
 */
package me.pelsatix.android.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    /**
     * 隐藏软键盘
     *
     * @param view 当前窗口中的任一控件
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token picks the window; a view not attached to a window has a null
        // token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param view 当前窗口中的任一控件
     */
    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

}
