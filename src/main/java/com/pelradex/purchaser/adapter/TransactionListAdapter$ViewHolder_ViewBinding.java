/*
 * Binds the five text views of a transaction row holder by id and clears them again in unbind.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type, so this binding
 * only works on the record row layout.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class TransactionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionListAdapter.ViewHolder target;

  public TransactionListAdapter$ViewHolder_ViewBinding(TransactionListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxOrderNumber = Utils.findRequiredViewAsType(source, R.id.tx_trade_list_item_order_number, "field 'mTxOrderNumber'", TextView.class);
    target.mTxTradeName = Utils.findRequiredViewAsType(source, R.id.tx_trade_list_item_name, "field 'mTxTradeName'", TextView.class);
    target.mTxTradeAmount = Utils.findRequiredViewAsType(source, R.id.tx_trade_list_item_amount, "field 'mTxTradeAmount'", TextView.class);
    target.mTxTradeDate = Utils.findRequiredViewAsType(source, R.id.tx_trade_list_item_date, "field 'mTxTradeDate'", TextView.class);
    target.mTxStatusName = Utils.findRequiredViewAsType(source, R.id.tx_trade_list_item_status_name, "field 'mTxStatusName'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxOrderNumber = null;
    target.mTxTradeName = null;
    target.mTxTradeAmount = null;
    target.mTxTradeDate = null;
    target.mTxStatusName = null;
  }
}
