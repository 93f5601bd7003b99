/*
 * Finds the refresh layout and recycler view in the source view and assigns them to
 * LogisticsModelActivity's fields. No click listeners are set. unbind clears both fields, and it
 * throws IllegalStateException if called again after the target is gone.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class LogisticsModelActivity_ViewBinding implements Unbinder {
  private LogisticsModelActivity target;

  public LogisticsModelActivity_ViewBinding(LogisticsModelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogisticsModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
