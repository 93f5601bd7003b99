/*
 * Connects CollectionStoreFragment's two view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Utils.findRequiredViewAsType fails if a view is missing or has
 * the wrong type. unbind may run only once, because a second call throws.
 */
package com.pelradex.purchaser.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class CollectionStoreFragment_ViewBinding implements Unbinder {
  private CollectionStoreFragment target;

  public CollectionStoreFragment_ViewBinding(CollectionStoreFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
