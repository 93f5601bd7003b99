/*
 * Connects MineAccountActivity to its layout: the constructor assigns the required RecyclerView
 * and attaches a click listener to the toolbar's right text that forwards to onClickEvent. It
 * keeps that view so unbind can detach the listener and clear both references.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class MineAccountActivity_ViewBinding implements Unbinder {
  private MineAccountActivity target;

  private View rightTextView;

  public MineAccountActivity_ViewBinding(final MineAccountActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_account_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_toolbar_right_text, "method 'onClickEvent'");
    rightTextView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on a later
    // main-loop turn, so a fast double tap opens transaction details once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
