/*
 * Binds the guide activity's pager and skip button from the root view and sends skip clicks,
 * debounced, to onClickEvent. unbind clears both fields and the listener, and it throws if called
 * twice.
 */
package com.pelradex.purchaser.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class GuideViewActivity_ViewBinding implements Unbinder {
  private GuideViewActivity target;

  private View viewSkip;

  public GuideViewActivity_ViewBinding(final GuideViewActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_guide, "field 'viewPager'", ViewPager.class);
    // The skip view is fetched untyped once. That one reference fills the activity's TextView
    // field and, through viewSkip, is used to remove the listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_guide_view_skip, "field 'mBtnSkip' and method 'onClickEvent'");
    target.mBtnSkip = Utils.castView(view, R.id.btn_guide_view_skip, "field 'mBtnSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mBtnSkip = null;

    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
