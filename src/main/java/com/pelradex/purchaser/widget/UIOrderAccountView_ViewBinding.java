/*
 * Binds the order summary layout's views into UIOrderAccountView's fields and routes clicks on the
 * yes and no batch-send radio buttons to its onClickRadioBtn. unbind clears those fields, removes
 * both listeners and can be called only once.
 */
package com.pelradex.purchaser.widget;

import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class UIOrderAccountView_ViewBinding implements Unbinder {
  private UIOrderAccountView target;

  /**
   * The two radio buttons have no field on the target, so these references are the only way unbind
   * can reach them to remove their listeners.
   */
  private View batchYesView;

  private View batchNoView;

  /**
   * Every lookup is required: a missing id or a wrong view type throws immediately, naming the
   * field or method given in the description string.
   */
  public UIOrderAccountView_ViewBinding(UIOrderAccountView target, View source) {
    this.target = target;

    View view;
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_order_account_remark, "field 'mEtRemark'", EditText.class);
    target.mEtDeliverDetails = Utils.findRequiredViewAsType(source, R.id.et_order_account_deliver_details, "field 'mEtDeliverDetails'", EditText.class);
    target.mGroupDeliverDetails = Utils.findRequiredViewAsType(source, R.id.group_order_account_deliver_details, "field 'mGroupDeliverDetails'", Group.class);
    target.mTxTotalCount = Utils.findRequiredViewAsType(source, R.id.tx_order_account_total_count, "field 'mTxTotalCount'", TextView.class);
    target.mTxTotalWeight = Utils.findRequiredViewAsType(source, R.id.tx_order_account_total_weight, "field 'mTxTotalWeight'", TextView.class);
    target.mGroupWeight = Utils.findRequiredViewAsType(source, R.id.group_order_account_deliver_weight, "field 'mGroupWeight'", Group.class);
    target.mTxTransportCost = Utils.findRequiredViewAsType(source, R.id.tx_order_account_transport_cost, "field 'mTxTransportCost'", TextView.class);
    target.mTxGoodsTotalCost = Utils.findRequiredViewAsType(source, R.id.tx_order_account_goods_total_cost, "field 'mTxGoodsTotalCost'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_order_account_batch_send, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radioBtn_order_account_batch_yes, "method 'onClickRadioBtn'");
    batchYesView = view;
    // A click, not a checked-state change, drives the flag, so this listener is what keeps
    // batchSend in step with the button the user tapped; a repeated tap before the main thread
    // runs again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadioBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioBtn_order_account_batch_no, "method 'onClickRadioBtn'");
    batchNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadioBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    UIOrderAccountView target = this.target;
    // Nulling this.target before clearing makes a second unbind call fail here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRemark = null;
    target.mEtDeliverDetails = null;
    target.mGroupDeliverDetails = null;
    target.mTxTotalCount = null;
    target.mTxTotalWeight = null;
    target.mGroupWeight = null;
    target.mTxTransportCost = null;
    target.mTxGoodsTotalCost = null;
    target.mRadioGroup = null;

    // Listeners are removed after the fields are cleared; the views themselves stay in the layout.
    batchYesView.setOnClickListener(null);
    batchYesView = null;
    batchNoView.setOnClickListener(null);
    batchNoView = null;
  }
}
