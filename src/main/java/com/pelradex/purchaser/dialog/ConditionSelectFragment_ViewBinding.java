/*
 * Wires a ConditionSelectFragment to its inflated layout: the constructor finds the recycler view
 * and the cancel button by id, stores the first on the fragment and routes clicks on the second to
 * onClickEvent, and unbind reverses both steps.
 */
package com.pelradex.purchaser.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class ConditionSelectFragment_ViewBinding implements Unbinder {
  private ConditionSelectFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the cancel button.
   */
  private View cancelBtnView;

  public ConditionSelectFragment_ViewBinding(final ConditionSelectFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_condition_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_condition_select_cancel_btn, "method 'onClickEvent'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent();
      }
    });
  }

  @Override
  public void unbind() {
    ConditionSelectFragment target = this.target;
    // A second unbind call throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
