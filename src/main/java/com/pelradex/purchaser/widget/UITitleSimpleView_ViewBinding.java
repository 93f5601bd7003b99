/*
 * Binds the back button, the title text and the right button of a UITitleSimpleView to its fields,
 * and sends clicks on the two buttons to onClickEvent. The two clickable views are kept so that
 * unbind can remove their listeners. unbind clears the target's fields and the kept views once,
 * and it throws IllegalStateException if it is called again.
 */
package com.pelradex.purchaser.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class UITitleSimpleView_ViewBinding implements Unbinder {
  private UITitleSimpleView target;

  private View backBtnView;
  private View rightBtnView;

  public UITitleSimpleView_ViewBinding(UITitleSimpleView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_simple_toolbar_back, "field 'mBtnBack' and method 'onClickEvent'");
    target.mBtnBack = Utils.castView(view, R.id.btn_simple_toolbar_back, "field 'mBtnBack'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The title needs no click handling, so it is looked up and cast in one step and is not kept.
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_simple_toolbar_title, "field 'mTxTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_simple_toolbar_right, "field 'mBtnRight' and method 'onClickEvent'");
    target.mBtnRight = Utils.castView(view, R.id.btn_simple_toolbar_right, "field 'mBtnRight'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UITitleSimpleView target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTxTitle = null;
    target.mBtnRight = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
