/*
 * Connects PickMoreAttrFragment's title bar and indexed list fields to the inflated layout by id.
 * The constructor fills both fields from the source view. unbind nulls them again and forgets the
 * fragment, so a binding can be cleared only once.
 */
package com.pelradex.purchaser.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.UITitleSimpleView;

import me.yokeyword.indexablerv.IndexableLayout;

public class PickMoreAttrFragment_ViewBinding implements Unbinder {
  private PickMoreAttrFragment target;

  public PickMoreAttrFragment_ViewBinding(PickMoreAttrFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw. The quoted field name is
    // used in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.goods_attr_more_titleView, "field 'mTitleView'", UITitleSimpleView.class);
    target.mIndexableLayout = Utils.findRequiredViewAsType(source, R.id.indexable_Layout_goods_attr_more_content, "field 'mIndexableLayout'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    PickMoreAttrFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIndexableLayout = null;
  }
}
