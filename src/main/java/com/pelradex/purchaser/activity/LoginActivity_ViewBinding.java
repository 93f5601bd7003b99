/*
 * Connects LoginActivity's fields to views found in the source view. It routes five clickable
 * views to onClickEvent through debouncing listeners. The constructor fills eight fields and sets
 * five listeners. unbind reverses both steps and throws if it is called a second time. The
 * activity's click and field logic depends on this constructor having run first.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.pelradex.purchaser.widget.LoadImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners. This includes the
   * forget-password and register views, which have no field.
   */
  private View viewPasswordInputType;

  private View viewVerificationCode;

  private View viewLogin;

  private View viewForgetPassword;

  private View viewRegister;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws when the view is missing or has a different type, so a layout
    // without any of these ids fails right at binding.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.editText_account, "field 'mEtAccount'", EditText.class);
    target.mLayoutPasswordInput = Utils.findRequiredViewAsType(source, R.id.layout_password_input, "field 'mLayoutPasswordInput'", LinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnImg_password_input_type, "field 'mBtnImgPwInputType' and method 'onClickEvent'");
    target.mBtnImgPwInputType = Utils.castView(view, R.id.btnImg_password_input_type, "field 'mBtnImgPwInputType'", ImageView.class);
    viewPasswordInputType = view;
    // The debouncing listener drops rapid repeat clicks. Every handled click goes to the single
    // onClickEvent, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.editText_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_verification_code, "field 'mVerificationCode' and method 'onClickEvent'");
    target.mVerificationCode = Utils.castView(view, R.id.img_verification_code, "field 'mVerificationCode'", LoadImageView.class);
    viewVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_bottom_operation, "field 'mBtnLogin' and method 'onClickEvent'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login_bottom_operation, "field 'mBtnLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_login, "field 'mWebView'", CustomX5WebView.class);
    // The forget-password and register views get only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.btn_login_forget_password, "method 'onClickEvent'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_register, "method 'onClickEvent'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  /**
   * The stored target is cleared first, so any later call hits the exception.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mLayoutPasswordInput = null;
    target.mEtPassword = null;
    target.mBtnImgPwInputType = null;
    target.mEtVerificationCode = null;
    target.mVerificationCode = null;
    target.mBtnLogin = null;
    target.mWebView = null;

    // Removing the listeners stops a late click from calling onClickEvent on an activity whose
    // fields are already null.
    viewPasswordInputType.setOnClickListener(null);
    viewPasswordInputType = null;
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
