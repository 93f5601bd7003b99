/*
 * Ends typing in an EditText by hiding its soft keyboard through KeyboardUtils.
 */
package me.pelsatix.android.util;

import android.widget.EditText;

public final class EditTextUtil {

    /**
     * 结束输入：收起输入框的软键盘
     *
     * @param editText 输入框
     */
    public static void disableInput(EditText editText) {
        KeyboardUtils.hideKeyboard(editText);
    }

}
