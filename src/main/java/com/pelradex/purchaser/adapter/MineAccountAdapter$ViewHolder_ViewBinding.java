/*
 * Looks up the four text views of one account row by id and assigns them to a
 * MineAccountAdapter.ViewHolder. unbind nulls those fields and clears the stored target. A missing
 * view fails immediately with the quoted field name in the message, and a second unbind throws
 * IllegalStateException.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class MineAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MineAccountAdapter.ViewHolder target;

  public MineAccountAdapter$ViewHolder_ViewBinding(MineAccountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxEconomicsGoodsName = Utils.findRequiredViewAsType(source, R.id.tx_mine_account_item_economics_goods_name, "field 'mTxEconomicsGoodsName'", TextView.class);
    target.mTxPlatformAmount = Utils.findRequiredViewAsType(source, R.id.tx_mine_account_item_platform_amount, "field 'mTxPlatformAmount'", TextView.class);
    target.mTxAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tx_mine_account_item_available_amount, "field 'mTxAvailableAmount'", TextView.class);
    target.mTxUseLimit = Utils.findRequiredViewAsType(source, R.id.tx_mine_account_item_use_limit, "field 'mTxUseLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxEconomicsGoodsName = null;
    target.mTxPlatformAmount = null;
    target.mTxAvailableAmount = null;
    target.mTxUseLimit = null;
  }
}
