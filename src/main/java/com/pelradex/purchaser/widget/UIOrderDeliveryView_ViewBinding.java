/*
 * Binds the delivery panel's five text rows and its receiver group into UIOrderDeliveryView's
 * fields and sends clicks on all five rows to its onClickEvent. Each clickable row is found once,
 * cast to TextView for the field, remembered here and given a debouncing listener. unbind clears
 * the six fields, removes the five listeners and may run only once.
 */
package com.pelradex.purchaser.widget;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class UIOrderDeliveryView_ViewBinding implements Unbinder {
  private UIOrderDeliveryView target;

  /**
   * Private copies of the clickable rows let unbind detach their listeners after the target's
   * fields are nulled.
   */
  private View companyNameView;

  private View logisticsModelView;

  private View unitNameView;

  private View contactInfoView;

  private View receiverAddressView;

  /**
   * A missing id, or a view that is not a TextView or Group, throws immediately, with the quoted
   * field and method names in the error.
   */
  public UIOrderDeliveryView_ViewBinding(UIOrderDeliveryView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tx_order_delivery_company_name, "field 'mTxCompanyName' and method 'onClickEvent'");
    target.mTxCompanyName = Utils.castView(view, R.id.tx_order_delivery_company_name, "field 'mTxCompanyName'", TextView.class);
    companyNameView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread has run
    // again, so a double tap on a row reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_order_delivery_logistics_model, "field 'mTxLogisticsModel' and method 'onClickEvent'");
    target.mTxLogisticsModel = Utils.castView(view, R.id.tx_order_delivery_logistics_model, "field 'mTxLogisticsModel'", TextView.class);
    logisticsModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_order_delivery_unit_name, "field 'mTxUnitName' and method 'onClickEvent'");
    target.mTxUnitName = Utils.castView(view, R.id.tx_order_delivery_unit_name, "field 'mTxUnitName'", TextView.class);
    unitNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_order_delivery_contact_info, "field 'mTxContactInfo' and method 'onClickEvent'");
    target.mTxContactInfo = Utils.castView(view, R.id.tx_order_delivery_contact_info, "field 'mTxContactInfo'", TextView.class);
    contactInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_order_delivery_receiver_address, "field 'mTxReceiverAddress' and method 'onClickEvent'");
    target.mTxReceiverAddress = Utils.castView(view, R.id.tx_order_delivery_receiver_address, "field 'mTxReceiverAddress'", TextView.class);
    receiverAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The receiver group is not clickable, so it is bound with a typed lookup and gets no
    // listener.
    target.mGroupReceiverInfo = Utils.findRequiredViewAsType(source, R.id.group_order_delivery_receiver_info, "field 'mGroupReceiverInfo'", Group.class);
  }

  @Override
  public void unbind() {
    UIOrderDeliveryView target = this.target;
    // this.target is nulled before clearing, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxCompanyName = null;
    target.mTxLogisticsModel = null;
    target.mTxUnitName = null;
    target.mTxContactInfo = null;
    target.mTxReceiverAddress = null;
    target.mGroupReceiverInfo = null;

    // Listeners are removed from the remembered views, not through the target's fields, which are
    // already null by this point.
    companyNameView.setOnClickListener(null);
    companyNameView = null;
    logisticsModelView.setOnClickListener(null);
    logisticsModelView = null;
    unitNameView.setOnClickListener(null);
    unitNameView = null;
    contactInfoView.setOnClickListener(null);
    contactInfoView = null;
    receiverAddressView.setOnClickListener(null);
    receiverAddressView = null;
  }
}
