/*
 * Dialog base using R.style.Dialog. onCreate removes the title, makes the window fullscreen with
 * the soft keyboard hidden, centres it, applies the platform dialog animation and turns off cancel
 * on outside touch.
 */
package com.pelradex.purchaser.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelradex.purchaser.R;

public class BaseDialog extends Dialog {

    public Context context = null;
    public Window window = null;
    /**
     * Nothing here changes it, so outside taps dismiss only if a subclass calls
     * setCanceledOnTouchOutside(true) after super.onCreate.
     */
    private boolean cancelOnTouchOutside = false;

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        window = BaseDialog.this.getWindow();
        window.setGravity(Gravity.CENTER);
        // 添加动画
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
