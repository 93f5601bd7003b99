/*
 * Binds SafetySettingActivity's three pay-password buttons to its fields and routes clicks on four
 * views, including the login-password button, to onClickEvent through debouncing listeners. unbind
 * nulls the fields, removes the listeners and may run only once.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class SafetySettingActivity_ViewBinding implements Unbinder {
  private SafetySettingActivity target;

  /**
   * Click views are stored only so unbind can remove their listeners.
   */
  private View viewAddPayPassword;

  private View viewAlterPayPassword;

  private View viewForgetPayPassword;

  private View viewAlterPassword;

  public SafetySettingActivity_ViewBinding(final SafetySettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this id or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_safety_setting_add_pay_password, "field 'mAddPayPassword' and method 'onClickEvent'");
    target.mAddPayPassword = Utils.castView(view, R.id.btn_safety_setting_add_pay_password, "field 'mAddPayPassword'", TextView.class);
    viewAddPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_safety_setting_alter_pay_password, "field 'mAlterPayPassword' and method 'onClickEvent'");
    target.mAlterPayPassword = Utils.castView(view, R.id.btn_safety_setting_alter_pay_password, "field 'mAlterPayPassword'", TextView.class);
    viewAlterPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_safety_setting_forget_pay_password, "field 'mForgetPayPassword' and method 'onClickEvent'");
    target.mForgetPayPassword = Utils.castView(view, R.id.btn_safety_setting_forget_pay_password, "field 'mForgetPayPassword'", TextView.class);
    viewForgetPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // This button has no field in the activity; it is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.btn_safety_setting_alter_password, "method 'onClickEvent'");
    viewAlterPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    SafetySettingActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddPayPassword = null;
    target.mAlterPayPassword = null;
    target.mForgetPayPassword = null;

    // Clearing listeners stops clicks from reaching the activity once its fields are null.
    viewAddPayPassword.setOnClickListener(null);
    viewAddPayPassword = null;
    viewAlterPayPassword.setOnClickListener(null);
    viewAlterPayPassword = null;
    viewForgetPayPassword.setOnClickListener(null);
    viewForgetPayPassword = null;
    viewAlterPassword.setOnClickListener(null);
    viewAlterPassword = null;
  }
}
