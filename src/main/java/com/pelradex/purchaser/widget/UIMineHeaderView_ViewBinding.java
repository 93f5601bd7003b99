/*
 * Looks up the header's child views by id, stores them in fields of a UIMineHeaderView, and sends
 * clicks on four order buttons and the company-info layout to that view's onClickEvent. The
 * constructor does all binding at once. unbind later clears the fields and detaches every listener
 * the constructor set, so the two must pair up and unbind may run only once. Each clickable view
 * is also kept in a private field here, because unbind still needs it after the target's fields
 * are nulled.
 */
package com.pelradex.purchaser.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.imageview.CircularImage;

public class UIMineHeaderView_ViewBinding implements Unbinder {
  private UIMineHeaderView target;

  /**
   * Kept only so unbind can remove the listener; the target's own field for this button is nulled
   * separately.
   */
  private View allOrderView;

  private View waitPayView;

  private View waitConfirmView;

  private View waitReceiveView;

  private View companyInfoView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once, and the
   * quoted description names the field or method in that error.
   */
  public UIMineHeaderView_ViewBinding(UIMineHeaderView target, View source) {
    this.target = target;

    View view;
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_mine_user_avatar, "field 'mUserAvatar'", CircularImage.class);
    target.mTxRoleName = Utils.findRequiredViewAsType(source, R.id.tx_mine_role_name, "field 'mTxRoleName'", TextView.class);
    target.mTxMemberBadge = Utils.findRequiredViewAsType(source, R.id.tx_mine_member_badge, "field 'mTxMemberBadge'", TextView.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_mine_divider, "field 'mViewDivider'");
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_mine_all_order, "field 'mBtnAllOrder' and method 'onClickEvent'");
    target.mBtnAllOrder = Utils.castView(view, R.id.btn_mine_all_order, "field 'mBtnAllOrder'", TextView.class);
    allOrderView = view;
    // The debouncing listener drops a click that follows another before the main thread has run
    // again, so a quick double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_wait_pay, "field 'mBtnWaitPay' and method 'onClickEvent'");
    target.mBtnWaitPay = Utils.castView(view, R.id.btn_mine_wait_pay, "field 'mBtnWaitPay'", TextView.class);
    waitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_wait_confirm, "field 'mBtnWaitConfirm' and method 'onClickEvent'");
    target.mBtnWaitConfirm = Utils.castView(view, R.id.btn_mine_wait_confirm, "field 'mBtnWaitConfirm'", TextView.class);
    waitConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_wait_receive, "field 'mBtnWaitReceive' and method 'onClickEvent'");
    target.mBtnWaitReceive = Utils.castView(view, R.id.btn_mine_wait_receive, "field 'mBtnWaitReceive'", TextView.class);
    waitReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_category_recyclerView, "field 'mCategoryRecyclerView'", RecyclerView.class);
    // The company-info layout has no field on the target; it is looked up only to attach a click
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_mine_company_info, "method 'onClickEvent'");
    companyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    UIMineHeaderView target = this.target;
    // Clearing this.target first makes a second unbind call fail here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mTxRoleName = null;
    target.mTxMemberBadge = null;
    target.mViewDivider = null;
    target.mBtnAllOrder = null;
    target.mBtnWaitPay = null;
    target.mBtnWaitConfirm = null;
    target.mBtnWaitReceive = null;
    target.mCategoryRecyclerView = null;

    allOrderView.setOnClickListener(null);
    allOrderView = null;
    waitPayView.setOnClickListener(null);
    waitPayView = null;
    waitConfirmView.setOnClickListener(null);
    waitConfirmView = null;
    waitReceiveView.setOnClickListener(null);
    waitReceiveView = null;
    companyInfoView.setOnClickListener(null);
    companyInfoView = null;
  }
}
