/*
 * Binds the empty-data layout's sign image, message text and operation button to the invoice
 * activity's fields, and sends button clicks, debounced, to its onClickEvent. The button view is
 * kept separately so unbind can detach its listener after nulling the three fields. unbind throws
 * on a second call.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class InvoiceInfoAbnormalActivity_ViewBinding implements Unbinder {
  private InvoiceInfoAbnormalActivity target;

  private View viewAddInvoiceInfo;

  public InvoiceInfoAbnormalActivity_ViewBinding(final InvoiceInfoAbnormalActivity target,
      View source) {
    this.target = target;

    View view;
    target.mImgSign = Utils.findRequiredViewAsType(source, R.id.img_empty_data_sign, "field 'mImgSign'", ImageView.class);
    target.mTxMsgContent = Utils.findRequiredViewAsType(source, R.id.tx_empty_data_message, "field 'mTxMsgContent'", TextView.class);
    // One untyped lookup supplies both the TextView field, through the cast below, and the
    // reference kept for clearing the listener.
    view = Utils.findRequiredView(source, R.id.btn_empty_data_operation, "field 'mBtnAddInvoiceInfo' and method 'onClickEvent'");
    target.mBtnAddInvoiceInfo = Utils.castView(view, R.id.btn_empty_data_operation, "field 'mBtnAddInvoiceInfo'", TextView.class);
    viewAddInvoiceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceInfoAbnormalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSign = null;
    target.mTxMsgContent = null;
    target.mBtnAddInvoiceInfo = null;

    viewAddInvoiceInfo.setOnClickListener(null);
    viewAddInvoiceInfo = null;
  }
}
