/*
 * Binds the title and content TextViews of GoodsParamAdapter.ViewHolder from an inflated row and
 * releases them on unbind, which may run only once.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsParamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsParamAdapter.ViewHolder target;

  public GoodsParamAdapter$ViewHolder_ViewBinding(GoodsParamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_param_item_title, "field 'mTxTitle'", TextView.class);
    target.mTxContent = Utils.findRequiredViewAsType(source, R.id.tx_goods_param_item_content, "field 'mTxContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsParamAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxTitle = null;
    target.mTxContent = null;
  }
}
