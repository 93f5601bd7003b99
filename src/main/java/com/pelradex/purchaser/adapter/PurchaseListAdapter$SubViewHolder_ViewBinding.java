/*
 * Looks up the empty-state image, message text and action text in the inflated view and stores
 * them on SubViewHolder. unbind clears all three and refuses a second call with
 * IllegalStateException.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class PurchaseListAdapter$SubViewHolder_ViewBinding implements Unbinder {
  private PurchaseListAdapter.SubViewHolder target;

  public PurchaseListAdapter$SubViewHolder_ViewBinding(
      PurchaseListAdapter.SubViewHolder target, View source) {
    this.target = target;

    // These ids exist only in the empty-data layout, which is why SubViewHolder binds only for
    // view type 3; running this on the divider layout would throw.
    target.mImgSign = Utils.findRequiredViewAsType(source, R.id.img_empty_data_sign, "field 'mImgSign'", ImageView.class);
    target.mTxMsg = Utils.findRequiredViewAsType(source, R.id.tx_empty_data_message, "field 'mTxMsg'", TextView.class);
    target.mBtnGoMall = Utils.findRequiredViewAsType(source, R.id.btn_empty_data_operation, "field 'mBtnGoMall'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseListAdapter.SubViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSign = null;
    target.mTxMsg = null;
    target.mBtnGoMall = null;
  }
}
