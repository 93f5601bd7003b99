/*
 * Connects SelectReceiverAddressActivity's view fields and click handler to the views found in the
 * given source view, and undoes this on unbind. The constructor looks up the recycler view,
 * refresh layout and add button by id, casts each to its field type and assigns it. Clicks on the
 * add button and on the toolbar's right text both go to onClickEvent, which tells them apart by
 * view id. unbind clears the fields and listeners.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class SelectReceiverAddressActivity_ViewBinding implements Unbinder {
  private SelectReceiverAddressActivity target;

  private View btnReceiverAddressAddView;

  private View toolbarRightTextView;

  public SelectReceiverAddressActivity_ViewBinding(SelectReceiverAddressActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the id is missing from the layout or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.receiver_address_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.receiver_address_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_receiver_address_add, "field 'mBtnAddressAdd' and method 'onClickEvent'");
    target.mBtnAddressAdd = Utils.castView(view, R.id.btn_receiver_address_add, "field 'mBtnAddressAdd'", TextView.class);
    btnReceiverAddressAddView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_toolbar_right_text, "method 'onClickEvent'");
    toolbarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectReceiverAddressActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mBtnAddressAdd = null;

    btnReceiverAddressAddView.setOnClickListener(null);
    btnReceiverAddressAddView = null;
    toolbarRightTextView.setOnClickListener(null);
    toolbarRightTextView = null;
  }
}
