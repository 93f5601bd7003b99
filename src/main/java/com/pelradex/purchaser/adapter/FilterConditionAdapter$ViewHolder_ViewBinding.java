/*
 * Binds the filter button to the holder's mBtnCondition field and routes its clicks, through a
 * debouncing listener, to onClickEvent. unbind clears the field and detaches the listener.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class FilterConditionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterConditionAdapter.ViewHolder holder;

  private View clickView;

  public FilterConditionAdapter$ViewHolder_ViewBinding(final FilterConditionAdapter.ViewHolder target, View source) {
    holder = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_filter_condition_item, "field 'mBtnCondition' and method 'onClickEvent'");
    // The same view serves both as the field and as the click source; castView throws if the view
    // at this id is not a TextView.
    target.mBtnCondition = Utils.castView(view, R.id.btn_filter_condition_item, "field 'mBtnCondition'", TextView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterConditionAdapter.ViewHolder target = holder;
    // Calling unbind twice throws here, since the first call already cleared holder.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder = null;

    target.mBtnCondition = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
