/*
 * Base for dialogs shown as a full-height window fixed to the right edge, with no title, the
 * standard dialog animation and no cancel on outside touches. onActivityCreated sizes the window:
 * full width when widthMargin is 0, otherwise the screen width minus widthMargin converted from
 * dp. showDialog stops the same instance from being shown twice while a show is still in progress.
 */
package com.pelradex.purchaser.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import me.pelsatix.android.util.DensityUtil;

public abstract class RightSideDialogFragment extends DialogFragment {

    private boolean cancelOnTouchOutside = false;
    private int animationStyle = android.R.style.Animation_Dialog;
    private int widthMargin = 0;
    /**
     * Set by showDialog and cleared in onCreate. It covers the gap after show, before the fragment
     * counts as added.
     */
    private boolean showPending = false;

    /**
     * 仅在尚未添加时显示对话框
     */
    public void showDialog(FragmentManager manager) {
        // isAdded stays false until the show transaction runs, so showPending blocks a second call
        // made in between.
        if (isAdded() || showPending) {
            return;
        }
        show(manager, "PromotionActionDialogFragment");
        showPending = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.RIGHT;

        if (widthMargin == 0) {
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: if dpToPx gives 80 on a screen 1080 px wide, the window is 1080 - 80 = 1000
            // px wide.
            int w = (int) DensityUtil.dpToPx(getContext(), widthMargin);
            wlp.width = dm.widthPixels - w;
        }
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(animationStyle);

        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the fragment has been created, isAdded takes over as the guard in showDialog.
        showPending = false;

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
