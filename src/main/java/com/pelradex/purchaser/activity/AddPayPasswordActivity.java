/*
 * Lets the user set a payment password by typing a new password and a confirmation. The confirm
 * button validates the two entries and then passes the trimmed value to PayPasswordRequest.
 * Validation stops at the first failed check and shows a toast. While the request runs, a wait
 * dialog is shown; onClear dismisses it, sets RESULT_OK and closes the screen. Every confirm tap
 * also makes the button unclickable and posts a delayed message to a handler, which makes it
 * clickable again after two seconds whatever the validation outcome. A second button masks or
 * reveals the new-password field.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.TextCallback;
import com.pelradex.purchaser.presenter.PayPasswordRequest;

import java.lang.ref.WeakReference;

import me.pelsatix.android.util.KeyboardUtils;

public class AddPayPasswordActivity extends BaseToolBarActivity implements TextCallback {

    @BindView(R.id.editText_add_pay_password_new)
    EditText mNewPayPassword;
    @BindView(R.id.editText_add_pay_password_confirm)
    EditText mConfirmPayPassword;
    @BindView(R.id.btn_add_pay_password_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.btn_add_pay_password_input_type)
    ImageView mBtnPwInputType;

    /**
     * When true, the next toggle tap shows the text plainly; each tap applies the change and then
     * flips this flag.
     */
    private boolean passwordVisible = true;

    private AddPayPasswordHandler passwordHandler;
    private PayPasswordRequest presenter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_pay_password);
        ButterKnife.bind(this);

        // The presenter and the handler are created here because onClickEvent uses both without a
        // null check.
        presenter = new PayPasswordRequest(this, this);
        passwordHandler = new AddPayPasswordHandler(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.btn_add_pay_password_confirm,
            R.id.btn_add_pay_password_input_type})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_add_pay_password_confirm:

                // The lock is set before validation and lifted by the handler after 2000 ms. The
                // button therefore stays unclickable for two seconds even when a check below
                // returns early.
                mBtnConfirm.setClickable(false);
                // The handler never reads the message code 1; any message it receives makes the
                // button clickable again.
                passwordHandler.sendEmptyMessageDelayed(1, 2000);
                KeyboardUtils.hideKeyboard(mNewPayPassword);

                if (TextUtils.isEmpty(mNewPayPassword.getText())) {
                    showToastMessage("请输入新支付密码");
                    return;
                }

                // Any length other than 6 is rejected here, and the length is counted after
                // trimming.
                if (mNewPayPassword.getText().toString().trim().length() != 6) {
                    showToastMessage("支付密码必须是6位");
                    return;
                }

                if (TextUtils.isEmpty(mConfirmPayPassword.getText())) {
                    showToast(R.string.string_confirm_password_empty_input);
                    return;
                }

                // Example: " 123456 " passes the six-character check above and is sent as
                // "123456".
                String newPwd = mNewPayPassword.getText().toString().trim();
                String confirmPwd = mConfirmPayPassword.getText().toString().trim();
                // Both entries are trimmed and then compared exactly.
                if (!newPwd.equals(confirmPwd)) {
                    showToast(R.string.string_confirm_password_error_hint);
                    return;
                }

                // The dialog stays up until onClear dismisses it.
                presenter.requestSetPayPassword(newPwd);
                waitDialog.show();
                break;
            case R.id.btn_add_pay_password_input_type:

                // The selected state is set from the flag before the flag flips, so with
                // passwordVisible true the icon becomes selected and the field shows plain text.
                // Only the new-password field changes; the confirmation field keeps its own
                // transformation.
                mBtnPwInputType.setSelected(passwordVisible);
                if (passwordVisible) {
                    mNewPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mNewPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;
        }
    }

    @Override
    public void onText(String msg) {

    }

    @Override
    public void onClear() {
        // The wait dialog is dismissed and the result is set before finish, so the caller receives
        // RESULT_OK.
        waitDialog.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }

    // Makes the confirm button clickable again after the delayed message arrives.
    private static class AddPayPasswordHandler extends Handler {
        /**
         * The reference is weak so that a pending delayed message does not keep a finished
         * activity alive. Once the activity has been collected, handleMessage does nothing.
         */
        private WeakReference<AddPayPasswordActivity> activityRef;

        public AddPayPasswordHandler(AddPayPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddPayPasswordActivity activity = activityRef.get();
            if (activity != null) {
                activity.mBtnConfirm.setClickable(true);
            }
        }
    }

}
