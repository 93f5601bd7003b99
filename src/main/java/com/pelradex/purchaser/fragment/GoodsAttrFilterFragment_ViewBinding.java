/*
 * Binds the fragment's drawer and recycler view fields to views found in the given source view,
 * and routes clicks on the reset and confirm buttons to onClickEvent; unbind reverses all of this.
 */
package com.pelradex.purchaser.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsAttrFilterFragment_ViewBinding implements Unbinder {
  private GoodsAttrFilterFragment target;

  private View resetButton;

  private View confirmButton;

  public GoodsAttrFilterFragment_ViewBinding(final GoodsAttrFilterFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is missing or the view has another type, so the
    // layout must contain all four ids.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout_goods_attr_filter, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods_attr_filter, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_goods_attr_filter_reset, "method 'onClickEvent'");
    resetButton = view;
    // The debouncing listener drops a click that follows another click too closely, so a fast
    // double tap on reset or confirm runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_attr_filter_confirm, "method 'onClickEvent'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsAttrFilterFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mRecyclerView = null;

    // The listeners capture target, so clearing them keeps the buttons from keeping the fragment
    // reachable.
    resetButton.setOnClickListener(null);
    resetButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
