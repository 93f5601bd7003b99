/*
 * Wires the views of one mall goods row into a MallGoodsListAdapter.ViewHolder and later releases
 * them. The constructor looks up each view under the given source by resource id and assigns it to
 * the matching holder field. If a view is absent, the lookup fails with the quoted field name.
 * unbind nulls the same fields so the holder no longer references the row's views.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class MallGoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MallGoodsListAdapter.ViewHolder target;

  public MallGoodsListAdapter$ViewHolder_ViewBinding(MallGoodsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxProductName = Utils.findRequiredViewAsType(source, R.id.tx_mall_goods_list_item_product_name, "field 'mTxProductName'", TextView.class);
    target.mTxGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tx_mall_goods_list_item_goods_spec, "field 'mTxGoodsSpec'", TextView.class);
    target.mTxParameter = Utils.findRequiredViewAsType(source, R.id.tx_mall_goods_list_item_parameter, "field 'mTxParameter'", TextView.class);
    target.mTxPackNumber = Utils.findRequiredViewAsType(source, R.id.tx_mall_goods_list_item_pack, "field 'mTxPackNumber'", TextView.class);
    target.mTxBrand = Utils.findRequiredViewAsType(source, R.id.tx_mall_goods_list_item_brand, "field 'mTxBrand'", TextView.class);
    target.mTxMoney = Utils.findRequiredViewAsType(source, R.id.tx_mall_goods_list_item_price, "field 'mTxMoney'", TextView.class);
    target.mBtnChooseBuy = Utils.findRequiredViewAsType(source, R.id.btn_mall_goods_list_item_choose_buy, "field 'mBtnChooseBuy'", TextView.class);
    // The divider is looked up as a plain View with no type cast, matching the holder's View
    // field.
    target.mDividerLine = Utils.findRequiredView(source, R.id.mall_goods_list_item_divider_line, "field 'mDividerLine'");
  }

  @Override
  public void unbind() {
    MallGoodsListAdapter.ViewHolder target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxProductName = null;
    target.mTxGoodsSpec = null;
    target.mTxParameter = null;
    target.mTxPackNumber = null;
    target.mTxBrand = null;
    target.mTxMoney = null;
    target.mBtnChooseBuy = null;
    target.mDividerLine = null;
  }
}
