/*
 * Lets the user reset a payment password in several steps. On start, initData asks the
 * account-details request for the bound mobile number, which comes back through onText. The user
 * then asks for an SMS code, which starts a two-minute countdown that relabels the send button
 * each second, and fills in that code, the new password, its confirmation and an image code
 * generated on the device. submitResetPayPassword checks every field in order before it sends the
 * reset. Success arrives through onClear and closes the screen, while onMessage treats code S004
 * by resetting both the image code and the SMS countdown.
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
import com.pelradex.purchaser.presenter.MemberPresenter;
import com.pelradex.purchaser.presenter.PayPasswordRequest;
import com.pelradex.purchaser.util.ListenableCountDownTimer;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.util.VerifyCodeGenerator;
import com.pelradex.purchaser.callback.StateCallback;
import com.pelradex.purchaser.callback.TextCallback;
import com.pelradex.purchaser.widget.LoadImageView;

import java.lang.ref.WeakReference;

import me.pelsatix.android.util.EditTextUtil;

public class ForgetPayPasswordActivity extends BaseToolBarActivity implements ListenableCountDownTimer.TimerListener,
        TextCallback, StateCallback {

    @BindView(R.id.tx_forget_pay_password_bind_mobile)
    TextView mTxBindMobile;
    @BindView(R.id.editText_forget_pay_password_msg_code)
    EditText mEtMsgCode;
    @BindView(R.id.btn_forget_pay_password_take_msg_code)
    TextView mBtnTakeMsgCode;
    @BindView(R.id.editText_forget_pay_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.btn_forget_pay_password_input_type)
    ImageView mBtnPwInputType;
    @BindView(R.id.editText_forget_pay_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.editText_forget_pay_password_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.img_forget_pay_password_verification_code)
    LoadImageView mImgVerificationCode;
    @BindView(R.id.btn_forget_pay_password_confirm_alter)
    TextView mBtnConfirmAlter;


    /**
     * True means the next toggle click switches the new-password field to plain text. False means
     * the next click masks it again.
     */
    private boolean passwordVisible = true;
    /**
     * False from the moment an SMS code is requested until the countdown finishes or an S004
     * message resets it. While false, the send button only shows a toast.
     */
    private boolean canTakeMsgCode = true;
    /**
     * Stays empty until onText fills it, and sendMsgCode refuses to send while it is empty. The
     * reset request also uses this value, not anything the user types.
     */
    private String bindMobile = "";
    /**
     * Holds the image code generated on the device. Submit compares it without regard to case, so
     * "aB3d" matches an input of "AB3D".
     */
    private String verificationCode = "";

    private PayPasswordRequest payPasswordPresenter;
    private MemberPresenter msgCodePresenter;
    private ListenableCountDownTimer msgCodeTimer;
    private ConfirmHandler confirmHandler;

    /**
     * Holds the activity only weakly, so a delayed message still pending after the screen is gone
     * does not keep it alive. Any message it receives makes the confirm button clickable again.
     */
    private static class ConfirmHandler extends Handler {

        private WeakReference<ForgetPayPasswordActivity> activityRef;

        public ConfirmHandler(ForgetPayPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForgetPayPasswordActivity activity = activityRef.get();
            // The activity may already have been collected by the time the delayed message runs.
            if (activity != null) {
                activity.mBtnConfirmAlter.setClickable(true);
            }
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pay_password);
        ButterKnife.bind(this);
        payPasswordPresenter = new PayPasswordRequest(this, this);
        msgCodePresenter = new MemberPresenter(this, this);
        confirmHandler = new ConfirmHandler(this);
    }

    @Override
    protected void initViews() {
        // An image code must exist before the user can type one to match.
        loadVerificationCode();
        // Ticks once a second for 120 000 ms in total. onTick and onFinish below receive the
        // events.
        msgCodeTimer = new ListenableCountDownTimer(120 * 1000, 1000);
        msgCodeTimer.setListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog stays up until onText or another callback dismisses it.
        waitDialog.show();
        payPasswordPresenter.requestAccountDetails();
    }

    private void loadVerificationCode() {
        // Each call replaces the expected code, so a code read from an older image no longer
        // matches.
        verificationCode = VerifyCodeGenerator.getInstance().generateCode();
        String url = VerifyCodeGenerator.getInstance().buildCodeImageUrl(verificationCode);
        mImgVerificationCode.setImageUrl(url);
    }

    @OnClick({R.id.btn_forget_pay_password_take_msg_code,
            R.id.btn_forget_pay_password_input_type,
            R.id.img_forget_pay_password_verification_code,
            R.id.btn_forget_pay_password_confirm_alter})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_pay_password_take_msg_code:
                if (canTakeMsgCode) {
                    sendMsgCode();
                } else {
                    showToastMessage("验证码已发送");
                }
                break;
            case R.id.btn_forget_pay_password_input_type:
                // The selected state is set from the flag before the flag flips, so the icon
                // reflects the mode being switched to.
                mBtnPwInputType.setSelected(passwordVisible);
                if (passwordVisible) {
                    mEtNewPassword
                            .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtNewPassword
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.img_forget_pay_password_verification_code:
                loadVerificationCode();
                break;
            case R.id.btn_forget_pay_password_confirm_alter:
                // Validation runs first, but the button is locked whether or not it passed. The
                // handler message (its id 10 is not inspected) makes it clickable again after 2000
                // ms.
                submitResetPayPassword();

                // 防止用户快速点击按钮
                confirmHandler.sendEmptyMessageDelayed(10, 2000);
                mBtnConfirmAlter.setClickable(false);

                EditTextUtil.disableInput(mEtNewPassword);
                break;
            default:
                break;
        }
    }

    private void sendMsgCode() {
        // Guards against requesting a code before onText has supplied the mobile number.
        if (bindMobile == null || bindMobile.isEmpty()) {
            showToastMessage("绑定手机号为空");
            return;
        }
        waitDialog.show();
        // The flag is cleared and the timer started before the request goes out, so repeat clicks
        // are blocked at once.
        canTakeMsgCode = false;
        msgCodeTimer.start();
        msgCodePresenter.sendMsgCode(bindMobile);
    }

    private void submitResetPayPassword() {
        // Checks run in a fixed order, and the first failure shows a toast and returns, so only
        // one problem is reported per click.
        if (TextUtils.isEmpty(mEtMsgCode.getText())) {
            showToast(R.string.string_msg_code_empty_input);
            return;
        }

        if (TextUtils.isEmpty(mEtNewPassword.getText())) {
            showToastMessage("请输入新支付密码");
            return;
        }
        // Length is measured after trimming, so "12345 " counts as 5 characters and is rejected.
        if (mEtNewPassword.getText().toString().trim().length() < 6) {
            showToastMessage("支付密码必须是6位");
            return;
        }
        if (TextUtils.isEmpty(mEtConfirmPassword.getText())) {
            showToast(R.string.string_confirm_password_empty_input);
            return;
        }
        if (TextUtils.isEmpty(mEtVerificationCode.getText())) {
            showToast(R.string.string_vcode_empty_input);
            return;
        }
        // A wrong image code also regenerates the image, so every retry needs the newly shown
        // code.
        if (!verificationCode.equalsIgnoreCase(mEtVerificationCode.getText().toString())) {
            loadVerificationCode();
            showToast(R.string.string_vcode_input_error);
            return;
        }

        String newPayPassword = mEtNewPassword.getText().toString().trim();
        String confirmPayPassword = mEtConfirmPassword.getText().toString().trim();
        // Both values are trimmed first, so "123456 " matches "123456".
        if (!newPayPassword.equals(confirmPayPassword)) {
            showToast(R.string.string_confirm_password_error_hint);
            return;
        }

        // This is separate from the two-second clickable lock. The button stays disabled until
        // onMessage enables it again.
        mBtnConfirmAlter.setEnabled(false);

        String msgCode = mEtMsgCode.getText().toString().trim();
        waitDialog.show();
        payPasswordPresenter.requestResetPayPassword(bindMobile, newPayPassword, msgCode);
    }


    @Override
    public void onIdle() {
        // Do nothing
    }

    @Override
    public void onReset() {
        // Do nothing
    }

    /**
     * Dismisses the wait dialog and shows the SMS-send hint. canTakeMsgCode is left as it is, so
     * the countdown still governs the next send.
     */
    @Override
    public void onFailure() {
        waitDialog.dismiss();
        showToast(R.string.string_msg_code_send_hint);
    }

    /**
     * Handles a successful reset: the dialog is dismissed, the screen finishes and a success toast
     * is shown.
     */
    @Override
    public void onClear() {
        waitDialog.dismiss();
        finish();
        showToastMessage("支付密码重置成功");
    }

    /**
     * Receives the bound mobile from the account-details request. It stores the number and
     * displays it masked through TextFormatUtil.maskPhone.
     */
    @Override
    public void onText(String mobile) {
        waitDialog.dismiss();
        bindMobile = mobile;
        mTxBindMobile.setText(String.format("当前绑定手机号：%s",
                TextFormatUtil.maskPhone(bindMobile)));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, for example 45 900 ms is shown as 45.
        mBtnTakeMsgCode.setText(String.format("还剩%ds", millisUntilFinished / 1000));
        mBtnTakeMsgCode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // Sending is allowed again only here or in the S004 branch of onMessage.
        canTakeMsgCode = true;
        mBtnTakeMsgCode.setEnabled(true);
        mBtnTakeMsgCode.setText("重新发送");
    }

    @Override
    protected void onDestroy() {
        // The timer is created in initViews, so it can still be null here. Cancelling stops ticks
        // from touching views after the screen is destroyed.
        if (msgCodeTimer != null) {
            msgCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(String text, String code) {
        // Any message re-enables the confirm button that submitResetPayPassword disabled.
        mBtnConfirmAlter.setEnabled(true);

        // S004 is compared without regard to case. It regenerates the image code, cancels the
        // countdown and restores the send button at once, then shows the SMS-code error. Every
        // other code goes to the base class.
        if (code.equalsIgnoreCase("S004")) {
            loadVerificationCode();

            msgCodeTimer.cancel();
            canTakeMsgCode = true;
            mBtnTakeMsgCode.setEnabled(true);
            mBtnTakeMsgCode.setText("重新发送");

            waitDialog.dismiss();
            showToast(R.string.string_msg_code_input_error);
        } else {
            super.onMessage(text, code);
        }
    }
}
