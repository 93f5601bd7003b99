/*
 * Connects an OrderListActivity to its tab layout and view pager. The constructor finds both by id
 * under source and fails if either is missing or of another type; unbind clears both fields.
 */
package com.pelradex.purchaser.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.FixedTabLayout;
import com.pelradex.purchaser.widget.NoScrollViewPager;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_order_list, "field 'mTabLayout'", FixedTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_order_list, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
