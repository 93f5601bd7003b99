/*
 * Binds HomepageFragment's refresh layout and RecyclerView from the inflated view, and clears both
 * on unbind.
 */
package com.pelradex.purchaser.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
