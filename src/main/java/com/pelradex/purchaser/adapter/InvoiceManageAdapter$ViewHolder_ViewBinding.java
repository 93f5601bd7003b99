/*
 * Binds the company-name and status TextViews of InvoiceManageAdapter.ViewHolder from an inflated
 * row, throwing if either id is missing or not a TextView, and clears both on unbind.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class InvoiceManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoiceManageAdapter.ViewHolder target;

  public InvoiceManageAdapter$ViewHolder_ViewBinding(InvoiceManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxCompanyName = Utils.findRequiredViewAsType(source, R.id.tx_invoice_manage_item_company_name, "field 'mTxCompanyName'", TextView.class);
    target.mTxInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tx_invoice_manage_item_status, "field 'mTxInvoiceStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceManageAdapter.ViewHolder target = this.target;
    // Because target is cleared first, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxCompanyName = null;
    target.mTxInvoiceStatus = null;
  }
}
