/*
 * Fills the three TextView fields of the sub-adapter's title holder with views found by id in an
 * inflated title row, and nulls them again on unbind. Each lookup throws if its view is absent or
 * is not a TextView. unbind may run only once, because the second call finds no target and throws.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsAttrFilterSubAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private GoodsAttrFilterSubAdapter.TitleViewHolder target;

  public GoodsAttrFilterSubAdapter$TitleViewHolder_ViewBinding(
      GoodsAttrFilterSubAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.mTxAttrOutline = Utils.findRequiredViewAsType(source, R.id.tx_goods_attr_filter_item_outline, "field 'mTxAttrOutline'", TextView.class);
    target.mTxFilterTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_attr_filter_item_title, "field 'mTxFilterTitle'", TextView.class);
    target.mTxCheckedKeyword = Utils.findRequiredViewAsType(source, R.id.tx_goods_attr_filter_item_keyword, "field 'mTxCheckedKeyword'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAttrFilterSubAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.mTxAttrOutline = null;
    target.mTxFilterTitle = null;
    target.mTxCheckedKeyword = null;
  }
}
