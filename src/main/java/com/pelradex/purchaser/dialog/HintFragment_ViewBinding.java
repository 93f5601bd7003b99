/*
 * Binds a HintFragment's title, content, cancel and confirm text views by id. Clicks on both
 * buttons go to the same onClickEvent, which tells them apart by view id. unbind nulls all four
 * fields and removes both click listeners.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class HintFragment_ViewBinding implements Unbinder {
  private HintFragment target;

  /**
   * The button views are kept apart from the fragment's fields, so unbind can still reach them
   * after it has nulled those fields.
   */
  private View cancelBtnView;

  private View confirmBtnView;

  public HintFragment_ViewBinding(final HintFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.id_hint_title_textView, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.id_hint_content_textView, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_hint_cancel_btn, "field 'mCancelBtn' and method 'onClickEvent'");
    // castView checks that the found view is a TextView, so one lookup serves both the field and
    // the click listener.
    target.mCancelBtn = Utils.castView(view, R.id.id_hint_cancel_btn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_hint_confirm_btn, "field 'mConfirmBtn' and method 'onClickEvent'");
    target.mConfirmBtn = Utils.castView(view, R.id.id_hint_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    HintFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
