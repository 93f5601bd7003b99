/*
 * Binds GoodsListFragment's views. Each of the three tab views is looked up once, cast into its
 * field and given a debouncing click listener that calls onClickEvent, and the view is kept so its
 * listener can be removed later. The refresh layout and the recycler view are then looked up by
 * type. unbind nulls the target fields and listeners in the same set.
 */
package com.pelradex.purchaser.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;
import com.pelradex.purchaser.widget.CenterTextView;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  private View viewTabAll;

  private View viewTabPrice;

  private View viewTabAttr;

  public GoodsListFragment_ViewBinding(final GoodsListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filter_goods_list_tab_all, "field 'mFilterTabAll' and method 'onClickEvent'");
    // castView checks that the found view has the field's type, and the binding fails when it does
    // not.
    target.mFilterTabAll = Utils.castView(view, R.id.filter_goods_list_tab_all, "field 'mFilterTabAll'", TextView.class);
    // The same view is kept here so that unbind can detach its listener.
    viewTabAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_goods_list_tab_price_sort, "field 'mFilterTabPrice' and method 'onClickEvent'");
    target.mFilterTabPrice = Utils.castView(view, R.id.filter_goods_list_tab_price_sort, "field 'mFilterTabPrice'", CenterTextView.class);
    viewTabPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_goods_list_tab_attr, "field 'mFilterTabAttr' and method 'onClickEvent'");
    target.mFilterTabAttr = Utils.castView(view, R.id.filter_goods_list_tab_attr, "field 'mFilterTabAttr'", TextView.class);
    viewTabAttr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The refresh layout and the recycler view are looked up after the tabs, and each is required.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsListFragment target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabAll = null;
    target.mFilterTabPrice = null;
    target.mFilterTabAttr = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Each listener is removed before its view reference is dropped.
    viewTabAll.setOnClickListener(null);
    viewTabAll = null;
    viewTabPrice.setOnClickListener(null);
    viewTabPrice = null;
    viewTabAttr.setOnClickListener(null);
    viewTabAttr = null;
  }
}
