/*
 * Connects OrderListFragment's refresh layout and RecyclerView fields to the inflated layout by
 * id. unbind nulls them again and clears the fragment reference, so it works only once per
 * binding.
 */
package com.pelradex.purchaser.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // The refresh layout must be an AutoSwipeRefreshLayout; a missing id or another view type
    // makes the lookup throw.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
