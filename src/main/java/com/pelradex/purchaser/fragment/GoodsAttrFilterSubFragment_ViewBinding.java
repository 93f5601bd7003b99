/*
 * Binds GoodsAttrFilterSubFragment's views. The drawer and recycler view fields are filled from
 * the source view, and clicks on the reset and confirm buttons go to onClickEvent through
 * debouncing listeners. unbind clears the fields and detaches the listeners, and a second unbind
 * throws.
 */
package com.pelradex.purchaser.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsAttrFilterSubFragment_ViewBinding implements Unbinder {
  private GoodsAttrFilterSubFragment target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View viewReset;

  private View viewConfirm;

  public GoodsAttrFilterSubFragment_ViewBinding(final GoodsAttrFilterSubFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout_goods_attr_filter, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods_attr_filter, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_goods_attr_filter_reset, "method 'onClickEvent'");
    viewReset = view;
    // DebouncingOnClickListener drops further clicks that arrive while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_attr_filter_confirm, "method 'onClickEvent'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsAttrFilterSubFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mRecyclerView = null;

    viewReset.setOnClickListener(null);
    viewReset = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
