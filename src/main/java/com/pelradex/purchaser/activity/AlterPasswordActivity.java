/*
 * Changes the login password from an old one to a new one. A confirm tap runs validateInput, which
 * checks the three fields in order. It either stops with a toast or disables the button, shows the
 * wait dialog and asks PasswordTask to make the change with the trimmed values. onReload closes
 * the screen with RESULT_OK and a success toast. onMessage hands the message to the base class and
 * enables the button again. Each confirm tap also makes the button unclickable for two seconds
 * through a handler that holds the activity weakly, and a toggle masks or reveals the old-password
 * field.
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
import com.pelradex.purchaser.callback.ReloadCallback;
import com.pelradex.purchaser.presenter.PasswordTask;

import java.lang.ref.WeakReference;

import me.pelsatix.android.util.KeyboardUtils;

public class AlterPasswordActivity extends BaseToolBarActivity implements ReloadCallback {

    @BindView(R.id.editText_safety_setting_old_password)
    EditText mEtOldPw;
    @BindView(R.id.btn_safety_setting_password_input_type)
    ImageView mBtnPwInputType;
    @BindView(R.id.editText_reset_password_new)
    EditText mEtResetPw;
    @BindView(R.id.editText_reset_password_confirm)
    EditText mEtConfirmPw;
    @BindView(R.id.btn_reset_password_confirm_alter)
    TextView mBtnConfirmAlter;

    private PasswordTask presenter;

    /**
     * When true, the next toggle tap shows the old password plainly; the flag flips after each
     * tap.
     */
    private boolean passwordVisible = true;

    private AlterPasswordHandler passwordHandler;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alter_password);
        ButterKnife.bind(this);

        // The presenter reports back through this activity's onReload and onMessage.
        presenter = new PasswordTask(this, this);
        passwordHandler = new AlterPasswordHandler(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.btn_safety_setting_password_input_type,
            R.id.btn_reset_password_confirm_alter})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_safety_setting_password_input_type:

                // Only the old-password field is toggled; the new and confirmation fields keep
                // whatever masking they start with.
                mBtnPwInputType.setSelected(passwordVisible);
                if (passwordVisible) {
                    mEtOldPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtOldPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.btn_reset_password_confirm_alter:

                // Validation runs first, so the clickable lock and the keyboard hiding below also
                // happen when validateInput stopped early or has already sent the request.
                validateInput();
                // The handler never reads the message code 3; it only uses the message as a signal
                // to make the button clickable again.
                passwordHandler.sendEmptyMessageDelayed(3, 2000);
                // Clickable and enabled are separate flags. The handler restores only clickable,
                // while enabled, which validateInput turns off, comes back only in onMessage.
                mBtnConfirmAlter.setClickable(false);
                KeyboardUtils.hideKeyboard(mEtOldPw);
                break;
        }
    }

    private void validateInput() {
        if (TextUtils.isEmpty(mEtOldPw.getText())) {
            showToastMessage("请输入原密码");
            return;
        }

        if (TextUtils.isEmpty(mEtResetPw.getText())) {
            showToastMessage("请输入新密码");
            return;
        }

        // Only new passwords shorter than 6 characters are rejected, and the length is counted
        // after trimming.
        if (mEtResetPw.getText().toString().trim().length() < 6) {
            showToast(R.string.string_new_password_input_error);
            return;
        }

        if (TextUtils.isEmpty(mEtConfirmPw.getText())) {
            showToast(R.string.string_confirm_password_empty_input);
            return;
        }

        String newPwd = mEtResetPw.getText().toString().trim();
        String confirmPwd = mEtConfirmPw.getText().toString().trim();
        // Both entries are trimmed and then compared exactly, case included.
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.string_confirm_password_error_hint);
            return;
        }

        // The button stays disabled until onMessage enables it again; on success the screen
        // finishes instead.
        mBtnConfirmAlter.setEnabled(false);
        waitDialog.show();

        // The old password is trimmed the same way, so spaces around it are not sent.
        String oldPwd = mEtOldPw.getText().toString().trim();
        presenter.changePassword(oldPwd, newPwd);
    }

    @Override
    public void onReload() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        waitDialog.dismiss();
        showToast(R.string.string_safety_setting_alter_password_success);
        finish();
    }

    @Override
    public void onMessage(String msg, String errorCode) {
        // The message and code go to the base handling first; after that, the button disabled in
        // validateInput is enabled again.
        super.onMessage(msg, errorCode);
        mBtnConfirmAlter.setEnabled(true);

        errorCode.equalsIgnoreCase("M005");
    }

    // Makes the confirm button clickable again after the delayed message arrives.
    private static class AlterPasswordHandler extends Handler {
        /**
         * Weak, so a delayed message still queued does not keep a closed screen in memory.
         */
        private WeakReference<AlterPasswordActivity> activityRef;

        public AlterPasswordHandler(AlterPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlterPasswordActivity activity = activityRef.get();
            if (activity != null) {
                activity.mBtnConfirmAlter.setClickable(true);
            }
        }
    }

}
