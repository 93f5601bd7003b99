/*
 * Looks up the condition row's text view and divider line by id and stores them in the holder's
 * fields, then nulls those fields again on unbind.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class ConditionSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConditionSelectAdapter.ViewHolder holder;

  public ConditionSelectAdapter$ViewHolder_ViewBinding(ConditionSelectAdapter.ViewHolder target, View source) {
    holder = target;

    // Both lookups throw if the id is missing, and the text lookup also throws if the view is not
    // a TextView.
    target.mItemTextView = Utils.findRequiredViewAsType(source, R.id.id_condition_select_item_textView, "field 'mItemTextView'", TextView.class);
    target.mDivideLine = Utils.findRequiredView(source, R.id.id_condition_select_item_divide_line, "field 'mDivideLine'");
  }

  @Override
  public void unbind() {
    ConditionSelectAdapter.ViewHolder target = holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder = null;

    target.mItemTextView = null;
    target.mDivideLine = null;
  }
}
