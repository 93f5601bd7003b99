package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

/**
 * Binds the three text views and sends clicks on the jump hint and the exit button to
 * onClickEvent.
 */
public class AuditStatusActivity_ViewBinding implements Unbinder {
  private AuditStatusActivity target;

  private View viewJumpHint;

  private View viewExit;

  public AuditStatusActivity_ViewBinding(final AuditStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mTxDescribe = Utils.findRequiredViewAsType(source, R.id.tx_audit_status_describe, "field 'mTxDescribe'", TextView.class);
    target.mTxRefuseReason = Utils.findRequiredViewAsType(source, R.id.tx_audit_status_refuse_reason, "field 'mTxRefuseReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_audit_status_jump_hint, "field 'mBtnJumpHint' and method 'onClickEvent'");
    target.mBtnJumpHint = Utils.castView(view, R.id.btn_audit_status_jump_hint, "field 'mBtnJumpHint'", TextView.class);
    viewJumpHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The exit button has no field on the target. Only its view is kept, in viewExit, so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_audit_status_exit, "method 'onClickEvent'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuditStatusActivity target = this.target;
    // Unbinding twice throws rather than touching references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxDescribe = null;
    target.mTxRefuseReason = null;
    target.mBtnJumpHint = null;

    // The listeners reference the activity, so they are detached before the views are dropped.
    viewJumpHint.setOnClickListener(null);
    viewJumpHint = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
