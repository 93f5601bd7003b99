/*
 * Connects TransactionDetailsActivity to its layout. The constructor looks up each bound view in
 * source, stores it in the activity's fields, and gives the three tab buttons click listeners that
 * forward to onClickEvent. The clickable views are also kept here, so unbind can detach their
 * listeners after clearing the activity's fields. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class TransactionDetailsActivity_ViewBinding implements Unbinder {
    private TransactionDetailsActivity target;

    /**
     * Held only so unbind can remove the listeners set below.
     */
    private View viewTabAll;
    private View viewTabDate;
    private View viewTabStatus;

    public TransactionDetailsActivity_ViewBinding(final TransactionDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the layout lacks this id or the view has another
        // type.
        target.mLayoutFilterTab = Utils.findRequiredViewAsType(source, R.id.layout_transaction_details_filter, "field 'mLayoutFilterTab'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_transaction_details_tab_all, "field 'mBtnTabAll' and method 'onClickEvent'");
        target.mBtnTabAll = Utils.castView(view, R.id.btn_transaction_details_tab_all, "field 'mBtnTabAll'", TextView.class);
        viewTabAll = view;
        // A debounced listener, so a rapid double tap runs onClickEvent once; each tab button gets
        // its own instance.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_transaction_details_tab_date, "field 'mBtnTabDate' and method 'onClickEvent'");
        target.mBtnTabDate = Utils.castView(view, R.id.btn_transaction_details_tab_date, "field 'mBtnTabDate'", TextView.class);
        viewTabDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_transaction_details_tab_status, "field 'mBtnTabStatus' and method 'onClickEvent'");
        target.mBtnTabStatus = Utils.castView(view, R.id.btn_transaction_details_tab_status, "field 'mBtnTabStatus'", TextView.class);
        viewTabStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TransactionDetailsActivity target = this.target;
        // A null target means unbind already ran, so a repeated call is refused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutFilterTab = null;
        target.mBtnTabAll = null;
        target.mBtnTabDate = null;
        target.mBtnTabStatus = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        // The listeners hold target, so removing them stops clicks from reaching an activity whose
        // fields are now null.
        viewTabAll.setOnClickListener(null);
        viewTabAll = null;
        viewTabDate.setOnClickListener(null);
        viewTabDate = null;
        viewTabStatus.setOnClickListener(null);
        viewTabStatus = null;
    }
}
