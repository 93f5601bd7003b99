/*
 * Binds the old, new and confirmation password fields and the two buttons of AlterPasswordActivity
 * by id. Clicks on the visibility toggle and on the confirm button both go to onClickEvent. unbind
 * nulls every bound field, removes both listeners and throws if it is called twice.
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

public class AlterPasswordActivity_ViewBinding implements Unbinder {
  private AlterPasswordActivity target;

  /**
   * Both raw views are kept so their listeners can still be removed after unbind has nulled the
   * target's button fields.
   */
  private View viewPwInputType;

  private View viewConfirmAlter;

  public AlterPasswordActivity_ViewBinding(final AlterPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldPw = Utils.findRequiredViewAsType(source, R.id.editText_safety_setting_old_password, "field 'mEtOldPw'", EditText.class);
    // The lookup failure text names both the field and the method because this one view serves as
    // each.
    view = Utils.findRequiredView(source, R.id.btn_safety_setting_password_input_type, "field 'mBtnPwInputType' and method 'onClickEvent'");
    target.mBtnPwInputType = Utils.castView(view, R.id.btn_safety_setting_password_input_type, "field 'mBtnPwInputType'", ImageView.class);
    viewPwInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // These two fields need no listener, so they are assigned directly without going through the
    // shared local.
    target.mEtResetPw = Utils.findRequiredViewAsType(source, R.id.editText_reset_password_new, "field 'mEtResetPw'", EditText.class);
    target.mEtConfirmPw = Utils.findRequiredViewAsType(source, R.id.editText_reset_password_confirm, "field 'mEtConfirmPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password_confirm_alter, "field 'mBtnConfirmAlter' and method 'onClickEvent'");
    target.mBtnConfirmAlter = Utils.castView(view, R.id.btn_reset_password_confirm_alter, "field 'mBtnConfirmAlter'", TextView.class);
    viewConfirmAlter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlterPasswordActivity target = this.target;
    // A target already set to null means the bindings were cleared before, so the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPw = null;
    target.mBtnPwInputType = null;
    target.mEtResetPw = null;
    target.mEtConfirmPw = null;
    target.mBtnConfirmAlter = null;

    // Detaching the listeners drops their captured reference to target.
    viewPwInputType.setOnClickListener(null);
    viewPwInputType = null;
    viewConfirmAlter.setOnClickListener(null);
    viewConfirmAlter = null;
  }
}
