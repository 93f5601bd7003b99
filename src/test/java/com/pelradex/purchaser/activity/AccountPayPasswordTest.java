/*
 * Drives the pay-password screens in Robolectric against a ShopServer started by TestBackend, and
 * checks both what the user sees and the hash stored on the server's company record. Each test
 * logs in through login, then opens a screen with open or by replaying the Intent that the
 * security settings screen started. It types with text, taps with click, and polls
 * TestBackend.idleUntil until the asynchronous server reply has been handled. Tests that write a
 * password restore it in a finally block, because other tests expect c2003 to hold an empty pay
 * password and c2001 to hold the hash of 654321. toast reads the message view of the most recent
 * toast, so each assertion sees the latest message shown.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.UserLoginData;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting, changing and resetting the pay password (AddPayPasswordActivity, AlterPayPasswordActivity,
 * ForgetPayPasswordActivity), opened from the security settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPayPasswordTest {

    /**
     * Handle to the running server, used to read and reset company records and to fetch the SMS
     * code it issued for a mobile.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A tap left unfinished by an earlier test would keep ButterKnife from taking any tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestBackend.start();
        TestBackend.grantPermissions();
        // The access token fetched here is kept as the session's registration id, which tearDown
        // sets back to null.
        TestBackend.token();
    }

    @After
    public void tearDown() {
        // No access token left behind: a later test starts from the app's own state (no token yet).
        UserSession.getInstance().setRegistrationId(null);
    }

    /**
     * Logs in the account whose company c2003 starts with an empty pay password, so the settings
     * screen offers the add button rather than the alter button.
     */
    @Test
    public void setTheFirstPayPassword() throws Exception {
        login("13700001111");
        SafetySettingActivity safety = openSafety();
        TestBackend.idleUntil(() -> shown(safety, R.id.btn_safety_setting_add_pay_password));
        click(safety, R.id.btn_safety_setting_add_pay_password);
        // The Intent is kept so that this same request can be answered later through
        // receiveResult.
        Intent intent = shadowOf(safety).getNextStartedActivity();
        AddPayPasswordActivity add = Robolectric.buildActivity(AddPayPasswordActivity.class, intent).setup().get();
        try {
            text(add, R.id.editText_add_pay_password_new, "112233");
            text(add, R.id.editText_add_pay_password_confirm, "112233");
            click(add, R.id.btn_add_pay_password_confirm);
            // isFinishing turns true once the screen has handled the server's reply and closed
            // itself, so the stored value can be read after this.
            TestBackend.idleUntil(add::isFinishing);
            // The server stores the MD5 of the password, so the six typed digits are hashed before
            // comparing.
            assertEquals(ShopServer.md5("112233"), server.company("c2003").getString("payPassword"));

            // The two activities are built separately, so the add screen's result code is handed
            // back to the settings screen by hand; it then refreshes and shows the alter button in
            // place of the add button.
            shadowOf(safety).receiveResult(intent, shadowOf(add).getResultCode(), null);
            TestBackend.idleUntil(() -> shown(safety, R.id.btn_safety_setting_alter_pay_password));
            assertFalse(shown(safety, R.id.btn_safety_setting_add_pay_password));
        } finally {
            // Puts back the empty password that this test and addPayPasswordChecks expect at the
            // start, even when an assertion above fails.
            server.company("c2003").put("payPassword", "");
        }
    }

    @Test
    public void changeThePayPassword() throws Exception {
        login("13812345678");
        SafetySettingActivity safety = openSafety();
        TestBackend.idleUntil(() -> shown(safety, R.id.btn_safety_setting_alter_pay_password));
        click(safety, R.id.btn_safety_setting_alter_pay_password);
        AlterPayPasswordActivity alter = Robolectric.buildActivity(AlterPayPasswordActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        try {
            // The arguments are the old, new and confirm values; the old one must match c2001's
            // stored hash of 654321 for the server to accept the change.
            fillAlter(alter, "654321", "223344", "223344");
            click(alter, R.id.btn_alter_pay_password_confirm_alter);
            TestBackend.idleUntil(alter::isFinishing);
            assertEquals("支付密码修改成功", toast());
            assertEquals(ShopServer.md5("223344"), server.company("c2001").getString("payPassword"));
        } finally {
            // Restores the original hash that the other c2001 tests compare against.
            server.company("c2001").put("payPassword", ShopServer.md5("654321"));
        }
    }

    @Test
    public void resetThePayPasswordWithTheBoundMobile() throws Exception {
        login("13812345678");
        SafetySettingActivity safety = openSafety();
        TestBackend.idleUntil(() -> shown(safety, R.id.btn_safety_setting_forget_pay_password));
        click(safety, R.id.btn_safety_setting_forget_pay_password);
        ForgetPayPasswordActivity forget = Robolectric.buildActivity(ForgetPayPasswordActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        try {
            // Waits until the screen has loaded and masked the bound mobile; requesting an SMS
            // code depends on it, as the unbound case in forgetPayPasswordChecksAndWrongSmsCode
            // shows.
            TestBackend.idleUntil(() -> "当前绑定手机号：138****5678".equals(
                    ((TextView) forget.findViewById(R.id.tx_forget_pay_password_bind_mobile)).getText().toString()));
            click(forget, R.id.btn_forget_pay_password_take_msg_code);
            // Waits for the code-sent toast so that the server has issued an SMS code before
            // smsCode reads it.
            TestBackend.idleUntil(() -> forget.getString(R.string.string_msg_code_send_hint).equals(toast()));
            // captcha reads the screen's own image-code field, so the image check passes without
            // reading the drawn image.
            fillForget(forget, server.smsCode("13812345678"), "334455", "334455", captcha(forget));
            click(forget, R.id.btn_forget_pay_password_confirm_alter);
            TestBackend.idleUntil(forget::isFinishing);
            assertEquals("支付密码重置成功", toast());
            assertEquals(ShopServer.md5("334455"), server.company("c2001").getString("payPassword"));
        } finally {
            server.company("c2001").put("payPassword", ShopServer.md5("654321"));
        }
    }

    /**
     * Each add call retypes both fields and returns the latest toast. The checks run in this
     * order: empty new password, length other than 6, empty confirm, and mismatch.
     */
    @Test
    public void addPayPasswordChecks() throws Exception {
        login("13700001111");
        AddPayPasswordActivity add = open(AddPayPasswordActivity.class);
        assertEquals("请输入新支付密码", add(add, "", "112233"));
        assertEquals("支付密码必须是6位", add(add, "11223", "11223"));
        assertEquals(add.getString(R.string.string_confirm_password_empty_input), add(add, "112233", ""));
        assertEquals(add.getString(R.string.string_confirm_password_error_hint), add(add, "112233", "112234"));
        // None of the rejected inputs reaches the server: the screen stays open and c2003's
        // password is still empty.
        assertFalse(add.isFinishing());
        assertEquals("", server.company("c2003").getString("payPassword"));
    }

    @Test
    public void alterPayPasswordChecksWrongOldOneAndForgetLink() throws Exception {
        login("13812345678");
        AlterPayPasswordActivity alter = open(AlterPayPasswordActivity.class);
        // Each case breaks exactly one field; the others hold valid values, so the toast names
        // that single check.
        assertEquals("请输入原支付密码", alter(alter, "", "223344", "223344"));
        assertEquals("请输入新支付密码", alter(alter, "654321", "", "223344"));
        assertEquals("支付密码必须是6位", alter(alter, "654321", "22334", "22334"));
        assertEquals(alter.getString(R.string.string_confirm_password_empty_input), alter(alter, "654321", "223344", ""));
        assertEquals(alter.getString(R.string.string_confirm_password_error_hint), alter(alter, "654321", "223344", "223345"));
        // 111111 passes every local check but differs from the stored 654321, so only the server
        // can reject it.
        fillAlter(alter, "111111", "223344", "223344");
        click(alter, R.id.btn_alter_pay_password_confirm_alter);
        // The server's error arrives asynchronously, so the test polls for its toast instead of
        // reading it right after the tap.
        TestBackend.idleUntil(() -> "原支付密码错误".equals(toast()));
        assertEquals(ShopServer.md5("654321"), server.company("c2001").getString("payPassword"));

        // The forget link starts ForgetPayPasswordActivity and closes the alter screen.
        click(alter, R.id.btn_alter_pay_password_forget);
        assertEquals(ForgetPayPasswordActivity.class.getName(), shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alter.isFinishing());
    }

    @Test
    public void forgetPayPasswordChecksAndWrongSmsCode() throws Exception {
        login("13812345678");
        ForgetPayPasswordActivity forget = open(ForgetPayPasswordActivity.class);
        // Waits for the bound mobile to load before any input is checked.
        TestBackend.idleUntil(() -> ((TextView) forget.findViewById(R.id.tx_forget_pay_password_bind_mobile)).length() > 0);
        String code = captcha(forget);
        assertEquals(forget.getString(R.string.string_msg_code_empty_input), reset(forget, "", "334455", "334455", code));
        assertEquals("请输入新支付密码", reset(forget, "123456", "", "334455", code));
        assertEquals("支付密码必须是6位", reset(forget, "123456", "33445", "33445", code));
        assertEquals(forget.getString(R.string.string_confirm_password_empty_input), reset(forget, "123456", "334455", "", code));
        assertEquals(forget.getString(R.string.string_vcode_empty_input), reset(forget, "123456", "334455", "334455", ""));
        // A wrong image code is rejected, and the screen draws a new code, which the next line
        // confirms.
        assertEquals(forget.getString(R.string.string_vcode_input_error), reset(forget, "123456", "334455", "334455", wrong(code)));
        assertNotEquals(code, captcha(forget));
        // The mismatch check is only reached once the image code passes, so a freshly read captcha
        // is passed here.
        assertEquals(forget.getString(R.string.string_confirm_password_error_hint),
                reset(forget, "123456", "334455", "334456", captcha(forget)));

        // After a successful request the button text switches to a countdown.
        click(forget, R.id.btn_forget_pay_password_take_msg_code);
        TextView takeCode = forget.findViewById(R.id.btn_forget_pay_password_take_msg_code);
        TestBackend.idleUntil(() -> forget.getString(R.string.string_msg_code_send_hint).equals(toast()));
        assertTrue(takeCode.getText().toString().startsWith("还剩"));
        // The captcha current at this moment is used; it is compared after the failed submit to
        // show that a new one was drawn.
        String sent = captcha(forget);
        fillForget(forget, wrong(server.smsCode("13812345678")), "334455", "334455", sent);
        click(forget, R.id.btn_forget_pay_password_confirm_alter);
        // The server rejects the altered SMS code. The countdown then stops, the button shows the
        // resend label, and the stored hash stays unchanged.
        TestBackend.idleUntil(() -> forget.getString(R.string.string_msg_code_input_error).equals(toast()));
        assertEquals("重新发送", takeCode.getText().toString());
        assertNotEquals(sent, captcha(forget));
        assertEquals(ShopServer.md5("654321"), server.company("c2001").getString("payPassword"));

        // This account's company is c2003, whose user has no bound mobile, so the SMS request
        // fails with a toast that the click's looper idle is enough to show.
        login("13700001111");
        ForgetPayPasswordActivity unbound = open(ForgetPayPasswordActivity.class);
        TestBackend.idleUntil(() -> ((TextView) unbound.findViewById(R.id.tx_forget_pay_password_bind_mobile)).length() > 0);
        click(unbound, R.id.btn_forget_pay_password_take_msg_code);
        assertEquals("绑定手机号为空", toast());
    }

    /** Logs the user in, with the pay password permission its menus give (LoginRequest). */
    private static void login(String mobile) throws Exception {
        UserLoginData user = TestBackend.login(mobile);
        // The permission is set on the returned data before it is stored in the session, so the
        // settings screen offers the pay-password actions.
        user.setPayPasswordEditPermission(true);
        UserSession.getInstance().setUserLoginData(user);
    }

    private static SafetySettingActivity openSafety() {
        return open(SafetySettingActivity.class);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        UserSession.getInstance().setPendingAction(1);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Returns whatever toast is latest; if the tap shows no new toast, the text of an earlier one
     * comes back.
     */
    private static String add(AddPayPasswordActivity add, String password, String confirm) {
        text(add, R.id.editText_add_pay_password_new, password);
        text(add, R.id.editText_add_pay_password_confirm, confirm);
        click(add, R.id.btn_add_pay_password_confirm);
        return toast();
    }

    private static String alter(AlterPayPasswordActivity alter, String old, String password, String confirm) {
        fillAlter(alter, old, password, confirm);
        click(alter, R.id.btn_alter_pay_password_confirm_alter);
        return toast();
    }

    private static void fillAlter(AlterPayPasswordActivity alter, String old, String password, String confirm) {
        text(alter, R.id.editText_alter_old_pay_password, old);
        text(alter, R.id.editText_alter_new_pay_password, password);
        text(alter, R.id.editText_alter_confirm_pay_password, confirm);
    }

    private static String reset(ForgetPayPasswordActivity forget, String smsCode, String password, String confirm, String code) {
        fillForget(forget, smsCode, password, confirm, code);
        click(forget, R.id.btn_forget_pay_password_confirm_alter);
        return toast();
    }

    private static void fillForget(ForgetPayPasswordActivity forget, String smsCode, String password, String confirm, String code) {
        text(forget, R.id.editText_forget_pay_password_msg_code, smsCode);
        text(forget, R.id.editText_forget_pay_new_password, password);
        text(forget, R.id.editText_forget_pay_confirm_password, confirm);
        text(forget, R.id.editText_forget_pay_password_verification_code, code);
    }

    private static String captcha(ForgetPayPasswordActivity forget) {
        // Reads the private field that holds the image code the screen drew; the register screen
        // names the same value verifyCode.
        return ReflectionHelpers.getField(forget, "verificationCode");
    }

    /** Another code of the same length: its last digit changed. */
    private static String wrong(String code) {
        // Only the last digit is replaced, 0 when it was anything else and 1 when it was 0; for
        // example "4827" becomes "4820" and "4820" becomes "4821". An empty code makes substring
        // throw.
        return code.substring(0, code.length() - 1) + (code.endsWith("0") ? "1" : "0");
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Taps a view and lets the tap finish (ButterKnife takes the next tap only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the queued main-thread work lets the request's callbacks and ButterKnife's
        // re-enable step happen before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity activity, int id) {
        // Checks only this view's own visibility flag, not whether its parents are visible.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        // Before any toast has been shown there is nothing to read, so an empty string stands for
        // no message.
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        // Toasts here carry a custom layout, so the text is read from its tx_toast_message view
        // rather than the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }
}
