/*
 * Binds RegisterActivity's view fields to the inflated layout and sends clicks on five views to
 * its onClickEvent, each through a debouncing listener. The constructor does all lookups at once;
 * unbind nulls the fields and clears those listeners, and may be called only once.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.pelradex.purchaser.widget.LoadImageView;

/**
 * Holds the activity until unbind, which clears it to mark the bindings as released.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewVerificationCode;

  private View viewTakeMsgCode;

  private View viewPwInputType;

  private View viewRegisterSubmit;

  private View viewVipProtocol;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view is of another
    // type, so layout and fields must match.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.editText_account, "field 'mEtAccount'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.editText_verification_code, "field 'mEtVerificationCode'", EditText.class);
    // One lookup serves both the field and the click listener; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.img_verification_code, "field 'mVerificationCode' and method 'onClickEvent'");
    target.mVerificationCode = Utils.castView(view, R.id.img_verification_code, "field 'mVerificationCode'", LoadImageView.class);
    viewVerificationCode = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so one tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.editText_register_password_msg_code, "field 'mEtMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_password_take_msg_code, "field 'mBtnTakeMsgCode' and method 'onClickEvent'");
    target.mBtnTakeMsgCode = Utils.castView(view, R.id.btn_register_password_take_msg_code, "field 'mBtnTakeMsgCode'", TextView.class);
    viewTakeMsgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mEtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.editText_register_password, "field 'mEtRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnImg_register_password_input_type, "field 'mBtnImgPwInputType' and method 'onClickEvent'");
    target.mBtnImgPwInputType = Utils.castView(view, R.id.btnImg_register_password_input_type, "field 'mBtnImgPwInputType'", ImageView.class);
    viewPwInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_register_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    target.mChkboxHaveReadPro = Utils.findRequiredViewAsType(source, R.id.checkbox_register_have_read_protocol, "field 'mChkboxHaveReadPro'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_register_submit, "field 'mRegisterSubmit' and method 'onClickEvent'");
    target.mRegisterSubmit = Utils.castView(view, R.id.btn_register_submit, "field 'mRegisterSubmit'", TextView.class);
    viewRegisterSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_register, "field 'mWebView'", CustomX5WebView.class);
    // The protocol text view has no field in the activity; it is looked up only to route its
    // clicks.
    view = Utils.findRequiredView(source, R.id.tx_register_vip_protocol, "method 'onClickEvent'");
    viewVipProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any later unbind is rejected even if the rest throws.
    this.target = null;

    target.mEtAccount = null;
    target.mEtVerificationCode = null;
    target.mVerificationCode = null;
    target.mEtMsgCode = null;
    target.mBtnTakeMsgCode = null;
    target.mEtRegisterPassword = null;
    target.mBtnImgPwInputType = null;
    target.mEtConfirmPassword = null;
    target.mChkboxHaveReadPro = null;
    target.mRegisterSubmit = null;
    target.mWebView = null;

    // Removing the listeners stops clicks from reaching the activity after its fields have been
    // nulled.
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewTakeMsgCode.setOnClickListener(null);
    viewTakeMsgCode = null;
    viewPwInputType.setOnClickListener(null);
    viewPwInputType = null;
    viewRegisterSubmit.setOnClickListener(null);
    viewRegisterSubmit = null;
    viewVipProtocol.setOnClickListener(null);
    viewVipProtocol = null;
  }
}
