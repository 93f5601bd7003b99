/*
 * Changes the payment password and also links to the forgotten-password screen. A confirm tap runs
 * validateInput, which checks the old, new and confirmation entries in order and stops with a
 * toast at the first failure. If all checks pass, it disables the button, shows the wait dialog
 * and sends the trimmed old and new values through PayPasswordRequest. onClear closes the screen
 * with a success toast, and onMessage enables the button again after the base handling. Every
 * confirm tap also blocks clicks for two seconds through a handler that holds the activity weakly,
 * and a toggle masks or reveals the new-password field.
 */
package com.pelradex.purchaser.activity;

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
import com.pelradex.purchaser.util.ActivityNavigator;

import java.lang.ref.WeakReference;

import me.pelsatix.android.util.KeyboardUtils;

public class AlterPayPasswordActivity extends BaseToolBarActivity implements TextCallback {

    @BindView(R.id.editText_alter_old_pay_password)
    EditText mEtOldPayPassword;
    @BindView(R.id.editText_alter_new_pay_password)
    EditText mEtNewPayPassword;
    @BindView(R.id.btn_alter_new_pay_password_input_type)
    ImageView mBtnPwInputType;
    @BindView(R.id.editText_alter_confirm_pay_password)
    EditText mEtConfirmPayPassword;
    @BindView(R.id.btn_alter_pay_password_confirm_alter)
    TextView mBtnConfirmAlter;

    /**
     * When true, the next toggle tap shows the new password plainly; the flag flips after each
     * tap.
     */
    private boolean passwordVisible = true;

    private AlterPayPasswordHandler passwordHandler;
    private PayPasswordRequest presenter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alter_pay_password);
        ButterKnife.bind(this);

        // The activity serves as both arguments and receives the onClear and onMessage callbacks.
        presenter = new PayPasswordRequest(this, this);
        passwordHandler = new AlterPayPasswordHandler(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.btn_alter_pay_password_confirm_alter,
            R.id.btn_alter_new_pay_password_input_type,
            R.id.btn_alter_pay_password_forget})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_alter_pay_password_confirm_alter:

                // validateInput runs before the lock below, so the button becomes unclickable even
                // when validation failed.
                validateInput();
                // The handler never reads the message code 2; any message makes the button
                // clickable again.
                passwordHandler.sendEmptyMessageDelayed(2, 2000);
                mBtnConfirmAlter.setClickable(false);
                KeyboardUtils.hideKeyboard(mEtNewPayPassword);
                break;
            case R.id.btn_alter_new_pay_password_input_type:

                // Only the new-password field is toggled; the old and confirmation fields are left
                // as they are.
                mBtnPwInputType.setSelected(passwordVisible);
                if (passwordVisible) {
                    mEtNewPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtNewPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.btn_alter_pay_password_forget:
                // This screen finishes right after the forgotten-password screen starts, so going
                // back from that screen does not return here.
                ActivityNavigator.startForgetPayPasswordActivity(this);
                finish();
                break;
        }
    }

    @Override
    public void onText(String msg) {

    }

    private void validateInput() {
        if (TextUtils.isEmpty(mEtOldPayPassword.getText())) {
            showToastMessage("请输入原支付密码");
            return;
        }

        if (TextUtils.isEmpty(mEtNewPayPassword.getText())) {
            showToastMessage("请输入新支付密码");
            return;
        }

        // Only lengths below 6 are rejected, and the length is counted after trimming.
        if (mEtNewPayPassword.getText().toString().trim().length() < 6) {
            showToastMessage("支付密码必须是6位");
            return;
        }

        if (TextUtils.isEmpty(mEtConfirmPayPassword.getText())) {
            showToast(R.string.string_confirm_password_empty_input);
            return;
        }

        String oldPwd = mEtOldPayPassword.getText().toString().trim();
        // Example: " 123456 " becomes "123456" here, the same six characters the length check
        // counted.
        String newPwd = mEtNewPayPassword.getText().toString().trim();
        String confirmPwd = mEtConfirmPayPassword.getText().toString().trim();
        // The entries are trimmed and compared exactly. The old password is trimmed as well.
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.string_confirm_password_error_hint);
            return;
        }

        // The button stays disabled until onMessage enables it again.
        mBtnConfirmAlter.setEnabled(false);
        waitDialog.show();
        presenter.requestChangePayPassword(oldPwd, newPwd);
    }

    @Override
    public void onClear() {
        // setResult is never called here, so the calling screen gets the default result, not
        // RESULT_OK.
        waitDialog.dismiss();
        finish();
        showToastMessage("支付密码修改成功");
    }

    @Override
    public void onMessage(String msg, String code) {
        super.onMessage(msg, code);
        mBtnConfirmAlter.setEnabled(true);
    }

    // Makes the confirm button clickable again after the delayed message arrives.
    private static class AlterPayPasswordHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while a delayed message is still
         * pending; in that case handleMessage skips the update.
         */
        private WeakReference<AlterPayPasswordActivity> activityRef;

        public AlterPayPasswordHandler(AlterPayPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlterPayPasswordActivity activity = activityRef.get();
            if (activity != null) {
                activity.mBtnConfirmAlter.setClickable(true);
            }
        }
    }

}
