/*
 * Binds FiberMallFragment's drawer, title and search box fields to views found by id, and routes
 * taps on the search button to onClickEvent. unbind undoes both, and calling it twice throws.
 */
package com.pelradex.purchaser.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.UITitleSimpleView;

public class FiberMallFragment_ViewBinding implements Unbinder {
  private FiberMallFragment target;

  /**
   * The search button has no field on the fragment, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View searchGoodsView;

  public FiberMallFragment_ViewBinding(final FiberMallFragment target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.fiber_mall_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mTitleSimpleView = Utils.findRequiredViewAsType(source, R.id.fiber_mall_title_simpleView, "field 'mTitleSimpleView'", UITitleSimpleView.class);
    target.mEtSearchBox = Utils.findRequiredViewAsType(source, R.id.editText_fiber_mall_search_box, "field 'mEtSearchBox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_fiber_mall_search_goods, "method 'onClickEvent'");
    searchGoodsView = view;
    // Debounced, so a quick repeat tap on the search button calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    FiberMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mTitleSimpleView = null;
    target.mEtSearchBox = null;

    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
  }
}
