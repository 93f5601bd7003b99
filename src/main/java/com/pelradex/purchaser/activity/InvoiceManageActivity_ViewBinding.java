/*
 * Connects InvoiceManageActivity's refresh layout and recycler view fields to views in the
 * inflated source, without any click listeners. unbind clears both fields and may run only once.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class InvoiceManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call throws IllegalStateException.
     */
    private InvoiceManageActivity target;

    public InvoiceManageActivity_ViewBinding(InvoiceManageActivity target, View source) {
        this.target = target;

        // Throws if either view is missing or of another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout,
                "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InvoiceManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
