/*
 * Drives the forgot-password screen opened from the login screen through its three steps against
 * ShopServer: account and captcha, then SMS code, then the new password. Each test opens
 * LoginActivity, taps its forget-password button and builds ForgetPasswordActivity from the intent
 * that tap started. The helpers fill EditTexts, tap the shared bottom button and read the latest
 * toast or the screen's private captcha field, so the tests pass the same check the screen makes.
 * Replies from the server come off the main thread and are waited for with TestBackend.idleUntil.
 * Checks the screen makes on its own input need only one idle of the main looper.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resetting a forgotten login password (ForgetPasswordActivity, 3 steps, opened from the login screen).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountForgetPasswordTest {

    /**
     * An account ShopServer knows: step one accepts it, and the reset writes its password hash,
     * which both tests read and restore.
     */
    private static final String MOBILE = "13700002222";

    /**
     * Kept so tests can read the SMS code the server issued and the password hash it stored, and
     * put the password back.
     */
    private ShopServer server;

    /**
     * Order matters: start() first sets the API URLs, logout() lets the login screen open with no
     * user, and token() comes last because the app needs an access token before its requests.
     */
    @Before
    public void setUp() throws Exception {
        // A tap left unfinished by an earlier test would keep ButterKnife from taking any tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestBackend.start();
        TestBackend.grantPermissions();
        UserSession.getInstance().logout();
        TestBackend.token();
    }

    @After
    public void tearDown() {
        // No access token left behind: a later test starts from the app's own state (no token yet).
        UserSession.getInstance().setRegistrationId(null);
    }

    /**
     * Happy path: correct captcha, the SMS code the server actually issued and matching passwords;
     * the activity finishing, its toast and the stored md5("newpass1") together show the reset
     * reached the server.
     */
    @Test
    public void resetThePasswordInThreeSteps() throws Exception {
        ForgetPasswordActivity forget = openForgetPassword();
        try {
            text(forget, R.id.editText_account, MOBILE);
            // The captcha is read from the screen's own captchaKey field, the value its check
            // compares against, so no image has to be read.
            text(forget, R.id.editText_verification_code, captcha(forget));
            next(forget);
            // The step-one reply arrives from the server thread; the SMS layout being shown is the
            // sign that step two is on screen.
            TestBackend.idleUntil(() -> forget.findViewById(R.id.layout_forget_password_send_msg).isShown());
            assertEquals(forget.getString(R.string.string_forget_password_second_step), title(forget));

            // The code request goes to the server; the send-hint toast marks its reply, so smsCode
            // below reads a code that already exists.
            forget.findViewById(R.id.btn_forget_password_take_msg_code).performClick();
            TestBackend.idleUntil(() -> forget.getString(R.string.string_msg_code_send_hint).equals(toast()));
            // The account shows masked: 13700002222 keeps its first three and last four digits,
            // giving 137****2222.
            assertEquals("137****2222", ((TextView) forget.findViewById(R.id.tx_forget_password_input_account)).getText().toString());
            text(forget, R.id.editText_forget_password_msg_code, server.smsCode(MOBILE));
            next(forget);
            TestBackend.idleUntil(() -> forget.findViewById(R.id.layout_reset_password_input).isShown());

            text(forget, R.id.editText_reset_password_new, "newpass1");
            text(forget, R.id.editText_reset_password_confirm, "newpass1");
            next(forget);
            TestBackend.idleUntil(forget::isFinishing);
            assertEquals(forget.getString(R.string.string_forget_password_reset_password), toast());
            assertEquals(ShopServer.md5("newpass1"), server.user(MOBILE).getString("password"));
        } finally {
            // Runs even when an assertion fails, so later tests that log this account in with
            // 123456 still can.
            server.user(MOBILE).put("password", ShopServer.md5("123456"));
        }
    }

    @Test
    public void stepChecksCodesHotlineAndBack() throws Exception {
        ForgetPasswordActivity forget = openForgetPassword();
        // step() checks one field at a time in the order the screen checks them; "1370000222" has
        // ten digits, one short, so the format check fires.
        assertEquals(forget.getString(R.string.string_login_input_mobile_hint), step(forget, R.id.editText_account, ""));
        assertEquals(forget.getString(R.string.string_mobile_format_error), step(forget, R.id.editText_account, "1370000222"));
        // A well-formed mobile the server does not know, so the captcha checks below run and the
        // later server call fails.
        text(forget, R.id.editText_account, "13000000000");
        assertEquals(forget.getString(R.string.string_vcode_empty_input), step(forget, R.id.editText_verification_code, ""));
        String code = captcha(forget);
        // A wrong captcha is refused on the device and the screen renews captchaKey, which the
        // next line proves.
        assertEquals(forget.getString(R.string.string_vcode_input_error), step(forget, R.id.editText_verification_code, "x"));
        assertNotEquals(code, captcha(forget));
        String unknown = captcha(forget);
        text(forget, R.id.editText_verification_code, unknown);
        next(forget);
        // With a correct captcha the unknown mobile reaches the server; its refusal also renews
        // the captcha, checked just below.
        TestBackend.idleUntil(() -> "用户未注册！".equals(toast()));
        assertNotEquals(unknown, captcha(forget));

        text(forget, R.id.editText_account, MOBILE);
        text(forget, R.id.editText_verification_code, captcha(forget));
        next(forget);
        TestBackend.idleUntil(() -> forget.findViewById(R.id.layout_forget_password_send_msg).isShown());
        assertEquals(forget.getString(R.string.string_register_input_msg_code_hint),
                step(forget, R.id.editText_forget_password_msg_code, ""));
        forget.findViewById(R.id.btn_forget_password_take_msg_code).performClick();
        TestBackend.idleUntil(() -> forget.getString(R.string.string_msg_code_send_hint).equals(toast()));
        String sms = server.smsCode(MOBILE);
        // Builds a wrong code from the real one: the first five characters plus a last digit that
        // differs from the code's own, so a code such as 482730 becomes 482731 and 482735 becomes
        // 482730.
        text(forget, R.id.editText_forget_password_msg_code, sms.substring(0, 5) + (sms.endsWith("0") ? "1" : "0"));
        next(forget);
        TestBackend.idleUntil(() -> "短信验证码错误".equals(toast()));

        forget.findViewById(R.id.btn_forget_password_hotline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hotline dialog is taken as the last DialogFragment the fragment manager lists; if
        // none exists hotline stays null and the next line throws.
        DialogFragment hotline = null;
        for (Fragment fragment : forget.getSupportFragmentManager().getFragments()) {
            hotline = fragment instanceof DialogFragment ? (DialogFragment) fragment : hotline;
        }
        assertEquals("0100-55550123", ((TextView) hotline.getView().findViewById(R.id.id_hint_content_textView)).getText().toString());
        hotline.getView().findViewById(R.id.id_hint_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog starts a dial intent whose number drops the dash: 0100-55550123
        // becomes tel:010055550123.
        Intent dial = shadowOf(forget).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010055550123", dial.getData().toString());

        // The correct code still passes after a failed try, so a wrong code does not end step two.
        text(forget, R.id.editText_forget_password_msg_code, sms);
        next(forget);
        TestBackend.idleUntil(() -> forget.findViewById(R.id.layout_reset_password_input).isShown());
        // The confirm field is filled first so that, once the new password is valid, its own
        // checks come next.
        text(forget, R.id.editText_reset_password_confirm, "newpass1");
        assertEquals("请输入新密码", step(forget, R.id.editText_reset_password_new, ""));
        // "short" has five characters and fails the length rule that "newpass1" passes.
        assertEquals(forget.getString(R.string.string_new_password_input_error), step(forget, R.id.editText_reset_password_new, "short"));
        text(forget, R.id.editText_reset_password_new, "newpass1");
        assertEquals(forget.getString(R.string.string_confirm_password_empty_input), step(forget, R.id.editText_reset_password_confirm, ""));
        // Only the case differs, so the comparison is case-sensitive.
        assertEquals(forget.getString(R.string.string_confirm_password_error_hint), step(forget, R.id.editText_reset_password_confirm, "NEWPASS1"));
        // None of the refused inputs reached the server: the stored hash is still md5("123456").
        assertEquals(ShopServer.md5("123456"), server.user(MOBILE).getString("password"));

        // Back steps the screen back one layout at a time instead of closing it, and the title
        // returns to the first step's.
        forget.onBackPressed();
        assertTrue(forget.findViewById(R.id.layout_forget_password_send_msg).isShown());
        forget.onBackPressed();
        assertTrue(forget.findViewById(R.id.layout_account_password_input).isShown());
        assertEquals(forget.getString(R.string.string_forget_password_first_step), title(forget));
    }

    private ForgetPasswordActivity openForgetPassword() {
        // Sets the session's pending action to 1 before building a screen directly, as each test
        // file here does.
        UserSession.getInstance().setPendingAction(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("_mode", "normalLogin")).setup().get();
        login.findViewById(R.id.btn_login_forget_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
    }

    /** Sets one field, taps the bottom button and returns the toast it gives. */
    private static String step(ForgetPasswordActivity forget, int field, String value) {
        text(forget, field, value);
        next(forget);
        // One idle runs the work the tap posted, which is enough for checks the screen makes
        // itself; server replies need idleUntil instead.
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    private static void next(ForgetPasswordActivity forget) {
        forget.findViewById(R.id.btn_length_bottom_operation).performClick();
    }

    private static void text(ForgetPasswordActivity forget, int id, String value) {
        ((EditText) forget.findViewById(id)).setText(value);
    }

    private static String title(ForgetPasswordActivity forget) {
        return ((TextView) forget.findViewById(R.id.id_toolbar_title_text)).getText().toString();
    }

    private static String captcha(ForgetPasswordActivity forget) {
        // Reads the private captchaKey field by reflection, the value the screen's captcha check
        // compares against.
        return ReflectionHelpers.getField(forget, "captchaKey");
    }

    private static String toast() {
        // With no toast yet this returns "", so idleUntil conditions that call equals on it can
        // run before any toast is shown.
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }
}
