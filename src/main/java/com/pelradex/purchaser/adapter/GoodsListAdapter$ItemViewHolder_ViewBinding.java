/*
 * Wires the nine views of GoodsListAdapter.ItemViewHolder to an inflated item row: the constructor
 * looks each one up by id and assigns it to the holder's field, and unbind drops every reference
 * so the holder stops pointing at the row's views. A second unbind call throws.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GoodsListAdapter.ItemViewHolder target;

  public GoodsListAdapter$ItemViewHolder_ViewBinding(GoodsListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTxProductName = Utils.findRequiredViewAsType(source, R.id.tx_goods_list_item_product_name, "field 'mTxProductName'", TextView.class);
    target.mTxChangeLimit = Utils.findRequiredViewAsType(source, R.id.tx_goods_list_item_change_limit, "field 'mTxChangeLimit'", TextView.class);
    target.mTxMallSpec = Utils.findRequiredViewAsType(source, R.id.tx_goods_list_item_mall_spec, "field 'mTxMallSpec'", TextView.class);
    target.mTxParameter = Utils.findRequiredViewAsType(source, R.id.tx_goods_list_item_parameter, "field 'mTxParameter'", TextView.class);
    target.mTxPackNumber = Utils.findRequiredViewAsType(source, R.id.tx_goods_list_item_pack, "field 'mTxPackNumber'", TextView.class);
    // The divider is bound as a plain View, so its lookup makes no type check; every other field
    // here must match TextView or ImageView, or the lookup throws.
    target.mMallDivider = Utils.findRequiredView(source, R.id.goods_list_item_mall_divider, "field 'mMallDivider'");
    target.mImgPriceLock = Utils.findRequiredViewAsType(source, R.id.img_goods_list_item_price_lock, "field 'mImgPriceLock'", ImageView.class);
    target.mTxPrice = Utils.findRequiredViewAsType(source, R.id.tx_goods_list_item_price, "field 'mTxPrice'", TextView.class);
    target.mBtnOperation = Utils.findRequiredViewAsType(source, R.id.btn_goods_list_item_operation, "field 'mBtnOperation'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.mTxProductName = null;
    target.mTxChangeLimit = null;
    target.mTxMallSpec = null;
    target.mTxParameter = null;
    target.mTxPackNumber = null;
    target.mMallDivider = null;
    target.mImgPriceLock = null;
    target.mTxPrice = null;
    target.mBtnOperation = null;
  }
}
