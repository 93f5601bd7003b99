/*
 * Looks up the eight goods-row text views by id, stores them in the holder, and wires the details
 * layout so that a tap calls the holder's onClickEvent. The clicked view is kept in a field so
 * that unbind can detach its listener. unbind clears the fields and the listener and may run only
 * once.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class OrderListAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.GoodsViewHolder target;

  private View goodsDetailsView;

  public OrderListAdapter$GoodsViewHolder_ViewBinding(final OrderListAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTxProductName = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_product_name, "field 'mTxProductName'", TextView.class);
    target.mTxGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_goods_spec, "field 'mTxGoodsSpec'", TextView.class);
    target.mTxParameter = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_parameter, "field 'mTxParameter'", TextView.class);
    target.mTxPackNumber = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_pack, "field 'mTxPackNumber'", TextView.class);
    target.mTxBrandName = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_brand_name, "field 'mTxBrandName'", TextView.class);
    target.mTxGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_price, "field 'mTxGoodsPrice'", TextView.class);
    target.mTxGoodsBoxes = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_boxes, "field 'mTxGoodsBoxes'", TextView.class);
    target.mTxGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_goods_weight, "field 'mTxGoodsWeight'", TextView.class);
    // The details layout is fetched as a plain View because only its click is used; a missing id
    // throws, and the message names the method.
    view = Utils.findRequiredView(source, R.id.layout_order_list_item_goods_details, "method 'onClickEvent'");
    goodsDetailsView = view;
    // DebouncingOnClickListener ignores rapid repeat taps until the first one has been handled, so
    // a quick double tap does not start the details screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxProductName = null;
    target.mTxGoodsSpec = null;
    target.mTxParameter = null;
    target.mTxPackNumber = null;
    target.mTxBrandName = null;
    target.mTxGoodsPrice = null;
    target.mTxGoodsBoxes = null;
    target.mTxGoodsWeight = null;

    // Removing the listener matters because the listener holds the holder through the captured
    // final parameter, which the field clearing above does not reach.
    goodsDetailsView.setOnClickListener(null);
    goodsDetailsView = null;
  }
}
