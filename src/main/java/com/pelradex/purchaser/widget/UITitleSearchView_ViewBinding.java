/*
 * Binds the views of a UITitleSearchView to its fields and sends clicks on four of them to its
 * onClickEvent method. The constructor looks up each view in source by resource id, and a missing
 * view or a view of the wrong type throws an error whose text names the field and method. The four
 * clickable views are kept in fields so that unbind can detach their listeners. unbind works once
 * per binding: it nulls the target's view fields and the kept views, and a second call throws
 * IllegalStateException.
 */
package com.pelradex.purchaser.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class UITitleSearchView_ViewBinding implements Unbinder {
  private UITitleSearchView target;

  private View imgLeftBtnView;
  private View btnRightTextView;
  private View btnRightIconView;
  private View etSearchBoxView;

  public UITitleSearchView_ViewBinding(UITitleSearchView target, View source) {
    this.target = target;

    // The left icon gets no click listener, so it is looked up and cast in one step and is not
    // kept for unbind.
    target.mImgLeftIcon = Utils.findRequiredViewAsType(source, R.id.img_title_search_left_icon, "field 'mImgLeftIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_title_search_left_btn, "field 'mImgLeftBtn' and method 'onClickEvent'");
    target.mImgLeftBtn = Utils.castView(view, R.id.img_title_search_left_btn, "field 'mImgLeftBtn'", ImageView.class);
    imgLeftBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_search_right_text, "field 'mBtnRightText' and method 'onClickEvent'");
    target.mBtnRightText = Utils.castView(view, R.id.btn_title_search_right_text, "field 'mBtnRightText'", TextView.class);
    btnRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_search_right_icon, "field 'mBtnRightIcon' and method 'onClickEvent'");
    target.mBtnRightIcon = Utils.castView(view, R.id.btn_title_search_right_icon, "field 'mBtnRightIcon'", ImageView.class);
    btnRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The search box also sends its clicks to onClickEvent, and the target tells it apart from the
    // buttons by its view id.
    view = Utils.findRequiredView(source, R.id.editText_title_search_box, "field 'mEtSearchBox' and method 'onClickEvent'");
    target.mEtSearchBox = Utils.castView(view, R.id.editText_title_search_box, "field 'mEtSearchBox'", EditText.class);
    etSearchBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UITitleSearchView target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeftIcon = null;
    target.mImgLeftBtn = null;
    target.mBtnRightText = null;
    target.mBtnRightIcon = null;
    target.mEtSearchBox = null;

    // Each anonymous listener captures the target, so the listeners are removed before the views
    // are dropped; otherwise the views would keep the old target reachable.
    imgLeftBtnView.setOnClickListener(null);
    imgLeftBtnView = null;
    btnRightTextView.setOnClickListener(null);
    btnRightTextView = null;
    btnRightIconView.setOnClickListener(null);
    btnRightIconView = null;
    etSearchBoxView.setOnClickListener(null);
    etSearchBoxView = null;
  }
}
