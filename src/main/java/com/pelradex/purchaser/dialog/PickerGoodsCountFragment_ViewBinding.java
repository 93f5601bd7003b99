/*
 * Connects a PickerGoodsCountFragment to its inflated view. The constructor finds the compute edit
 * text, the unit, weight and price text views and the confirm button by id and stores them in the
 * fragment's fields. It routes clicks on confirm and close to the same onClickEvent. unbind clears
 * the fields, removes both listeners and throws if called again.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.ComputeEditText;

public class PickerGoodsCountFragment_ViewBinding implements Unbinder {
  private PickerGoodsCountFragment target;

  private View viewConfirm;

  private View viewClose;

  public PickerGoodsCountFragment_ViewBinding(final PickerGoodsCountFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, so the layout
    // must supply a ComputeEditText and TextViews here.
    target.mComputeEt = Utils.findRequiredViewAsType(source, R.id.picker_goods_count_compute_editText, "field 'mComputeEt'", ComputeEditText.class);
    target.mTxBoxesUnit = Utils.findRequiredViewAsType(source, R.id.tx_picker_goods_count_unit, "field 'mTxBoxesUnit'", TextView.class);
    target.mTxTotalWeight = Utils.findRequiredViewAsType(source, R.id.tx_picker_goods_count_weight, "field 'mTxTotalWeight'", TextView.class);
    target.mTxTotalPrice = Utils.findRequiredViewAsType(source, R.id.tx_picker_goods_count_price, "field 'mTxTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_picker_goods_count_confirm, "field 'mBtnConfirm' and method 'onClickEvent'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_picker_goods_count_confirm, "field 'mBtnConfirm'", TextView.class);
    viewConfirm = view;
    // Confirm passes its own view on, and onClickEvent uses that view's id to choose the confirm
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Close has no field; it is kept in viewClose only so that unbind can detach its listener, and
    // onClickEvent tells it from confirm by id.
    view = Utils.findRequiredView(source, R.id.btn_picker_goods_count_close, "method 'onClickEvent'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    PickerGoodsCountFragment target = this.target;
    // target is cleared first, so a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComputeEt = null;
    target.mTxBoxesUnit = null;
    target.mTxTotalWeight = null;
    target.mTxTotalPrice = null;
    target.mBtnConfirm = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
