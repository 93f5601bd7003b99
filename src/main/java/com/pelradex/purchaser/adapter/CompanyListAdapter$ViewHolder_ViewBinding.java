/*
 * Attaches a debouncing click listener to the company row's button that calls the holder's
 * onClickEvent, and detaches it on unbind. The clicked view is kept in a field so unbind can
 * remove that listener.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class CompanyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyListAdapter.ViewHolder holder;

  private View clickView;

  public CompanyListAdapter$ViewHolder_ViewBinding(final CompanyListAdapter.ViewHolder target, View source) {
    holder = target;

    View view;
    // Fails with an exception when the row layout lacks this id, so only layouts that contain the
    // button may be bound here.
    view = Utils.findRequiredView(source, R.id.btn_company_list_item, "method 'onClickEvent'");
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
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
