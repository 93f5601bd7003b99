/*
 * Binds the two password fields and the two buttons of AddPayPasswordActivity by id. Clicks on
 * both buttons go to the activity's single onClickEvent, which tells them apart by view id. unbind
 * clears the fields and detaches both listeners, and it throws if it is called a second time.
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

public class AddPayPasswordActivity_ViewBinding implements Unbinder {
  private AddPayPasswordActivity target;

  /**
   * The raw views are kept so that unbind can remove their listeners after it has nulled the
   * target's fields.
   */
  private View viewPwInputType;

  private View viewConfirm;

  public AddPayPasswordActivity_ViewBinding(final AddPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mNewPayPassword = Utils.findRequiredViewAsType(source, R.id.editText_add_pay_password_new, "field 'mNewPayPassword'", EditText.class);
    target.mConfirmPayPassword = Utils.findRequiredViewAsType(source, R.id.editText_add_pay_password_confirm, "field 'mConfirmPayPassword'", EditText.class);
    // The toggle icon and the confirm button share the local view. Each is copied into its own
    // field before the local is reused.
    view = Utils.findRequiredView(source, R.id.btn_add_pay_password_input_type, "field 'mBtnPwInputType' and method 'onClickEvent'");
    target.mBtnPwInputType = Utils.castView(view, R.id.btn_add_pay_password_input_type, "field 'mBtnPwInputType'", ImageView.class);
    viewPwInputType = view;
    // Both listeners forward to the same method, so what a tap does depends on the switch in
    // onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_pay_password_confirm, "field 'mBtnConfirm' and method 'onClickEvent'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_add_pay_password_confirm, "field 'mBtnConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddPayPasswordActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPayPassword = null;
    target.mConfirmPayPassword = null;
    target.mBtnPwInputType = null;
    target.mBtnConfirm = null;

    // Clearing each listener releases the anonymous listener's reference to target.
    viewPwInputType.setOnClickListener(null);
    viewPwInputType = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
