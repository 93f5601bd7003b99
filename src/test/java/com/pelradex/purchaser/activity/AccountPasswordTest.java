/*
 * Tests the security settings screen and changing the login password. Users are logged in straight
 * through TestBackend.login, which opens a server session and fills UserSession, and the
 * pay-password permission is then set by hand instead of coming from the login screen. Screens are
 * built directly, or reached from the mine tab of MainNewActivity and found there by their text.
 * click idles the main looper after each tap so ButterKnife takes the next one. Tests that change
 * the password restore it in finally.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.ShopServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Security settings (SafetySettingActivity, from Mine) and changing the login password (AlterPasswordActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    private ShopServer server;
    /**
     * Null in tests that never start the main screen, which is why tearDown checks it.
     */
    private ActivityController<MainNewActivity> mainController;

    /**
     * No logout here: each test's login replaces whatever user data an earlier test left.
     */
    @Before
    public void setUp() throws Exception {
        // A tap left unfinished by an earlier test would keep ButterKnife from taking any tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestBackend.start();
        TestBackend.grantPermissions();
        TestBackend.token();
    }

    @After
    public void tearDown() {
        // No access token left behind: a later test starts from the app's own state (no token yet).
        UserSession.getInstance().setRegistrationId(null);
        if (mainController != null) {
            mainController.destroy();
        }
    }

    @Test
    public void securitySettingsFromMineShowThePayPasswordActions() throws Exception {
        login("13812345678", true);
        MainNewActivity main = startMain();
        click(main, R.id.id_main_navigation_mine);
        ViewPager pager = main.findViewById(R.id.id_main_container_viewpager);
        // Waits for both the tab index and the menu text, because the mine page's entries appear
        // only after the tab has switched.
        TestBackend.idleUntil(() -> pager.getCurrentItem() == 3 && find(pager, "安全设置") != null);
        find(pager, "安全设置").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SafetySettingActivity.class.getName(), intent.getComponent().getClassName());

        SafetySettingActivity safety = Robolectric.buildActivity(SafetySettingActivity.class, intent).setup().get();
        // The buttons' visibility is set once the pay-password state is known; for this user alter
        // and forget show while add stays hidden.
        TestBackend.idleUntil(() -> shown(safety, R.id.btn_safety_setting_alter_pay_password));
        assertTrue(shown(safety, R.id.btn_safety_setting_forget_pay_password));
        assertFalse(shown(safety, R.id.btn_safety_setting_add_pay_password));
        click(safety, R.id.btn_safety_setting_alter_pay_password);
        assertEquals(AlterPayPasswordActivity.class.getName(), shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPasswordStateAndPermission() throws Exception {
        // 13700001111 has no pay password, so only the add button is shown.
        login("13700001111", true);
        SafetySettingActivity withoutPayPassword = openSafety();
        TestBackend.idleUntil(() -> shown(withoutPayPassword, R.id.btn_safety_setting_add_pay_password));
        assertFalse(shown(withoutPayPassword, R.id.btn_safety_setting_alter_pay_password));
        assertFalse(shown(withoutPayPassword, R.id.btn_safety_setting_forget_pay_password));

        // Without the permission both buttons still show, but the taps are refused: a toast for
        // alter, and no screen started for forget.
        login("13812345678", false);
        SafetySettingActivity safety = openSafety();
        TestBackend.idleUntil(() -> shown(safety, R.id.btn_safety_setting_alter_pay_password));
        click(safety, R.id.btn_safety_setting_alter_pay_password);
        assertEquals("没有修改支付密码权限", toast());
        click(safety, R.id.btn_safety_setting_forget_pay_password);
        assertNull(shadowOf(safety).getNextStartedActivity());
    }

    @Test
    public void changeLoginPasswordLogsOut() throws Exception {
        // The session id is kept to prove the server closed that session after the change.
        String sessionId = login("13812345678", true).getSessionId();
        MainNewActivity main = startMain();
        SafetySettingActivity safety = openSafety();
        click(safety, R.id.btn_safety_setting_alter_password);
        Intent intent = shadowOf(safety).getNextStartedActivity();
        AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class, intent).setup().get();
        try {
            fill(alter, "123456", "abc1234", "abc1234");
            click(alter, R.id.btn_reset_password_confirm_alter);
            TestBackend.idleUntil(alter::isFinishing);
            assertEquals(alter.getString(R.string.string_safety_setting_alter_password_success), toast());
            assertEquals(ShopServer.md5("abc1234"), server.user("13812345678").getString("password"));
            assertNull(server.sessionUser(sessionId));

            // The safety screen was built on its own, so its result is delivered by hand;
            // RESULT_OK logs the user out and the main screen opens login in againLogin mode.
            shadowOf(safety).receiveResult(intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(UserSession.getInstance().isLoggedIn());
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("againLogin", login.getStringExtra("_mode"));
        } finally {
            // Runs even when an assertion fails, so later logins with 123456 still work.
            server.user("13812345678").put("password", ShopServer.md5("123456"));
        }
    }

    @Test
    public void alterPasswordChecksAndWrongOldPassword() throws Exception {
        login("13812345678", true);
        UserSession.getInstance().setPendingAction(1);
        AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
        // Each submit breaks one field in the order the screen checks them; "abc12" has five
        // characters and fails the length rule that "abc1234" passes.
        assertEquals("请输入原密码", submit(alter, "", "abc1234", "abc1234"));
        assertEquals("请输入新密码", submit(alter, "123456", "", "abc1234"));
        assertEquals(alter.getString(R.string.string_new_password_input_error), submit(alter, "123456", "abc12", "abc12"));
        assertEquals(alter.getString(R.string.string_confirm_password_empty_input), submit(alter, "123456", "abc1234", ""));
        assertEquals(alter.getString(R.string.string_confirm_password_error_hint), submit(alter, "123456", "abc1234", "abc1235"));
        // A wrong old password passes the local checks and is refused by the server; the screen
        // stays open and the stored hash is unchanged.
        fill(alter, "654321", "abc1234", "abc1234");
        click(alter, R.id.btn_reset_password_confirm_alter);
        TestBackend.idleUntil(() -> "原密码错误".equals(toast()));
        assertFalse(alter.isFinishing());
        assertEquals(ShopServer.md5("123456"), server.user("13812345678").getString("password"));
    }

    /** Logs the user in as the login screen leaves it, with the pay password permission its menus give or not. */
    private static UserLoginData login(String mobile, boolean payPasswordPermission) throws Exception {
        UserLoginData user = TestBackend.login(mobile);
        // The user data is stored again after the flag is set, so UserSession holds the changed
        // value whatever setUserLoginData keeps.
        user.setPayPasswordEditPermission(payPasswordPermission);
        UserSession.getInstance().setUserLoginData(user);
        return user;
    }

    private MainNewActivity startMain() {
        // Stored in the field so tearDown destroys this screen.
        mainController = Robolectric.buildActivity(MainNewActivity.class).setup();
        return mainController.get();
    }

    private static SafetySettingActivity openSafety() {
        // Sets the session's pending action to 1 before building the screen directly, as each test
        // file here does.
        UserSession.getInstance().setPendingAction(1);
        return Robolectric.buildActivity(SafetySettingActivity.class).setup().get();
    }

    private static String submit(AlterPasswordActivity alter, String old, String password, String confirm) {
        fill(alter, old, password, confirm);
        click(alter, R.id.btn_reset_password_confirm_alter);
        // click has already idled, so this reads the toast of a check made on the device; server
        // replies need idleUntil.
        return toast();
    }

    private static void fill(AlterPasswordActivity alter, String old, String password, String confirm) {
        ((EditText) alter.findViewById(R.id.editText_safety_setting_old_password)).setText(old);
        ((EditText) alter.findViewById(R.id.editText_reset_password_new)).setText(password);
        ((EditText) alter.findViewById(R.id.editText_reset_password_confirm)).setText(confirm);
    }

    /** Taps a view and lets the tap finish (ButterKnife takes the next tap only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The shown view under root whose text is this, or null. */
    private static View find(View root, String text) {
        // A hidden view and all its children are skipped, so entries on pages that are not shown
        // never match.
        if (!root.isShown()) {
            return null;
        }
        // Only an exact match on the whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match found is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // Returns "" when no toast exists yet, so idleUntil conditions can call equals on it
        // safely.
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }
}
