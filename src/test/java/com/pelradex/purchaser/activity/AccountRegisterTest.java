/*
 * Exercises the registration screen reached from the login screen. It covers the agreement box
 * that enables submit, the ordered checks on image code, SMS code and passwords, a mobile the
 * server already knows, a rejected SMS code, and a sign-up that ends in a web page load and a jump
 * to company details. openRegister taps the login screen's register button and builds
 * RegisterActivity from the Intent that tap started. takeCode and submit type into fields, tap,
 * run the main looper, and return the latest toast. Server-side effects are checked through
 * ShopServer's user and session lookups.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.widget.CustomX5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.ShopServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering (RegisterActivity, opened from the login screen) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A tap left unfinished by an earlier test would keep ButterKnife from taking any tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestBackend.start();
        TestBackend.grantPermissions();
        // Each test starts logged out; wrongSmsCodeResetsTheCodeButton later asserts that a failed
        // sign-up leaves no user logged in.
        UserSession.getInstance().logout();
        TestBackend.token();
    }

    @After
    public void tearDown() {
        // No access token left behind: a later test starts from the app's own state (no token yet).
        UserSession.getInstance().setRegistrationId(null);
    }

    @Test
    public void registerSavesTheUserAndOpensCompanyDetails() throws Exception {
        RegisterActivity register = openRegister();
        CheckBox protocol = register.findViewById(R.id.checkbox_register_have_read_protocol);
        // Submit stays disabled until the agreement box is ticked.
        assertFalse(register.findViewById(R.id.btn_register_submit).isEnabled());
        protocol.setChecked(true);
        assertTrue(register.findViewById(R.id.btn_register_submit).isEnabled());
        // A mobile the server has no user for; a known one is refused, as
        // inputChecksAndKnownMobile shows.
        String mobile = "13600000001";
        ((EditText) register.findViewById(R.id.editText_account)).setText(mobile);
        TextView takeCode = register.findViewById(R.id.btn_register_password_take_msg_code);
        takeCode.performClick();
        TestBackend.idleUntil(() -> register.getString(R.string.string_msg_code_send_hint).equals(toast()));
        // The countdown text is the prefix followed by digits and an s.
        assertTrue(takeCode.getText().toString().matches("还剩\\d+s"));

        // Arguments run image code, SMS code, password, confirm; the SMS code is the one the
        // server issued for this mobile.
        fill(register, captcha(register), server.smsCode(mobile), "abc123", "abc123");
        register.findViewById(R.id.btn_register_submit).performClick();

        // After the sign-up succeeds, the screen loads a session-login URL in its web view, and
        // only once that page finishes does it go on.
        CustomX5WebView webView = register.findViewById(R.id.webView_register);
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        // getLastLoadedUrl is null before any load; String.valueOf turns that into "null", so
        // contains does not throw while the test waits.
        TestBackend.idleUntil(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("/sessionLogin/"));
        // The page is never really loaded in the test, so the finished callback is called by hand
        // with the same URL and the looper is run so the screen reacts.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(register.getString(R.string.string_register_success_hint), toast());
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PerfectCompanyActivity.class.getName(), next.getComponent().getClassName());
        // The company-details screen is opened with the _type extra set to true.
        assertTrue(next.getBooleanExtra("_type", false));
        assertEquals(mobile, UserSession.getInstance().getUserLoginData().getMobile());
        // isPerfect is 0 because the new account has no company details yet.
        assertEquals(0, UserSession.getInstance().getUserLoginData().getIsPerfect());
        String menus = UserSession.getInstance().getUserLoginData().getPurMenus();
        assertTrue(menus.contains("goodCollection") && menus.contains("storeCollection"));
        assertEquals(mobile, server.sessionUser(UserSession.getInstance().getSessionId()).getString("mobile"));
        // The server keeps the MD5 of the trimmed password.
        assertEquals(ShopServer.md5("abc123"), server.user(mobile).getString("password"));
    }

    @Test
    public void inputChecksAndKnownMobile() throws Exception {
        RegisterActivity register = openRegister();
        ((CheckBox) register.findViewById(R.id.checkbox_register_have_read_protocol)).setChecked(true);
        // An empty mobile and one starting with 2 are both refused locally, before any SMS request
        // is made.
        assertEquals(register.getString(R.string.string_login_input_mobile_hint), takeCode(register, ""));
        assertEquals(register.getString(R.string.string_mobile_format_error), takeCode(register, "23812345678"));
        String code = captcha(register);
        assertEquals(register.getString(R.string.string_vcode_empty_input), submit(register, "", "1", "abc123", "abc123"));
        // A wrong image code makes the screen draw a new one, so the valid code is read again
        // afterwards.
        assertEquals(register.getString(R.string.string_vcode_input_error), submit(register, wrong(code), "1", "abc123", "abc123"));
        assertNotEquals(code, captcha(register));
        String right = captcha(register);
        // "1" is only a non-empty SMS code; each case breaks one field, in the order the screen
        // checks them.
        assertEquals(register.getString(R.string.string_msg_code_empty_input), submit(register, right, "", "abc123", "abc123"));
        assertEquals("请输入登录密码", submit(register, right, "1", "", "abc123"));
        assertEquals("密码必须是6-20位", submit(register, right, "1", "abc12", "abc12"));
        assertEquals(register.getString(R.string.string_confirm_password_empty_input), submit(register, right, "1", "abc123", ""));
        assertEquals(register.getString(R.string.string_confirm_password_error_hint), submit(register, right, "1", "abc123", "abc124"));
        // The confirm comparison is case-sensitive: abc123 and ABC123 count as a mismatch.
        assertEquals(register.getString(R.string.string_confirm_password_error_hint), submit(register, right, "1", "abc123", "ABC123"));
        // the password is sent trimmed, so its spaces do not count
        assertEquals("密码必须是6-20位", submit(register, right, "1", " abc12", " abc12"));

        ((EditText) register.findViewById(R.id.editText_account)).setText("13812345678");
        // This mobile already has a user on the server, which refuses the SMS request, so the
        // countdown never starts.
        register.findViewById(R.id.btn_register_password_take_msg_code).performClick();
        TestBackend.idleUntil(() -> register.getString(R.string.string_register_mobile_exist_hint).equals(toast()));
        assertFalse(((TextView) register.findViewById(R.id.btn_register_password_take_msg_code)).getText().toString().startsWith("还剩"));
    }

    @Test
    public void wrongSmsCodeResetsTheCodeButton() throws Exception {
        RegisterActivity register = openRegister();
        String mobile = "13600000002";
        ((EditText) register.findViewById(R.id.editText_account)).setText(mobile);
        TextView takeCode = register.findViewById(R.id.btn_register_password_take_msg_code);
        takeCode.performClick();
        // The code request does not depend on the agreement box, which is still unticked here.
        TestBackend.idleUntil(() -> register.getString(R.string.string_msg_code_send_hint).equals(toast()));
        // the agreement is not ticked yet
        assertFalse(register.findViewById(R.id.btn_register_submit).isEnabled());

        ((CheckBox) register.findViewById(R.id.checkbox_register_have_read_protocol)).setChecked(true);
        // The server issued a real code, and wrong changes its last digit so that only the server
        // can reject it.
        fill(register, captcha(register), wrong(server.smsCode(mobile)), "abc123", "abc123");
        register.findViewById(R.id.btn_register_submit).performClick();
        TestBackend.idleUntil(() -> register.getString(R.string.string_msg_code_input_error).equals(toast()));
        // The failed submit stops the countdown and shows the enabled resend button.
        assertEquals("重新发送", takeCode.getText().toString());
        assertTrue(takeCode.isEnabled());
        // No user is created for the mobile, and the session stays logged out.
        assertNull(server.user(mobile));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    private RegisterActivity openRegister() {
        UserSession.getInstance().setPendingAction(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("_mode", "normalLogin")).setup().get();
        login.findViewById(R.id.btn_login_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Confirms the register button started RegisterActivity before building it from that
        // Intent.
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static String takeCode(RegisterActivity register, String mobile) {
        ((EditText) register.findViewById(R.id.editText_account)).setText(mobile);
        register.findViewById(R.id.btn_register_password_take_msg_code).performClick();
        // Runs the tap's queued work so that its toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    /**
     * Every call types the same unused mobile, so only the four fields vary between cases.
     */
    private static String submit(RegisterActivity register, String code, String smsCode, String password, String confirm) {
        ((EditText) register.findViewById(R.id.editText_account)).setText("13600000003");
        fill(register, code, smsCode, password, confirm);
        register.findViewById(R.id.btn_register_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    private static void fill(RegisterActivity register, String code, String smsCode, String password, String confirm) {
        ((EditText) register.findViewById(R.id.editText_verification_code)).setText(code);
        ((EditText) register.findViewById(R.id.editText_register_password_msg_code)).setText(smsCode);
        ((EditText) register.findViewById(R.id.editText_register_password)).setText(password);
        ((EditText) register.findViewById(R.id.editText_register_confirm_password)).setText(confirm);
    }

    private static String captcha(RegisterActivity register) {
        // Reads the private image-code field the screen drew, so tests can type a valid or a
        // deliberately wrong code.
        return ReflectionHelpers.getField(register, "verifyCode");
    }

    /** Another code of the same length: its last digit changed. */
    private static String wrong(String code) {
        // Changes only the last digit, to 0 or to 1 when it was already 0; an empty code makes
        // substring throw.
        return code.substring(0, code.length() - 1) + (code.endsWith("0") ? "1" : "0");
    }

    private static String toast() {
        // An empty string means no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }
}
