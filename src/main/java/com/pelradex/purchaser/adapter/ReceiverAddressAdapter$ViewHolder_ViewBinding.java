/*
 * Connects a ReceiverAddressAdapter.ViewHolder to the views of its item layout. The constructor
 * finds seven views in the source view and stores them in the holder's fields. For the three
 * buttons it also installs click listeners that forward to the holder's onClickEvent. unbind may
 * run only once after construction: it clears the holder fields and detaches the listeners, and a
 * second call throws IllegalStateException.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class ReceiverAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiverAddressAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach this button's listener after the matching holder field has been
   * nulled.
   */
  private View viewSetDef;

  private View viewEdit;

  private View viewDelete;

  public ReceiverAddressAdapter$ViewHolder_ViewBinding(final ReceiverAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTxCompanyName = Utils.findRequiredViewAsType(source, R.id.tx_receiver_address_company_name, "field 'mTxCompanyName'", TextView.class);
    target.mTxContactsInfo = Utils.findRequiredViewAsType(source, R.id.tx_receiver_address_contacts_info, "field 'mTxContactsInfo'", TextView.class);
    target.mTxCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tx_receiver_address_company_location, "field 'mTxCompanyLocation'", TextView.class);
    target.mLayoutOperation = Utils.findRequiredViewAsType(source, R.id.layout_receiver_address_operation, "field 'mLayoutOperation'", RelativeLayout.class);
    // findRequiredView fails when the id is absent from source. The description names both the
    // field and the method, so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.btn_receiver_address_set_def, "field 'mBtnSetDef' and method 'onClickEvent'");
    target.mBtnSetDef = Utils.castView(view, R.id.btn_receiver_address_set_def, "field 'mBtnSetDef'", TextView.class);
    viewSetDef = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receiver_address_item_edit, "field 'mBtnEdit' and method 'onClickEvent'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_receiver_address_item_edit, "field 'mBtnEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receiver_address_item_delete, "field 'mBtnDelete' and method 'onClickEvent'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_receiver_address_item_delete, "field 'mBtnDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiverAddressAdapter.ViewHolder target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxCompanyName = null;
    target.mTxContactsInfo = null;
    target.mTxCompanyLocation = null;
    target.mLayoutOperation = null;
    target.mBtnSetDef = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;

    // Removing the listeners drops the anonymous objects that capture target, so the button views
    // stop referencing the holder.
    viewSetDef.setOnClickListener(null);
    viewSetDef = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
