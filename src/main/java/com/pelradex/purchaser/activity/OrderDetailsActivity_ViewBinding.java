/*
 * Connects an OrderDetailsActivity to the text views of its layout. The constructor looks up
 * eleven views by id under the given root view and stores each one in a field of the activity.
 * unbind clears those same fields. The views must already exist under source when the constructor
 * runs, and unbind works only once per binding.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // its view is not a TextView, so a layout change stops construction instead of leaving a null
    // field.
    target.mTxOrderNumber = Utils.findRequiredViewAsType(source, R.id.tx_order_details_number, "field 'mTxOrderNumber'", TextView.class);
    target.mTxOrderCreateDate = Utils.findRequiredViewAsType(source, R.id.tx_order_details_create_date, "field 'mTxOrderCreateDate'", TextView.class);
    target.mTxOrderStatusName = Utils.findRequiredViewAsType(source, R.id.tx_order_details_status_name, "field 'mTxOrderStatusName'", TextView.class);
    target.mTxSupplierName = Utils.findRequiredViewAsType(source, R.id.tx_order_details_supplier_name, "field 'mTxSupplierName'", TextView.class);
    target.mTxProductName = Utils.findRequiredViewAsType(source, R.id.tx_order_details_product_name, "field 'mTxProductName'", TextView.class);
    target.mTxGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_spec, "field 'mTxGoodsSpec'", TextView.class);
    target.mTxParamenter = Utils.findRequiredViewAsType(source, R.id.tx_order_details_parameter, "field 'mTxParamenter'", TextView.class);
    target.mTxPackNumber = Utils.findRequiredViewAsType(source, R.id.tx_order_details_pack, "field 'mTxPackNumber'", TextView.class);
    target.mTxGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tx_order_details_price, "field 'mTxGoodsPrice'", TextView.class);
    target.mTxBoxesCount = Utils.findRequiredViewAsType(source, R.id.tx_order_details_boxes_count, "field 'mTxBoxesCount'", TextView.class);
    target.mTxBoxesParam = Utils.findRequiredViewAsType(source, R.id.tx_order_details_boxes_param, "field 'mTxBoxesParam'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // this.target is set to null before the fields are cleared, so a second unbind call finds null
    // and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxOrderNumber = null;
    target.mTxOrderCreateDate = null;
    target.mTxOrderStatusName = null;
    target.mTxSupplierName = null;
    target.mTxProductName = null;
    target.mTxGoodsSpec = null;
    target.mTxParamenter = null;
    target.mTxPackNumber = null;
    target.mTxGoodsPrice = null;
    target.mTxBoxesCount = null;
    target.mTxBoxesParam = null;
  }
}
