/*
 * Finds the fragment's RecyclerView and AutoSwipeRefreshLayout by id and stores them in its
 * fields. unbind sets both fields to null and throws if called a second time.
 */
package com.pelradex.purchaser.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class CollectionGoodsFragment_ViewBinding implements Unbinder {
    private CollectionGoodsFragment target;

    public CollectionGoodsFragment_ViewBinding(CollectionGoodsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectionGoodsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
