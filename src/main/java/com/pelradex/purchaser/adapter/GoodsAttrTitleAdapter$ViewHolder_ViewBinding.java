/*
 * Binds the three TextView fields of GoodsAttrTitleAdapter's holder to views found by id in the
 * inflated header row, and nulls them on unbind. Each lookup throws if its view is missing or is
 * not a TextView. The stored target is cleared first, so a second unbind call throws.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsAttrTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAttrTitleAdapter.ViewHolder target;

  public GoodsAttrTitleAdapter$ViewHolder_ViewBinding(GoodsAttrTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxAttrOutline = Utils.findRequiredViewAsType(source, R.id.tx_goods_attr_filter_item_outline, "field 'mTxAttrOutline'", TextView.class);
    target.mTxFilterTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_attr_filter_item_title, "field 'mTxFilterTitle'", TextView.class);
    target.mTxCheckedKeyword = Utils.findRequiredViewAsType(source, R.id.tx_goods_attr_filter_item_keyword, "field 'mTxCheckedKeyword'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAttrTitleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxAttrOutline = null;
    target.mTxFilterTitle = null;
    target.mTxCheckedKeyword = null;
  }
}
