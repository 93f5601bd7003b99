/*
 * Binds FilterTransactionPopupWindow's annotated fields and its mask click to views in the
 * inflated layout, and removes them again on unbind; it is created by ButterKnife.bind(this,
 * contentView) in the popup's constructor.
 */
package com.pelradex.purchaser.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class FilterTransactionPopupWindow_ViewBinding implements Unbinder {
    private FilterTransactionPopupWindow target;
    private View maskView;

    public FilterTransactionPopupWindow_ViewBinding(FilterTransactionPopupWindow target, View source) {
        this.target = target;

        // The required lookups throw if the layout lacks the id, so a missing or renamed view
        // fails at bind time rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.popup_window_filter_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View mask = Utils.findRequiredView(source, R.id.id_filter_mask_view, "field 'mMaskView' and method 'onClickEvent'");
        target.mMaskView = mask;
        maskView = mask;
        // The debouncing listener ignores clicks that arrive again before the main thread moves
        // on, so a fast double tap runs onClickEvent once.
        mask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FilterTransactionPopupWindow target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mMaskView = null;

        // Removing the listener drops the mask view's reference to the popup.
        maskView.setOnClickListener(null);
        maskView = null;

    }
}
