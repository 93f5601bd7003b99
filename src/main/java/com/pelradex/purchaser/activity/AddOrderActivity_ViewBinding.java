/*
 * Binds the views of an AddOrderActivity layout to that activity's fields and sends clicks on the
 * submit button to its onClickEvent method. unbind undoes all of this. The constructor looks up
 * each view by id inside the given source view and assigns it straight to the target's fields. It
 * also keeps the submit button in a field of its own so that unbind can detach its listener later.
 * unbind may run once after construction; a second call throws IllegalStateException.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class AddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been released.
   */
  private AddOrderActivity target;

  /**
   * Kept apart from target.mBtnSubmitOrder because unbind nulls that field before it removes the
   * listener from this view.
   */
  private View viewSubmitOrder;

  public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_order_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutReceiverInfo = Utils.findRequiredViewAsType(source, R.id.layout_add_order_receiver_info, "field 'mLayoutReceiverInfo'", RelativeLayout.class);
    target.mTxReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tx_add_order_receiver_address, "field 'mTxReceiverAddress'", TextView.class);
    target.mTxReceiverContacts = Utils.findRequiredViewAsType(source, R.id.tx_add_order_receiver_contacts, "field 'mTxReceiverContacts'", TextView.class);
    target.mTxReceiverContactsTel = Utils.findRequiredViewAsType(source, R.id.tx_add_order_receiver_contactsTel, "field 'mTxReceiverContactsTel'", TextView.class);
    target.mTxExpendTotalAmount = Utils.findRequiredViewAsType(source, R.id.tx_add_order_expend_total_amount, "field 'mTxExpendTotalAmount'", TextView.class);
    target.mTxExpendDetail = Utils.findRequiredViewAsType(source, R.id.tx_add_order_expend_detail, "field 'mTxExpendDetail'", TextView.class);
    // The button is looked up as a plain View first so the same reference can be cast into the
    // field and can also carry the click listener. The description string names both the field and
    // the method if the lookup fails.
    view = Utils.findRequiredView(source, R.id.btn_add_goods_order_list, "field 'mBtnSubmitOrder' and method 'onClickEvent'");
    target.mBtnSubmitOrder = Utils.castView(view, R.id.btn_add_goods_order_list, "field 'mBtnSubmitOrder'", TextView.class);
    viewSubmitOrder = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // fast double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddOrderActivity target = this.target;
    // The target is copied into a local and the field is cleared first, so any later call fails
    // here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutReceiverInfo = null;
    target.mTxReceiverAddress = null;
    target.mTxReceiverContacts = null;
    target.mTxReceiverContactsTel = null;
    target.mTxExpendTotalAmount = null;
    target.mTxExpendDetail = null;
    target.mBtnSubmitOrder = null;

    // Removing the listener drops the anonymous listener's reference to target, so this view no
    // longer keeps the activity reachable.
    viewSubmitOrder.setOnClickListener(null);
    viewSubmitOrder = null;
  }
}
