/*
 * Fills the title and more-button fields of GoodsListAdapter.HeaderViewHolder from an inflated
 * header view and clears them again on unbind. The constructor does the lookups, and unbind may
 * run only once.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GoodsListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private GoodsListAdapter.HeaderViewHolder target;

  public GoodsListAdapter$HeaderViewHolder_ViewBinding(GoodsListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or names a view that is not a
    // TextView.
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_list_header_title, "field 'mTxTitle'", TextView.class);
    target.mBtnCheckMore = Utils.findRequiredViewAsType(source, R.id.btn_goods_list_header_more, "field 'mBtnCheckMore'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxTitle = null;
    target.mBtnCheckMore = null;
  }
}
