/*
 * Connects a GoodsParamDialogFragment to its layout: the constructor sets the recycler-view field
 * and routes clicks on the close button to onClickEvent, passing the clicked view; unbind clears
 * the field and detaches the listener.
 */
package com.pelradex.purchaser.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsParamDialogFragment_ViewBinding implements Unbinder {
  private GoodsParamDialogFragment target;

  /**
   * Held so that unbind can remove the listener from the close button.
   */
  private View closeBtnView;

  public GoodsParamDialogFragment_ViewBinding(final GoodsParamDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods_param, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_goods_param_close, "method 'onClickEvent'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsParamDialogFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
