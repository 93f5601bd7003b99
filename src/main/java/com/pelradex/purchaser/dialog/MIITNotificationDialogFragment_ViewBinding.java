/*
 * Connects a MIITNotificationDialogFragment to its inflated view. The constructor finds the
 * content, disagree and agree text views by id and stores them in the fragment's fields. It also
 * routes clicks on both buttons to the fragment's onClickEvent. unbind undoes this and may be
 * called only once.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class MIITNotificationDialogFragment_ViewBinding implements Unbinder {
  private MIITNotificationDialogFragment target;

  private View viewDisagree;

  private View viewAgree;

  /**
   * Utils.findRequiredView throws when an id is missing from the source view, so the layout must
   * contain all three views.
   */
  public MIITNotificationDialogFragment_ViewBinding(final MIITNotificationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTxContent = Utils.findRequiredViewAsType(source, R.id.tx_miit_notification_content, "field 'mTxContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_miit_notification_disagree, "field 'mTxDisagree' and method 'onClickEvent'");
    target.mTxDisagree = Utils.castView(view, R.id.tx_miit_notification_disagree, "field 'mTxDisagree'", TextView.class);
    viewDisagree = view;
    // Both listeners pass on the clicked view itself, so onClickEvent can tell disagree from agree
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_miit_notification_agree, "field 'mTxAgree' and method 'onClickEvent'");
    target.mTxAgree = Utils.castView(view, R.id.tx_miit_notification_agree, "field 'mTxAgree'", TextView.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    MIITNotificationDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of working on views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxContent = null;
    target.mTxDisagree = null;
    target.mTxAgree = null;

    // Detaching the listeners drops the anonymous classes that reference the fragment, so the
    // views no longer keep it reachable.
    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
