/*
 * Attaches a debouncing click listener to the settings row's tx_common_textView view, forwarding
 * clicks to the holder's onClickItem. No holder fields are assigned. unbind only detaches that
 * listener, and it throws if called a second time.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class SettingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingListAdapter.ViewHolder target;

  private View viewItem;

  public SettingListAdapter$ViewHolder_ViewBinding(final SettingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from source. The description names onClickItem as the reason the
    // view is required.
    view = Utils.findRequiredView(source, R.id.tx_common_textView, "method 'onClickItem'");
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the anonymous object that captures target, so the view no longer
    // references the holder.
    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
