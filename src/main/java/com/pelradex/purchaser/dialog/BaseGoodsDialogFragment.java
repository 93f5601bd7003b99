/*
 * Base for dialog fragments that slide up from the bottom at full screen width. onCreate drops the
 * title bar, then onActivityCreated sizes the window, either wrapping its content or, after
 * setFullHeight(true), filling the display height minus a fixed offset. Subclasses supply the
 * content, and callers open it through showSinkBottomDialog, which does nothing while the fragment
 * is already attached.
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
 * 从底部弹出的DialogFragment基类
 */
public abstract class BaseGoodsDialogFragment extends DialogFragment {

    /**
     * 高度偏移
     */
    private int offsetDp = 100;
    /**
     * 是否填充满的高度
     */
    private boolean fullHeight = false;

    public BaseGoodsDialogFragment() {
    }

    /**
     * Only read in onActivityCreated, so set it before showing; later changes do not resize a
     * window already laid out.
     */
    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attribute = window.getAttributes();
        // 设置在底部进入
        attribute.gravity = Gravity.BOTTOM;
        // 设置全屏宽度
        attribute.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置高度
        if (fullHeight) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Example: if dpToPx turns the 100 dp offset into 300 px on a 1920 px tall display,
            // the window is 1620 px tall, leaving a gap above it.
            int offset = (int) DensityUtil.dpToPx(getContext(), offsetDp);
            attribute.height = metric.heightPixels - offset;
        } else {
            attribute.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attribute);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * 底部展示
     *
     * @param manager Fragment manager
     */
    public void showSinkBottomDialog(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        show(manager, "SinkBottomDialogFragment");
    }
}
