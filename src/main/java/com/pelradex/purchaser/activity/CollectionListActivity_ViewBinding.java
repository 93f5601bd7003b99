/*
 * Connects the favourites screen's two tab layouts, their titles and the pager to fields on
 * CollectionListActivity. It also sends clicks on both tabs to onClickEvent. The constructor finds
 * each view by id in source, and keeps the two tabs in its own fields as well so their listeners
 * can be removed. unbind clears the activity's five fields and detaches both listeners; a second
 * call throws.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.NoScrollViewPager;

public class CollectionListActivity_ViewBinding implements Unbinder {
  private CollectionListActivity target;

  /**
   * Kept so unbind can remove the listeners independently of the activity's fields.
   */
  private View viewTabGoods;

  private View viewTabStore;

  public CollectionListActivity_ViewBinding(final CollectionListActivity target, View source) {
    this.target = target;

    View view;
    // Each tab is both a bound field and a click source, so it is found once, cast, and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tab_collection_goods, "field 'mTabGoods' and method 'onClickEvent'");
    target.mTabGoods = Utils.castView(view, R.id.tab_collection_goods, "field 'mTabGoods'", LinearLayout.class);
    viewTabGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTxGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_title, "field 'mTxGoodsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_collection_store, "field 'mTabStore' and method 'onClickEvent'");
    target.mTabStore = Utils.castView(view, R.id.tab_collection_store, "field 'mTabStore'", LinearLayout.class);
    viewTabStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTxStoreTitle = Utils.findRequiredViewAsType(source, R.id.tx_collection_store_title, "field 'mTxStoreTitle'", TextView.class);
    // The cast expects a NoScrollViewPager, so a layout with another view type under this id fails
    // here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.collection_list_viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CollectionListActivity target = this.target;
    // A null target means unbind already ran, so the second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabGoods = null;
    target.mTxGoodsTitle = null;
    target.mTabStore = null;
    target.mTxStoreTitle = null;
    target.mViewPager = null;

    viewTabGoods.setOnClickListener(null);
    viewTabGoods = null;
    viewTabStore.setOnClickListener(null);
    viewTabStore = null;
  }
}
