/*
 * Connects ForgetPayPasswordActivity's fields to its layout for Butter Knife. The constructor
 * looks up each id in source and assigns the typed view to the matching activity field. It also
 * attaches a DebouncingOnClickListener to the four clickable views, and each listener forwards to
 * onClickEvent. unbind reverses all of this and may run only once.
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
import com.pelradex.purchaser.widget.LoadImageView;

public class ForgetPayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private ForgetPayPasswordActivity activity;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View viewTakeMsgCode;

  private View viewPwInputType;

  private View viewVerificationCode;

  private View viewConfirmAlter;

  public ForgetPayPasswordActivity_ViewBinding(final ForgetPayPasswordActivity target,
      View source) {
    this.activity = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has the wrong type.
    target.mTxBindMobile = Utils.findRequiredViewAsType(source, R.id.tx_forget_pay_password_bind_mobile, "field 'mTxBindMobile'", TextView.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.editText_forget_pay_password_msg_code, "field 'mEtMsgCode'", EditText.class);
    // Clickable views are found as plain Views first and then cast, so the same reference serves
    // as both the field and the listener holder.
    view = Utils.findRequiredView(source, R.id.btn_forget_pay_password_take_msg_code, "field 'mBtnTakeMsgCode' and method 'onClickEvent'");
    target.mBtnTakeMsgCode = Utils.castView(view, R.id.btn_forget_pay_password_take_msg_code, "field 'mBtnTakeMsgCode'", TextView.class);
    viewTakeMsgCode = view;
    // The debouncing listener passes on only one click when several arrive together, then calls
    // onClickEvent with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.editText_forget_pay_new_password, "field 'mEtNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pay_password_input_type, "field 'mBtnPwInputType' and method 'onClickEvent'");
    target.mBtnPwInputType = Utils.castView(view, R.id.btn_forget_pay_password_input_type, "field 'mBtnPwInputType'", ImageView.class);
    viewPwInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_forget_pay_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.editText_forget_pay_password_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_forget_pay_password_verification_code, "field 'mImgVerificationCode' and method 'onClickEvent'");
    target.mImgVerificationCode = Utils.castView(view, R.id.img_forget_pay_password_verification_code, "field 'mImgVerificationCode'", LoadImageView.class);
    viewVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pay_password_confirm_alter, "field 'mBtnConfirmAlter' and method 'onClickEvent'");
    target.mBtnConfirmAlter = Utils.castView(view, R.id.btn_forget_pay_password_confirm_alter, "field 'mBtnConfirmAlter'", TextView.class);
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
    ForgetPayPasswordActivity target = this.activity;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTxBindMobile = null;
    target.mEtMsgCode = null;
    target.mBtnTakeMsgCode = null;
    target.mEtNewPassword = null;
    target.mBtnPwInputType = null;
    target.mEtConfirmPassword = null;
    target.mEtVerificationCode = null;
    target.mImgVerificationCode = null;
    target.mBtnConfirmAlter = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    viewTakeMsgCode.setOnClickListener(null);
    viewTakeMsgCode = null;
    viewPwInputType.setOnClickListener(null);
    viewPwInputType = null;
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewConfirmAlter.setOnClickListener(null);
    viewConfirmAlter = null;
  }
}
