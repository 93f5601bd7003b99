/*
 * Finds the five views of a select-address row and stores them in a
 * SelectReceiverAddressAdapter.ViewHolder's fields, without installing any click listeners. unbind
 * nulls those fields once and throws IllegalStateException if it is called again.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class SelectReceiverAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectReceiverAddressAdapter.ViewHolder target;

  public SelectReceiverAddressAdapter$ViewHolder_ViewBinding(
      SelectReceiverAddressAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class.
    // The error message names the field.
    target.mCheckBoxAddress = Utils.findRequiredViewAsType(source, R.id.checkBox_select_receiver_address, "field 'mCheckBoxAddress'", ImageView.class);
    target.mTxDefaultFlag = Utils.findRequiredViewAsType(source, R.id.tx_select_receiver_address_default_flag, "field 'mTxDefaultFlag'", TextView.class);
    target.mTxCompanyName = Utils.findRequiredViewAsType(source, R.id.tx_select_receiver_address_company_name, "field 'mTxCompanyName'", TextView.class);
    target.mTxContactsInfo = Utils.findRequiredViewAsType(source, R.id.tx_select_receiver_address_contacts_info, "field 'mTxContactsInfo'", TextView.class);
    target.mTxCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tx_select_receiver_address_company_location, "field 'mTxCompanyLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectReceiverAddressAdapter.ViewHolder target = this.target;
    // A null target means the bindings are already cleared, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBoxAddress = null;
    target.mTxDefaultFlag = null;
    target.mTxCompanyName = null;
    target.mTxContactsInfo = null;
    target.mTxCompanyLocation = null;
  }
}
