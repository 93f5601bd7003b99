/*
 * Binds the attribute row's name text and check icon to the holder's fields by id; unbind nulls
 * them and throws on a second call.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class PickMoreAttrAdapter$ContentVH_ViewBinding implements Unbinder {
  private PickMoreAttrAdapter.ContentVH target;

  public PickMoreAttrAdapter$ContentVH_ViewBinding(PickMoreAttrAdapter.ContentVH target,
      View source) {
    this.target = target;

    target.mTxContent = Utils.findRequiredViewAsType(source, R.id.tx_goods_attr_more_item_content, "field 'mTxContent'", TextView.class);
    // The check indicator is looked up as an ImageView, which matches how the adapter sets or
    // clears its drawable; a view of another type here throws at bind time.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox_goods_attr_more_item_content, "field 'mCheckBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    PickMoreAttrAdapter.ContentVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxContent = null;
    target.mCheckBox = null;
  }
}
