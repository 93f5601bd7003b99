/*
 * Runs a phone-number registration screen with a locally generated image captcha, an SMS code and
 * a password typed twice. Tapping the SMS button checks the number and asks smsPresenter for
 * member info. The callbacks then react: code "M002" locks the button, starts a 120-second
 * countdown and sends the SMS, while onIdle reports that the number exists. Submitting validates
 * every field and calls registerPresenter.register. onLoginResult saves the account and the
 * encrypted password to the "LoginInfo" prefs and loads a session login page into the web view,
 * whose load callbacks end the flow. The shared flags canTakeMsgCode and verifyCode, the timer and
 * a delayed-message handler keep the buttons in step.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.LoginResultCallback;
import com.pelradex.purchaser.callback.StateCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.presenter.MemberPresenter;
import com.pelradex.purchaser.presenter.RegisterPresenter;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.DesCryptoUtil;
import com.pelradex.purchaser.util.ListenableCountDownTimer;
import com.pelradex.purchaser.util.PrefsCache;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.util.VerifyCodeGenerator;
import com.pelradex.purchaser.util.WebViewLoader;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.pelradex.purchaser.widget.LoadImageView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import me.pelsatix.android.app.ActivityStack;
import me.pelsatix.android.util.ViewUtils;

/**
 * 注册
 * */
public class RegisterActivity extends BaseToolBarActivity
        implements ListenableCountDownTimer.TimerListener, LoginResultCallback, StateCallback, CustomX5WebView.WebViewLoadListener {

    @BindView(R.id.editText_account)
    EditText mEtAccount;
    @BindView(R.id.editText_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.img_verification_code)
    LoadImageView mVerificationCode;
    @BindView(R.id.editText_register_password_msg_code)
    EditText mEtMsgCode;
    @BindView(R.id.btn_register_password_take_msg_code)
    TextView mBtnTakeMsgCode;
    @BindView(R.id.editText_register_password)
    EditText mEtRegisterPassword;
    @BindView(R.id.btnImg_register_password_input_type)
    ImageView mBtnImgPwInputType;
    @BindView(R.id.editText_register_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.checkbox_register_have_read_protocol)
    CheckBox mChkboxHaveReadPro;
    @BindView(R.id.btn_register_submit)
    TextView mRegisterSubmit;

    /**
     * The web view is never shown as content here; loading the session login page into it is the
     * last step of registration, reported back through onPageFinished or onReceivedError.
     */
    @BindView(R.id.webView_register)
    CustomX5WebView mWebView;

    /**
     * Built in initViews with a 120000 ms total and 1000 ms ticks; onTick and onFinish drive the
     * SMS button label.
     */
    private ListenableCountDownTimer countDownTimer;
    private RegisterPresenter registerPresenter;
    /**
     * Used for both the member lookup that comes before an SMS and for the SMS send itself.
     */
    private MemberPresenter smsPresenter;
    /**
     * Re-enables a button 2 seconds after a failed check: message 7 for the SMS button, 8 for
     * submit.
     */
    private RegisterHandler msgHandler;

    /**
     * True means the password is currently masked and the next tap will reveal it; the click
     * handler flips it after applying the transformation.
     */
    private boolean passwordVisible = true;
    /**
     * Set false when the countdown starts on "M002", set back to true on "S004" or when the timer
     * finishes; while false, taps only show a toast.
     */
    private boolean canTakeMsgCode = true;
    /**
     * Text of the captcha currently shown; replaced by every loadVerifyCode call, so an earlier
     * image's text stops matching.
     */
    private String verifyCode = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView because the generated binder looks up views in
        // the inflated layout.
        ButterKnife.bind(this);
        // Both presenters get this activity in both constructor slots, so their results arrive
        // through the callback methods below.
        registerPresenter = new RegisterPresenter(this, this);
        smsPresenter = new MemberPresenter(this, this);
        msgHandler = new RegisterHandler(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // A fresh captcha is created and shown as soon as the form appears.
        loadVerifyCode();
        countDownTimer = new ListenableCountDownTimer(120000, 1000);
        countDownTimer.setListener(this);

        // Submit stays disabled until the protocol checkbox is ticked; the listener below is the
        // only place that ties the two together initially.
        mRegisterSubmit.setEnabled(false);

        mChkboxHaveReadPro.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Selected state mirrors enabled so the button can be styled by the checkbox too.
                mRegisterSubmit.setSelected(isChecked);
                mRegisterSubmit.setEnabled(isChecked);
            }
        });
    }

    // 加载验证码
    private void loadVerifyCode() {
        // The same generated text is both kept for comparison and encoded into the image URL, so
        // image and verifyCode always change together.
        verifyCode = VerifyCodeGenerator.getInstance().generateCode();
        String codeUrl = VerifyCodeGenerator.getInstance().buildCodeImageUrl(verifyCode);
        mVerificationCode.setImageUrl(codeUrl);
    }

    @OnClick({R.id.img_verification_code, R.id.btn_register_password_take_msg_code,
                R.id.btnImg_register_password_input_type, R.id.btn_register_submit,
                R.id.tx_register_vip_protocol})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tx_register_vip_protocol:
                // The protocol page address is a fixed base with "/registerAgree" appended, opened
                // in the shared web view screen.
                ActivityNavigator.startWebViewActivity(this,
                        String.format("%s/registerAgree", "http://m.shop.example"), "mine");
                break;
            case R.id.img_verification_code:
                loadVerifyCode();
                break;
            case R.id.btnImg_register_password_input_type:
                // The icon's selected state takes the flag's value before the flip, so a selected
                // icon means the password is now shown in plain text.
                mBtnImgPwInputType.setSelected(passwordVisible);
                if (passwordVisible) {
                    mEtRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.btn_register_submit:
                submitRegister();
                break;
            case R.id.btn_register_password_take_msg_code:
                // During the countdown the button can still be tapped when enabled, but no request
                // goes out.
                if (canTakeMsgCode) {
                    sendMsgCode();
                } else {
                    showToastMessage("验证码已发送");
                }
                break;
            default:
                break;
        }
    }

    // 点击发送短信按钮
    private void sendMsgCode() {
        if (checkMobile()) {
            // The wait dialog is dismissed later by onIdle, onFailure, the "S004" branch or
            // onPageFinished.
            waitDialog.show();
            smsPresenter.loadMemberInfo(mEtAccount.getText().toString().trim());
        } else {
            // checkMobile has already shown the reason; the button is disabled for 2 seconds to
            // absorb repeated taps, then message 7 re-enables it.
            msgHandler.sendEmptyMessageDelayed(7, 2000);
            mBtnTakeMsgCode.setEnabled(false);
        }
    }

    // 检查手机号码
    private boolean checkMobile() {
        // Emptiness is checked on the raw text, but the format check and later requests use the
        // text as typed or trimmed respectively.
        if (TextUtils.isEmpty(mEtAccount.getText())) {
            showToast(R.string.string_login_input_mobile_hint);
            return false;
        }
        if (!TextFormatUtil.isMobileNumber(mEtAccount.getText().toString())) {
            showToast(R.string.string_mobile_format_error);
            return false;
        }
        return true;
    }

    // 点击 提交注册
    private void submitRegister() {
        // Submit is disabled on both paths: on success it is re-enabled in onMessage or onIdle, on
        // failure by message 8 after 2 seconds.
        if (checkRegisterInput()) {
            waitDialog.show();
            String account = mEtAccount.getText().toString().trim();
            String password = mEtRegisterPassword.getText().toString().trim();
            String mobileCode = mEtMsgCode.getText().toString().trim();
            // Account, password and SMS code are all trimmed; the fourth argument is always an
            // empty string here.
            registerPresenter.register(account, password, mobileCode, "");
            mRegisterSubmit.setEnabled(false);
        } else {
            msgHandler.sendEmptyMessageDelayed(8, 2000);
            mRegisterSubmit.setEnabled(false);
        }
        // The keyboard is hidden whether or not validation passed, so the toast is not covered.
        ViewUtils.hideKeyboard(mRegisterSubmit);
    }

    // 检查用户输入
    private boolean checkRegisterInput() {
        // Checks run in form order and stop at the first failure, so only one toast is shown per
        // tap.
        if (!checkMobile()) {
            return false;
        }
        if (TextUtils.isEmpty(mEtVerificationCode.getText())) {
            showToast(R.string.string_vcode_empty_input);
            return false;
        }
        // Comparison ignores case: a typed "ab3x" matches a generated "AB3X". A mismatch replaces
        // the captcha, so the user must read the new image.
        if (!verifyCode.equalsIgnoreCase(mEtVerificationCode.getText().toString())) {
            loadVerifyCode();
            showToast(R.string.string_vcode_input_error);
            return false;
        }
        if (TextUtils.isEmpty(mEtMsgCode.getText())) {
            showToast(R.string.string_msg_code_empty_input);
            return false;
        }
        if (TextUtils.isEmpty(mEtRegisterPassword.getText())) {
            showToastMessage("请输入登录密码");
            return false;
        }
        // Length is measured after trimming: "  abc12  " counts 5 characters and is rejected.
        if (mEtRegisterPassword.getText().toString().trim().length() < 6) {
            showToastMessage("密码必须是6-20位");
            return false;
        }
        if (TextUtils.isEmpty(mEtConfirmPassword.getText())) {
            showToast(R.string.string_confirm_password_empty_input);
            return false;
        }
        // Both fields are trimmed before comparing, so trailing spaces in one of them do not cause
        // a mismatch.
        if (!mEtRegisterPassword.getText().toString().trim().equals(mEtConfirmPassword.getText().toString().trim())) {
            showToast(R.string.string_confirm_password_error_hint);
            return false;
        }
        return true;
    }

    @Override
    public void onLoginResult(HttpResult<UserLoginData> result) {
        String password = "";
        try {
            // If encryption throws, the stack trace is printed and an empty string is what gets
            // stored as the password.
            password = DesCryptoUtil.encryptAndEncode(mEtRegisterPassword.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page load is started before the prefs are written; success or failure is reported
        // later through the WebViewLoadListener methods.
        WebViewLoader.loadSessionLoginPage(mWebView, this);
        String account = mEtAccount.getText().toString().trim();
        // The keys come from LoginActivity so that screen reads the same saved account and
        // password.
        PrefsCache prefsCache = PrefsCache.getInstance(RegisterActivity.this, "LoginInfo");
        prefsCache.putString(LoginActivity.accountKey, account);
        prefsCache.putString(LoginActivity.passwordKey, password);
        prefsCache.commit();
    }

    @Override
    public void onMessage(String action, String code) {
        // Undoes the disable done on submit, but only if the protocol is still ticked.
        mRegisterSubmit.setEnabled(mChkboxHaveReadPro.isChecked());
        // "M002" follows the member lookup: the SMS is sent and the 120-second lock begins. "S004"
        // clears the lock and asks for a new captcha. Any other code goes to the base handling.
        if (code.equalsIgnoreCase("M002")) {
            canTakeMsgCode = false;
            countDownTimer.start();

            String mobile = mEtAccount.getText().toString().trim();
            smsPresenter.sendMsgCode(mobile);
        } else if (code.equalsIgnoreCase("S004")) {
            waitDialog.dismiss();
            loadVerifyCode();
            countDownTimer.cancel();
            canTakeMsgCode = true;
            mBtnTakeMsgCode.setEnabled(true);
            mBtnTakeMsgCode.setText("重新发送");
            showToast(R.string.string_msg_code_input_error);
        } else {
            super.onMessage(action, code);
        }
    }

    @Override
    public void onIdle() {
        // Restores submit, replaces the captcha and shows the "mobile already exists" message.
        mRegisterSubmit.setEnabled(mChkboxHaveReadPro.isChecked());
        waitDialog.dismiss();
        loadVerifyCode();
        showToast(R.string.string_register_mobile_exist_hint);
    }

    @Override
    public void onFailure() {
        // Only the dialog and a toast change here; canTakeMsgCode and the timer are left as they
        // are.
        waitDialog.dismiss();
        showToast(R.string.string_msg_code_send_hint);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds are truncated: 119500 ms remaining shows "还剩119s", and the button is kept
        // disabled on every tick.
        mBtnTakeMsgCode.setText(String.format("还剩%ds", (millisUntilFinished / 1000)));
        mBtnTakeMsgCode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // Ends the lock set in onMessage so the next tap can request a new SMS.
        canTakeMsgCode = true;
        mBtnTakeMsgCode.setEnabled(true);
        mBtnTakeMsgCode.setText("重新发送");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise update a button on a destroyed screen; the
        // null check covers a destroy before initViews.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onPageFinished() {
        // Success path: every screen except MainNewActivity is closed, the company-details screen
        // is opened, and "userLogin" and "backHome" are posted for other screens to react to.
        showToast(R.string.string_register_success_hint);
        ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        ActivityNavigator.startPerfectCompanyActivity(this,
                null, true, true);
        EventBus.getDefault().post(new EventData("userLogin"));
        EventBus.getDefault().post(new EventData("backHome"));
        waitDialog.dismiss();
    }

    @Override
    public void onReceivedError() {
        // A failed session page load counts as a failed registration, so the captcha is replaced
        // for a new try.
        waitDialog.dismiss();
        loadVerifyCode();
        showToast(R.string.string_register_fail_hint);
    }

    /**
     * Static with a weak reference so pending delayed messages do not keep a destroyed activity
     * alive.
     */
    private static class RegisterHandler extends Handler {
        private WeakReference<RegisterActivity> activityRef;

        public RegisterHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterActivity activity = activityRef.get();
            // A null submit field means the views were unbound, so no button is touched after
            // that.
            if (activity != null && activity.mRegisterSubmit != null) {
                if (msg.what == 7) {
                    activity.mBtnTakeMsgCode.setEnabled(true);
                } else if (msg.what == 8) {
                    activity.mRegisterSubmit.setEnabled(true);
                }
            }
        }
    }
}
