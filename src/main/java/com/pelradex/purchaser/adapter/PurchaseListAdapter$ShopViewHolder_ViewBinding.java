/*
 * Looks up the shop header row's checkbox image and supplier-name text in the inflated view and
 * stores them on ShopViewHolder. unbind clears both fields and the stored holder, and throws
 * IllegalStateException if called a second time.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class PurchaseListAdapter$ShopViewHolder_ViewBinding implements Unbinder {
  private PurchaseListAdapter.ShopViewHolder target;

  public PurchaseListAdapter$ShopViewHolder_ViewBinding(
      PurchaseListAdapter.ShopViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the shop row layout, or the lookup throws and names the field.
    target.mCheckBoxShop = Utils.findRequiredViewAsType(source, R.id.checkBox_purchase_list_item_shop, "field 'mCheckBoxShop'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_item_shop_name, "field 'mShopName'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseListAdapter.ShopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBoxShop = null;
    target.mShopName = null;
  }
}
