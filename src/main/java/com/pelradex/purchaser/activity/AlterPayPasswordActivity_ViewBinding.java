/*
 * Connects the change-pay-password screen's views to fields on AlterPayPasswordActivity and sends
 * clicks on three buttons to its onClickEvent. The constructor finds each view by id in source and
 * stores it in the activity. The input-type toggle, the confirm button and the forget button also
 * get a click listener, and the binding keeps its own reference to each of those three views.
 * unbind must come after the constructor: it clears the activity's fields and removes the
 * listeners, and a second call throws.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class AlterPayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings have been cleared, and unbind uses
   * that to reject a second call.
   */
  private AlterPayPasswordActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View viewInputType;

  private View viewConfirmAlter;

  /**
   * The forget button has no field on the activity, so this is the only reference unbind can use
   * to detach its listener.
   */
  private View viewForget;

  public AlterPayPasswordActivity_ViewBinding(final AlterPayPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtOldPayPassword = Utils.findRequiredViewAsType(source, R.id.editText_alter_old_pay_password, "field 'mEtOldPayPassword'", EditText.class);
    target.mEtNewPayPassword = Utils.findRequiredViewAsType(source, R.id.editText_alter_new_pay_password, "field 'mEtNewPayPassword'", EditText.class);
    // The description string is only used in the error raised when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.btn_alter_new_pay_password_input_type, "field 'mBtnPwInputType' and method 'onClickEvent'");
    target.mBtnPwInputType = Utils.castView(view, R.id.btn_alter_new_pay_password_input_type, "field 'mBtnPwInputType'", ImageView.class);
    viewInputType = view;
    // All three listeners forward to the same onClickEvent, so the activity must tell the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mEtConfirmPayPassword = Utils.findRequiredViewAsType(source, R.id.editText_alter_confirm_pay_password, "field 'mEtConfirmPayPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_alter_pay_password_confirm_alter, "field 'mBtnConfirmAlter' and method 'onClickEvent'");
    target.mBtnConfirmAlter = Utils.castView(view, R.id.btn_alter_pay_password_confirm_alter, "field 'mBtnConfirmAlter'", TextView.class);
    viewConfirmAlter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Found without a cast, because only its click is bound and no field receives it.
    view = Utils.findRequiredView(source, R.id.btn_alter_pay_password_forget, "method 'onClickEvent'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so a repeated unbind throws
    // instead of touching the views again.
    AlterPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPayPassword = null;
    target.mEtNewPayPassword = null;
    target.mBtnPwInputType = null;
    target.mEtConfirmPayPassword = null;
    target.mBtnConfirmAlter = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener objects.
    viewInputType.setOnClickListener(null);
    viewInputType = null;
    viewConfirmAlter.setOnClickListener(null);
    viewConfirmAlter = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
  }
}
