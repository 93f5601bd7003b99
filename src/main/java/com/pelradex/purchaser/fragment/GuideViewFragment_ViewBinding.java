/*
 * Binds GuideViewFragment's pager and skip button from the inflated view and routes skip clicks to
 * onClickEvent through a debouncing listener. unbind reverses every binding and can run only once.
 */
package com.pelradex.purchaser.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GuideViewFragment_ViewBinding implements Unbinder {
  private GuideViewFragment target;

  private View viewSkip;

  public GuideViewFragment_ViewBinding(final GuideViewFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_guide, "field 'viewPager'", ViewPager.class);
    // A single lookup supplies both the mBtnSkip field and the click target. The view is kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_guide_view_skip, "field 'mBtnSkip' and method 'onClickEvent'");
    target.mBtnSkip = Utils.castView(view, R.id.btn_guide_view_skip, "field 'mBtnSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuideViewFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mBtnSkip = null;

    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
