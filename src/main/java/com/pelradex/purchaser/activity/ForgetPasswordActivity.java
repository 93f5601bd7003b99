/*
 * Runs a three-step password recovery screen: step 0 checks a phone number and an image captcha,
 * step 1 checks an SMS code, and step 2 submits a new password. currentStep decides which of three
 * layouts is visible and what the shared bottom button does, and setStep is the only method that
 * changes it. Validation methods start server requests through two presenters, and the callback
 * methods (onIdle, onReset, onRestore, onFailure, onMessage) dismiss the wait dialog and move the
 * flow forward. Back presses walk the steps backwards. A two-minute countdown timer and the
 * canSendCode flag limit how often an SMS code can be requested.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.ResetCallback;
import com.pelradex.purchaser.callback.StateCallback;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.presenter.MemberPresenter;
import com.pelradex.purchaser.presenter.ResetPasswordPresenter;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.ListenableCountDownTimer;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.util.VerifyCodeGenerator;
import com.pelradex.purchaser.widget.LoadImageView;

import java.lang.ref.WeakReference;

import me.pelsatix.android.util.KeyboardUtils;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseToolBarActivity implements HintFragment.OnConfirmListener,
        ListenableCountDownTimer.TimerListener, StateCallback, ResetCallback {

    /**
     * These fields are filled by the binding class from the layout and fall into three groups, one
     * per step layout: account and captcha, SMS code, and new password.
     */
    @BindView(R.id.layout_account_password_input)
    LinearLayout mLayoutAccountInput;
    @BindView(R.id.editText_account)
    EditText mEtAccount;
    @BindView(R.id.editText_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.img_verification_code)
    LoadImageView mImgVerificationCode;
    @BindView(R.id.btn_length_bottom_operation)
    TextView mBtnNextStep;

    @BindView(R.id.layout_forget_password_send_msg)
    LinearLayout mLayoutSendMsg;
    @BindView(R.id.tx_forget_password_already_msg_hint)
    TextView mTxAlreadyMsgHint;
    @BindView(R.id.tx_forget_password_input_account)
    TextView mTxInputAccount;
    @BindView(R.id.editText_forget_password_msg_code)
    EditText mEtMsgCode;
    @BindView(R.id.btn_forget_password_take_msg_code)
    TextView mBtnTakeMsgCode;
    @BindView(R.id.btn_forget_password_hotline)
    TextView mBtnHotline;

    @BindView(R.id.layout_reset_password_input)
    LinearLayout mLayoutReset;
    @BindView(R.id.editText_reset_password_new)
    EditText mEtResetPw;
    @BindView(R.id.btn_reset_password_input_type)
    ImageView mBtnPwInputType;
    @BindView(R.id.editText_reset_password_confirm)
    EditText mEtConfirmPw;

    /**
     * accountPresenter handles member lookup, SMS sending and SMS code checking; passwordPresenter
     * is used only for the final reset in step 2.
     */
    private MemberPresenter accountPresenter;
    private ResetPasswordPresenter passwordPresenter;

    private ButtonEnableHandler buttonHandler;
    private ListenableCountDownTimer smsTimer;
    // 用户步骤
    private int currentStep = 0;
    /**
     * Holds the key behind the captcha image currently shown; verifyAccount compares the typed
     * text against it, so it must be replaced every time the image is.
     */
    private String captchaKey = "";
    /**
     * When true, the next tap on the eye button unmasks the new-password field; each tap flips the
     * flag.
     */
    private boolean passwordVisible = true;    // 当前密码输入框可见性
    /**
     * Becomes false once a code is requested and becomes true again only in onFinish, so a code
     * cannot be requested twice during one countdown.
     */
    private boolean canSendCode = true;


    /**
     * Restores clickability of the bottom button after the delayed message set in onClickEvent
     * arrives; it reads any message the same way and ignores what.
     */
    private static class ButtonEnableHandler extends Handler {

        /**
         * The activity is held weakly so a pending delayed message does not keep a closed activity
         * reachable.
         */
        private WeakReference<ForgetPasswordActivity> activityRef;

        public ButtonEnableHandler(ForgetPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may be gone, and its views are null after unbinding, so both are
            // checked before use.
            ForgetPasswordActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.mBtnNextStep != null) {
                    activity.mBtnNextStep.setClickable(true);
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedState) {

    }

    @Override
    protected void initContentView(Bundle savedState) {
        setContentView(R.layout.activity_forget_password);

        // Binding must follow setContentView because the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);

        accountPresenter = new MemberPresenter(this, this);
        passwordPresenter = new ResetPasswordPresenter(this, this);

        buttonHandler = new ButtonEnableHandler(this);
    }

    @Override
    protected void initViews() {
        mTxAlreadyMsgHint.setVisibility(View.GONE);
        mTxInputAccount.setVisibility(View.GONE);

        mBtnPwInputType.setVisibility(View.VISIBLE);

        // 初始化步骤为第一步，账号输入步骤
        setStep(0);

        // Gives step 0 a captcha image and key before the user can type anything.
        refreshCaptcha();

        mBtnHotline.setText(Html.fromHtml(getString(R.string.string_forget_password_hotline)));

        // 设置倒计时器
        smsTimer = new ListenableCountDownTimer(2 * 60 * 1000, 1000);
        // The timer runs 120000 ms in 1000 ms ticks, so onTick shows roughly 119, 118 ... seconds,
        // and onFinish unlocks resending.
        smsTimer.setListener(this);
    }

    /**
     * A new key is drawn on each call, so a code typed for the previous image no longer matches.
     */
    private void refreshCaptcha() {
        captchaKey = VerifyCodeGenerator.getInstance().generateCode();
        String url = VerifyCodeGenerator.getInstance().buildCodeImageUrl(captchaKey);

        mImgVerificationCode.setImageUrl(url);
    }

    /**
     * Expects 0, 1 or 2; any other value hides all three layouts and leaves the title empty.
     */
    private void setStep(int step) {
        currentStep = step;

        mLayoutAccountInput.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        mLayoutSendMsg.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        mLayoutReset.setVisibility(step == 2 ? View.VISIBLE : View.GONE);

        // The hotline link is hidden only on the first step.
        mBtnHotline.setVisibility(step == 0 ? View.GONE : View.VISIBLE);

        String title = "";
        if (step == 0) {
            title = getString(R.string.string_forget_password_first_step);
            mBtnNextStep.setText(R.string.string_next_step_text);
        } else if (step == 1) {
            title = getString(R.string.string_forget_password_second_step);
            mBtnNextStep.setText(R.string.string_next_step_text);
        } else if (step == 2) {
            title = getString(R.string.string_forget_password_thirdly_step);
            mBtnNextStep.setText(R.string.string_submit_text);
        }

        setTitleText(title);
    }

    /**
     * Every clickable view is routed here, and the view id selects the action.
     */
    @OnClick({R.id.btn_length_bottom_operation, R.id.img_verification_code,
            R.id.btn_forget_password_hotline, R.id.btn_forget_password_take_msg_code, R.id.btn_reset_password_input_type})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_verification_code:
                refreshCaptcha();
                break;

            case R.id.btn_length_bottom_operation:
                // Clicks are blocked for 2000 ms to absorb double taps; this is separate from
                // setEnabled, which the validators switch off until a server reply arrives.
                mBtnNextStep.setClickable(false);
                buttonHandler.sendEmptyMessageDelayed(9, 2000);
                if (currentStep == 0) {
                    verifyAccount();
                } else if (currentStep == 1) {
                    verifyMsgCode();
                } else if (currentStep == 2) {
                    resetPassword();
                }

                // The keyboard is hidden after every bottom-button press, whatever the step.
                KeyboardUtils.hideKeyboard(mEtResetPw);
                break;

            case R.id.btn_forget_password_hotline:
                // Confirming this dialog calls onConfirm, which dials the hotline.
                HintFragment fragment = new HintFragment();
                fragment.setTitle("客服热线");
                fragment.setContent("0100-55550123");
                fragment.setCancelText("否");
                fragment.setConfirmText("是");
                fragment.showNeatCenterDialog(getSupportFragmentManager());
                break;

            case R.id.btn_forget_password_take_msg_code:
                // While the countdown runs the request is refused and only a toast is shown.
                if (canSendCode) {
                    sendMsgCode();
                } else {
                    showToastMessage("验证码已发送");
                }
                break;

            case R.id.btn_reset_password_input_type:
                // The selected state is set from the flag before it flips, so the icon and the
                // masking change together.
                mBtnPwInputType.setSelected(passwordVisible);
                if (passwordVisible) {
                    mEtResetPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtResetPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;

            default:
                break;
        }
    }


    /**
     * The lock and the countdown start before the request is sent, so a failed send still keeps
     * resending locked until the countdown ends.
     */
    private void sendMsgCode() {
        waitDialog.show();
        canSendCode = false;
        smsTimer.start();
        mBtnTakeMsgCode.setTextColor(getResources().getColor(R.color.color_edit_hint));
        mTxAlreadyMsgHint.setVisibility(View.VISIBLE);
        mTxInputAccount.setVisibility(View.VISIBLE);

        // The number typed in step 0 is reused, since step 1 has no account field.
        String account = mEtAccount.getText().toString().trim();
        accountPresenter.sendMsgCode(account);
    }

    /**
     * Checks run in order: phone number present, mobile format, captcha present, captcha match.
     * The first failure shows a toast and stops. Only when all pass is the button disabled and the
     * member lookup started, whose reply comes back through onIdle or onMessage.
     */
    private void verifyAccount() {
        if (TextUtils.isEmpty(mEtAccount.getText())) {
            showToast(R.string.string_login_input_mobile_hint);
            return;
        }

        if (!TextFormatUtil.isMobileNumber(mEtAccount.getText().toString())) {
            showToast(R.string.string_mobile_format_error);
            return;
        }

        if (TextUtils.isEmpty(mEtVerificationCode.getText())) {
            showToast(R.string.string_vcode_empty_input);
            return;
        }

        // The match ignores case, so a key "aB3x" accepts "AB3X". A wrong entry also replaces the
        // captcha, so the retry must match the new image.
        if (!captchaKey.equalsIgnoreCase(mEtVerificationCode.getText().toString())) {
            refreshCaptcha();

            showToast(R.string.string_vcode_input_error);
            return;
        }

        mBtnNextStep.setEnabled(false);

        waitDialog.show();

        String account = mEtAccount.getText().toString().trim();
        accountPresenter.loadMemberInfo(account);
    }

    private void verifyMsgCode() {
        if (TextUtils.isEmpty(mEtMsgCode.getText())) {
            showToast(R.string.string_register_input_msg_code_hint);
            return;
        }

        // The button stays disabled until onReset or onMessage switches it on again.
        mBtnNextStep.setEnabled(false);
        accountPresenter.checkMsgCode(mEtAccount.getText().toString().trim(),
                mEtMsgCode.getText().toString().trim());
        waitDialog.show();
    }

    /**
     * The empty check uses the raw text but the length check trims first, so "  abc12 " passes the
     * first check and fails the second with a length of 5.
     */
    private void resetPassword() {
        if (TextUtils.isEmpty(mEtResetPw.getText())) {
            showToastMessage("请输入新密码");
            return;
        }

        if (mEtResetPw.getText().toString().trim().length() < 6) {
            showToast(R.string.string_new_password_input_error);
            return;
        }

        if (TextUtils.isEmpty(mEtConfirmPw.getText())) {
            showToast(R.string.string_confirm_password_empty_input);
            return;
        }

        String newPassword = mEtResetPw.getText().toString().trim();
        String confirmPassword = mEtConfirmPw.getText().toString().trim();

        if (!newPassword.equals(confirmPassword)) {
            showToast(R.string.string_confirm_password_error_hint);
            return;
        }

        mBtnNextStep.setEnabled(false);
        // The account text is sent here without trimming, unlike in the other requests.
        passwordPresenter.resetPassword(mEtAccount.getText().toString(), newPassword);
        waitDialog.show();
    }


    @Override
    public void onBackPressed() {
        // Back moves one step backwards; only on step 0 does it leave the screen, and other step
        // values do nothing.
        switch (currentStep) {
            case 0:
                super.onBackPressed();
                break;

            case 1:
                // Returning to step 0 needs a fresh captcha, because the old one was already used.
                // onFinish is called directly to restore canSendCode and the send button, and its
                // text is then replaced with the initial label.
                refreshCaptcha();
                smsTimer.cancel();
                smsTimer.onFinish();
                mEtMsgCode.setText("");
                mBtnTakeMsgCode.setText("获取验证码");
                mEtVerificationCode.setText("");
                setStep(0);
                break;

            case 2:
                // Going from step 2 back to step 1 clears the entered codes and passwords but
                // leaves the countdown state as it is.
                mEtMsgCode.setText("");
                mEtResetPw.setText("");
                mEtConfirmPw.setText("");
                setStep(1);
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59900 ms left shows as 59.
        mBtnTakeMsgCode.setText(String.format("%d秒", millisUntilFinished / 1000));
        mBtnTakeMsgCode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        canSendCode = true;
        mBtnTakeMsgCode.setTextColor(getResources().getColor(R.color.color_dark_gray));
        mBtnTakeMsgCode.setEnabled(true);
        mBtnTakeMsgCode.setText("重新发送");
    }

    @Override
    public void onIdle() {
        // Reached after the member lookup succeeds: it moves to the SMS step and shows the account
        // masked by TextFormatUtil.maskPhone.
        mBtnNextStep.setEnabled(true);
        waitDialog.dismiss();
        setStep(1);

        String account = mEtAccount.getText().toString();
        mTxInputAccount.setText(TextFormatUtil.maskPhone(account));
    }

    @Override
    public void onRestore() {
        // The reset succeeded, so the screen closes after the toast.
        waitDialog.dismiss();

        showToast(R.string.string_forget_password_reset_password);
        finish();
    }

    @Override
    public void onFailure() {
        // Only the dialog and a toast are handled here; canSendCode stays false until the
        // countdown ends.
        waitDialog.dismiss();
        showToast(R.string.string_msg_code_send_hint);
    }

    @Override
    public void onReset() {
        // The code was accepted, so the countdown is stopped and onFinish restores the send button
        // before the password step is shown.
        mBtnNextStep.setEnabled(true);
        smsTimer.cancel();
        smsTimer.onFinish();
        waitDialog.dismiss();
        setStep(2);
    }

    @Override
    public void onConfirm() {
        // The hyphens are stripped so that only digits are passed to the dialer.
        ActivityNavigator.dialPhone(this, "0100-55550123".replaceAll("-", ""));
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initViews never created the timer; cancelling stops
        // ticks from reaching views after destroy.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(String message, String code) {
        // The button is switched on again for every message code; code must not be null, because
        // equalsIgnoreCase is called on it.
        mBtnNextStep.setEnabled(true);
        // This code gets its own toast and a new captcha; every other code goes to the base class
        // handler.
        if (code.equalsIgnoreCase("M002")) {
            waitDialog.dismiss();
            refreshCaptcha();
            showToastMessage("用户未注册！");
        } else {
            super.onMessage(message, code);
        }
    }

}
