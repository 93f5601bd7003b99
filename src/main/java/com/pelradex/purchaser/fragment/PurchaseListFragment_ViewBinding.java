/*
 * Connects PurchaseListFragment's view fields to the views of an inflated layout, and routes
 * clicks on the select-all box and the two bottom buttons to its onClickEvent. The constructor
 * does all binding; unbind reverses it by clearing the fields and detaching the click listeners,
 * and it can run only once per instance.
 */
package com.pelradex.purchaser.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;
import com.pelradex.purchaser.widget.UITitleSimpleView;

public class PurchaseListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PurchaseListFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewSelectAll;

  private View viewCloseAccount;

  private View viewDeleteGoods;

  public PurchaseListFragment_ViewBinding(final PurchaseListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the ID, and the string names the field in that
    // error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView_purchase_list_toolbar, "field 'mTitleView'", UITitleSimpleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refreshLayout_purchase_list, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_purchase_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_purchase_list_bottom, "field 'mLayoutBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox_purchase_list_select_all, "field 'mChkBoxSelectAll' and method 'onClickEvent'");
    target.mChkBoxSelectAll = Utils.castView(view, R.id.checkbox_purchase_list_select_all, "field 'mChkBoxSelectAll'", CheckBox.class);
    viewSelectAll = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap does not run onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mTxTotalPrice = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_total_price, "field 'mTxTotalPrice'", TextView.class);
    target.mGroupExpenseAccount = Utils.findRequiredViewAsType(source, R.id.group_purchase_list_expense_account, "field 'mGroupExpenseAccount'", Group.class);
    view = Utils.findRequiredView(source, R.id.btn_purchase_list_close_account, "field 'mBtnCloseAccount' and method 'onClickEvent'");
    target.mBtnCloseAccount = Utils.castView(view, R.id.btn_purchase_list_close_account, "field 'mBtnCloseAccount'", TextView.class);
    viewCloseAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purchase_list_delete_goods, "field 'mBtnDeleteGoods' and method 'onClickEvent'");
    target.mBtnDeleteGoods = Utils.castView(view, R.id.btn_purchase_list_delete_goods, "field 'mBtnDeleteGoods'", TextView.class);
    viewDeleteGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseListFragment target = this.target;
    // A second call throws instead of silently clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutBottom = null;
    target.mChkBoxSelectAll = null;
    target.mTxTotalPrice = null;
    target.mGroupExpenseAccount = null;
    target.mBtnCloseAccount = null;
    target.mBtnDeleteGoods = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewCloseAccount.setOnClickListener(null);
    viewCloseAccount = null;
    viewDeleteGoods.setOnClickListener(null);
    viewDeleteGoods = null;
  }
}
