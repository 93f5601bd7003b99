/*
 * Binds the supplier and status text views of an order's shop header row and routes taps on the
 * shop layout to the holder's onClickEvent, which opens the store details. unbind clears both
 * fields, detaches the listener and throws if it is called twice.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class OrderListAdapter$ShopViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.ShopViewHolder target;

  private View shopItemView;

  public OrderListAdapter$ShopViewHolder_ViewBinding(final OrderListAdapter.ShopViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTxSupplierName = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_supplier_name, "field 'mTxSupplierName'", TextView.class);
    target.mTxStatusName = Utils.findRequiredViewAsType(source, R.id.tx_order_list_item_status_name, "field 'mTxStatusName'", TextView.class);
    // Kept in shopItemView only so that unbind can later remove the click listener from this same
    // view.
    view = Utils.findRequiredView(source, R.id.layout_order_list_item_shop_item, "method 'onClickEvent'");
    shopItemView = view;
    // Debounced, so quick repeat taps are ignored until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListAdapter.ShopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxSupplierName = null;
    target.mTxStatusName = null;

    shopItemView.setOnClickListener(null);
    shopItemView = null;
  }
}
