/*
 * Base for dialog fragments shown centred, with a fixed horizontal margin and a height that wraps
 * the content. onCreate removes the title bar, onActivityCreated sizes the window and stops
 * touches outside from dismissing it, and showNeatCenterDialog opens it only when the fragment is
 * not yet attached.
 */
package com.pelradex.purchaser.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import me.pelsatix.android.util.DensityUtil;

/**
 * 工整样式的居中dialog 基类
 */
public abstract class NeatCenterDialogFragment extends DialogFragment {

    /**
     * dialog 左右的间距
     */
    private int horizontalMarginDp = 60;

    public NeatCenterDialogFragment() {
    }

    /**
     * Only read in onActivityCreated, so set it before showing; it is the total for both sides,
     * not per side.
     */
    public void setHorizontalMarginDp(int horizontalMarginDp) {
        this.horizontalMarginDp = horizontalMarginDp;
    }

    /**
     * 居中展示
     *
     * @param manager Fragment manager
     */
    public void showNeatCenterDialog(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        show(manager, "NeatCenterDialogFragment");
        // Commits the show transaction at once, so the fragment is already attached when this
        // returns and an immediate second call stops at the isAdded check.
        manager.executePendingTransactions();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        int width = (int) DensityUtil.dpToPx(getContext(), horizontalMarginDp);
        // Example: if 60 dp comes to 180 px on a 1080 px wide display, the dialog is 900 px wide,
        // with 90 px on each side.
        p.width = outMetrics.widthPixels - width;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(android.R.style.Animation_Dialog);
        // 设置点击范围外不消失
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
