/*
 * Looks up the footer row's amount text and four action buttons by id and stores them in an
 * OrderListAdapter.FooterViewHolder; unbind later nulls those fields. The adapter binds this only
 * for footer rows, because the empty-data layout lacks these ids.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class OrderListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.FooterViewHolder target;

  public OrderListAdapter$FooterViewHolder_ViewBinding(OrderListAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted text
    // names the field in that error.
    target.mTxCostAmount = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_cost_amount, "field 'mTxCostAmount'", TextView.class);
    target.mBtnUploadVoucher = Utils.findRequiredViewAsType(source, R.id.btn_order_list_item_upload_voucher, "field 'mBtnUploadVoucher'", TextView.class);
    target.mBtnPayment = Utils.findRequiredViewAsType(source, R.id.btn_order_list_item_payment, "field 'mBtnPayment'", TextView.class);
    target.mBtnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_order_list_item_cancel, "field 'mBtnCancelOrder'", TextView.class);
    target.mBtnAgainBuy = Utils.findRequiredViewAsType(source, R.id.btn_order_list_item_again_buy, "field 'mBtnAgainBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.FooterViewHolder target = this.target;
    // Reading into a local first lets the fields still be cleared after this.target is nulled,
    // while a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxCostAmount = null;
    target.mBtnUploadVoucher = null;
    target.mBtnPayment = null;
    target.mBtnCancelOrder = null;
    target.mBtnAgainBuy = null;
  }
}
