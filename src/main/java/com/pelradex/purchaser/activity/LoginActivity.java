/*
 * Runs the login screen. It checks the account, password and a locally generated captcha, sends
 * the login through LoginRequest, and then loads a session page in the embedded web view. When
 * that page finishes, it either opens the company-profile screen or fetches company info through
 * CompanyInfoRequest, and routes to the audit-status, profile or main screens. loginData is set in
 * onLogin and read in onPageFinished and onCompanyInfo, so those callbacks must arrive in that
 * order. The login button stays disabled while a request runs. It is enabled again by cancelling
 * the wait dialog, by a web-view error, or by a delayed handler message.
 */
package com.pelradex.purchaser.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.callback.LoginCallback;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.presenter.CompanyInfoRequest;
import com.pelradex.purchaser.presenter.LoginRequest;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.DesCryptoUtil;
import com.pelradex.purchaser.util.PrefsCache;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.util.VerifyCodeGenerator;
import com.pelradex.purchaser.util.WebViewLoader;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.pelradex.purchaser.widget.LoadImageView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import me.pelsatix.android.app.ActivityStack;
import me.pelsatix.android.util.KeyboardUtils;
import me.pelsatix.android.util.Md5Util;

public class LoginActivity extends BaseToolBarActivity implements
        CompanyInfoCallback, LoginCallback, CustomX5WebView.WebViewLoadListener {

    @BindView(R.id.editText_account)
    EditText mEtAccount;
    @BindView(R.id.layout_password_input)
    LinearLayout mLayoutPasswordInput;
    @BindView(R.id.editText_password)
    EditText mEtPassword;
    @BindView(R.id.btnImg_password_input_type)
    ImageView mBtnImgPwInputType;
    @BindView(R.id.editText_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.img_verification_code)
    LoadImageView mVerificationCode;
    @BindView(R.id.btn_login_bottom_operation)
    TextView mBtnLogin;
    @BindView(R.id.webView_login)
    CustomX5WebView mWebView;

    /**
     * Account read from the "LoginInfo" prefs in initViews. goToMain compares it with the account
     * that just logged in to detect an account switch.
     */
    private String savedAccount = "";
    /**
     * Code whose image is on screen. checkLoginInput compares it with the typed code, ignoring
     * case. It is replaced on an image tap, on a mismatch, and on the M005 or M002 messages.
     */
    private String captchaToken = "";

    /**
     * When true, the next tap on the toggle shows the password as plain text. When false, the next
     * tap masks it again.
     */
    private boolean passwordVisible = true;
    /**
     * Makes the profile prompt in onPageFinished fire at most once for this activity instance.
     */
    private boolean profilePromptPending = true;

    private LoginActivityHandler loginHandler;
    private LoginRequest loginPresenter;
    private CompanyInfoRequest userInfoPresenter;

    private UserLoginData loginData;
    private PrefsCache loginPrefs;
    /**
     * Preference keys are MD5 hashes of fixed strings. Both entries are stored in the "LoginInfo"
     * prefs.
     */
    public static String accountKey = Md5Util.md5("_account");
    public static String passwordKey = Md5Util.md5("_password");

    /**
     * Stays true until goToMain runs. onBackPressed uses it to post "backHome" only when the user
     * leaves without completing a login.
     */
    private boolean loginPending = true;
    /**
     * Comes from the "_mode" extra and may be null. The comparisons in onBackPressed call
     * equalsIgnoreCase on the literals, so a null mode simply matches nothing.
     */
    private String loginMode = null;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Each presenter gets this activity as both its context and its callback, so the results
        // come back to onLogin, onCompanyInfo and onMessage.
        loginPresenter = new LoginRequest(this, this);
        userInfoPresenter = new CompanyInfoRequest(this, this);

        loginMode = getIntent().getStringExtra("_mode");
        loginHandler = new LoginActivityHandler(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        mLayoutPasswordInput.setVisibility(View.VISIBLE);
        loadCaptcha();

        loginPrefs = PrefsCache.getInstance(this, "LoginInfo");
        savedAccount = loginPrefs.getString(accountKey, "");
        mEtAccount.setText(savedAccount);

        // Without this listener, cancelling the wait dialog would leave the button disabled,
        // because only a response or a delayed message enables it otherwise.
        waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mBtnLogin.setEnabled(true);
            }
        });
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Makes a new token and shows the image built from it. The image tap in onClickEvent repeats
     * these same steps inline.
     */
    private void loadCaptcha() {
        captchaToken = VerifyCodeGenerator.getInstance()
                .generateCode();
        String captchaUrl = VerifyCodeGenerator.getInstance()
                .buildCodeImageUrl(captchaToken);
        mVerificationCode.setImageUrl(captchaUrl);
    }

    @OnClick({R.id.btnImg_password_input_type, R.id.img_verification_code, R.id.btn_login_bottom_operation,
            R.id.btn_login_forget_password, R.id.btn_login_register})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btnImg_password_input_type:
                // The selected state is set before the flag flips, so the icon reflects the state
                // the field is switching to.
                mBtnImgPwInputType.setSelected(passwordVisible);
                if (passwordVisible) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;

            case R.id.img_verification_code:
                captchaToken = VerifyCodeGenerator.getInstance()
                        .generateCode();
                String captchaUrl = VerifyCodeGenerator.getInstance()
                        .buildCodeImageUrl(captchaToken);
                mVerificationCode.setImageUrl(captchaUrl);
                break;

            case R.id.btn_login_bottom_operation:
                // Only valid input starts a request. The button then stays disabled until a
                // callback, a dialog cancel or the handler enables it again.
                if (checkLoginInput()) {
                    mBtnLogin.setEnabled(false);
                    String account = mEtAccount.getText().toString().trim();
                    String password = mEtPassword.getText().toString().trim();
                    loginPresenter.requestLogin(account, password);
                    waitDialog.show();
                } else {
                    // Briefly block repeated taps; the handler re-enables the button
                    mBtnLogin.setEnabled(false);
                    // The handler ignores the message's what value and just enables the button
                    // after 2000 ms.
                    loginHandler.sendEmptyMessageDelayed(7, 2000);
                }
                KeyboardUtils.hideKeyboard(mEtPassword);
                break;

            case R.id.btn_login_forget_password:
                ActivityNavigator.startForgetPasswordActivity(this);
                break;

            case R.id.btn_login_register:
                ActivityNavigator.startRegisterActivity(this);
                break;

            default:
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. For example, the
     * account "abc" fails the mobile-number check before the password is looked at. A captcha
     * mismatch also loads a new captcha, so the user must type the new code.
     */
    private boolean checkLoginInput() {
        if (TextUtils.isEmpty(mEtAccount.getText())) {
            showToast(R.string.string_login_input_mobile_hint);
            return false;
        }
        if (!TextFormatUtil.isMobileNumber(mEtAccount.getText().toString())) {
            showToast(R.string.string_mobile_format_error);
            return false;
        }
        if (TextUtils.isEmpty(mEtPassword.getText())) {
            showToast(R.string.string_login_input_password_hint);
            return false;
        }
        if (TextUtils.isEmpty(mEtVerificationCode.getText())) {
            showToast(R.string.string_vcode_empty_input);
            return false;
        }
        if (!captchaToken.equalsIgnoreCase(mEtVerificationCode.getText().toString())) {
            loadCaptcha();
            showToast(R.string.string_vcode_input_error);
            return false;
        }
        return true;
    }

    @Override
    public void onLogin(HttpResult<UserLoginData> result) {
        // Kept for onPageFinished and onCompanyInfo, which read and update it later.
        loginData = result.getData();
        String password = "";
        // If encryption throws, the empty string is what gets stored as the password.
        try {
            password = DesCryptoUtil.encryptAndEncode(mEtPassword.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result of this page load arrives in onPageFinished or onReceivedError.
        WebViewLoader.loadSessionLoginPage(mWebView, this);
        String account = mEtAccount.getText().toString().trim();
        // The account and encrypted password are saved as soon as the login succeeds, before the
        // page load and the company-info steps finish.
        loginPrefs.putString(accountKey, account);
        loginPrefs.putString(passwordKey, password);
        loginPrefs.commit();
    }

    @Override
    public void onPageFinished() {
        // For a user whose isPerfect is 0, the first finished page opens the profile screen and
        // also runs goToMain. In every other case, company info is requested with an empty
        // argument.
        if (loginData.getIsPerfect() == 0 && profilePromptPending) {
            profilePromptPending = false;
            ActivityNavigator.startPerfectCompanyActivity(LoginActivity.this, null, true, true);
            goToMain();
        } else {
            userInfoPresenter.requestOwnCompanyInfo("");
        }
    }

    @Override
    public void onReceivedError() {
        // Ends the flow at the web step. The button is enabled again so the user can retry.
        waitDialog.dismiss();
        mBtnLogin.setEnabled(true);
        showToast(R.string.string_login_fail_hint);
    }

    @Override
    public void onCompanyInfo(CompanyInfoData result) {
        waitDialog.dismiss();
        if (result == null) {
            goToMain();
        } else {
            loginData.setAvatarUrl(result.getHeadPortrait());
            loginData.setIsPerfect(result.getIsPerfect());
            loginData.setAuditStatus(result.getAuditStatus());
            loginData.setStorePk(result.getStorePk());
            loginData.setParentPk(result.getParentPk());
            UserSession.getInstance().setUserLoginData(loginData);

            if (result.getAuditStatus() != 2) {
                ActivityNavigator.startAuditStatusActivity(LoginActivity.this);
                finish();
            } else {
                if (loginData.getIsPerfect() == 1 && result.getAuditStatus() == 2) {
                    ActivityNavigator.startPerfectCompanyActivity(LoginActivity.this, result.getPk(), false, false);
                    finish();
                } else {
                    goToMain();
                }
            }
        }
    }

    /**
     * Clearing loginPending first keeps onBackPressed from posting "backHome" after a login has
     * completed.
     */
    private void goToMain() {
        loginPending = false;
        String account = mEtAccount.getText().toString().trim();
        // A different account than the saved one logged in: reset to the home screen
        if (savedAccount != null && savedAccount.length() > 0 && !savedAccount.equalsIgnoreCase(account)) {
            ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
            EventBus.getDefault().post(new EventData("backHome"));
        }

        showToast(R.string.string_login_success_hint);
        EventBus.getDefault().post(new EventData("userLogin"));

        waitDialog.dismiss();
        // Runs on every path, after the toast and the "userLogin" event have been posted.
        ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(mBtnLogin);

        // Posts "backHome" only when no login has finished and the mode is backHomeLogin or
        // normalLogin.
        if (loginPending && ("backHomeLogin".equalsIgnoreCase(loginMode) || "normalLogin".equalsIgnoreCase(loginMode))) {
            EventBus.getDefault().post(new EventData("backHome"));
        }
    }

    @Override
    public void onMessage(String msg, String code) {
        super.onMessage(msg, code);
        // Any message enables the button again after 2 s. Only M005 and M002 also close the wait
        // dialog and replace the captcha.
        loginHandler.sendEmptyMessageDelayed(7, 2000);
        if (code.equalsIgnoreCase("M005") || code.equalsIgnoreCase("M002")) {
            waitDialog.dismiss();
            loadCaptcha();
        }
    }

    /** Re-enables the login button when a delayed message arrives. */
    private static class LoginActivityHandler extends Handler {
        /**
         * The weak reference keeps a pending delayed message from holding the activity in memory.
         */
        private WeakReference<LoginActivity> activityRef;

        public LoginActivityHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = activityRef.get();
            // Checks both the activity and the button, because the activity may already be
            // collected or its views unbound when the message arrives.
            if (activity != null && activity.mBtnLogin != null) {
                activity.mBtnLogin.setEnabled(true);
            }
        }
    }
}
