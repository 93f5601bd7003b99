/*
 * Logs in through LoginActivity, opened from the mine tab of MainNewActivity, against ShopServer.
 * setUp logs out, clears the saved account, fetches a token and starts the main screen. Each test
 * opens the login screen from the mine tab, fills mobile, password and the captcha read from the
 * screen's private captchaToken field, and taps the bottom button. After a successful login the
 * app loads a session page in its web view; finishSessionPage fires that page's finished callback.
 * The tests then check where the app ends up: the mine tab, home, or a screen chosen by the
 * company's state on the server.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.util.PrefsCache;
import com.pelradex.purchaser.widget.CustomX5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
 * Logging in (LoginActivity) against the backend stand-in, from the main screen's mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private ShopServer server;
    /**
     * Kept so tearDown can destroy the main screen each test starts.
     */
    private ActivityController<MainNewActivity> mainController;
    private MainNewActivity main;

    @Before
    public void setUp() throws Exception {
        // A tap left unfinished by an earlier test would keep ButterKnife from taking any tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestBackend.start();
        TestBackend.grantPermissions();
        UserSession.getInstance().logout();
        // No account saved by an earlier login: another account's login would also go back home.
        PrefsCache prefs = PrefsCache.getInstance(RuntimeEnvironment.getApplication(), "LoginInfo");
        // An empty saved account, so each test's login begins with no earlier account remembered.
        prefs.putString(LoginActivity.accountKey, "");
        prefs.commit();
        // The token comes before the main screen is built, so the app already holds one when it
        // starts.
        TestBackend.token();
        mainController = Robolectric.buildActivity(MainNewActivity.class).setup();
        main = mainController.get();
    }

    @After
    public void tearDown() {
        // No access token left behind: a later test starts from the app's own state (no token yet).
        UserSession.getInstance().setRegistrationId(null);
        mainController.destroy();
    }

    /**
     * Full success path: the pager moves to index 3, the mine tab, only after the session page has
     * finished.
     */
    @Test
    public void loginFromTheMineTabOpensMine() throws Exception {
        LoginActivity login = openLogin();
        fill(login, "13812345678", "123456", captcha(login));
        login.findViewById(R.id.btn_login_bottom_operation).performClick();
        finishSessionPage(login);

        ViewPager pager = main.findViewById(R.id.id_main_container_viewpager);
        TestBackend.idleUntil(() -> pager.getCurrentItem() == 3);
        assertEquals(login.getString(R.string.string_login_success_hint), toast());
        assertTrue(login.isFinishing());
        // Checked on the server as well: the session id the app holds belongs to this mobile.
        assertEquals("13812345678", server.sessionUser(UserSession.getInstance().getSessionId()).getString("mobile"));
        // The pay-password permission comes from the menu permissions the login call sets.
        assertTrue(UserSession.getInstance().getUserLoginData().isPayPasswordEditPermission());
        // The mobile is saved under accountKey, the value setUp cleared.
        assertEquals("13812345678", PrefsCache.getInstance(login, "LoginInfo").getString(LoginActivity.accountKey, ""));
    }

    @Test
    public void inputChecksAndBackGoesHome() throws Exception {
        LoginActivity login = openLogin();
        // Each submit breaks one input in the order the screen checks them; "1381234567" has ten
        // digits, one short.
        assertEquals(login.getString(R.string.string_login_input_mobile_hint), submit(login, "", "123456", "1"));
        assertEquals(login.getString(R.string.string_mobile_format_error), submit(login, "1381234567", "123456", "1"));
        assertEquals(login.getString(R.string.string_login_input_password_hint), submit(login, "13812345678", "", "1"));
        assertEquals(login.getString(R.string.string_vcode_empty_input), submit(login, "13812345678", "123456", ""));
        String code = captcha(login);
        // A wrong code keeps the first four characters and puts a different digit fifth: a code
        // such as 73920 becomes 73921, any other fifth character gives 0.
        assertEquals(login.getString(R.string.string_vcode_input_error), submit(login, "13812345678", "123456", (code.charAt(4) == '0' ? code.substring(0, 4) + "1" : code.substring(0, 4) + "0")));
        assertNotEquals(code, captcha(login));
        // No refused input logged anyone in.
        assertNull(UserSession.getInstance().getUserLoginData());

        // Tapping the mall tab first, then pressing back on the login screen, leaves the main
        // pager at index 0.
        main.findViewById(R.id.id_main_navigation_mall).performClick();
        login.onBackPressed();
        TestBackend.idleUntil(() -> ((ViewPager) main.findViewById(R.id.id_main_container_viewpager)).getCurrentItem() == 0);
    }

    @Test
    public void unknownMobileAndWrongPasswordRenewTheCode() throws Exception {
        LoginActivity login = openLogin();
        String code = captcha(login);
        fill(login, "13000000000", "123456", code);
        login.findViewById(R.id.btn_login_bottom_operation).performClick();
        // The server's refusal renews captchaToken, so the wait is on the captcha changing before
        // the toast is read.
        TestBackend.idleUntil(() -> !code.equals(captcha(login)));
        assertEquals("用户未注册", toast());

        String next = captcha(login);
        fill(login, "13812345678", "654321", next);
        login.findViewById(R.id.btn_login_bottom_operation).performClick();
        TestBackend.idleUntil(() -> !next.equals(captcha(login)));
        assertEquals("密码错误", toast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void routingByCompanyState() throws Exception {
        assertEquals(PerfectCompanyActivity.class.getName(), loginAndRoute("13987654321"));
        assertEquals(AuditStatusActivity.class.getName(), loginAndRoute("13700001111"));
        assertEquals(AuditStatusActivity.class.getName(), loginAndRoute("13700002222"));
        // Changing c2003 changes where 13700001111 is routed, from AuditStatusActivity to
        // PerfectCompanyActivity; finally puts back 2 and 1 so other tests see the company as
        // before.
        server.company("c2003").put("isPerfect", 1);
        server.company("c2003").put("auditStatus", 2);
        try {
            assertEquals(PerfectCompanyActivity.class.getName(), loginAndRoute("13700001111"));
        } finally {
            server.company("c2003").put("isPerfect", 2);
            server.company("c2003").put("auditStatus", 1);
        }
    }

    /** Logs this user in from the mine tab and returns the screen the login leads to. */
    private String loginAndRoute(String mobile) throws Exception {
        // Logs out first, because routingByCompanyState logs several users in one after another.
        UserSession.getInstance().logout();
        LoginActivity login = openLogin();
        fill(login, mobile, "123456", captcha(login));
        login.findViewById(R.id.btn_login_bottom_operation).performClick();
        finishSessionPage(login);
        // peekNextStartedActivity waits without taking the intent, so getNextStartedActivity below
        // still returns it.
        TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    private LoginActivity openLogin() {
        // While logged out, the mine tab starts LoginActivity; the intent it starts is reused so
        // the login screen gets the same extras.
        main.findViewById(R.id.id_main_navigation_mine).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        UserSession.getInstance().setPendingAction(1);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Fires the page-finished callback of the session page once the login has loaded it. */
    private static void finishSessionPage(LoginActivity login) throws Exception {
        CustomX5WebView webView = login.findViewById(R.id.webView_login);
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        // The page loads only after the login reply, so the wait is on the last URL containing
        // /sessionLogin/.
        TestBackend.idleUntil(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("/sessionLogin/"));
        assertEquals("http://m.shop.example/sessionLogin/" + UserSession.getInstance().getSessionId(),
                shadowOf(view).getLastLoadedUrl());
        // The shadow web view only records the URL, so the test calls onPageFinished itself to let
        // the login go on.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    private static String captcha(LoginActivity login) {
        // Reads the private captchaToken field by reflection, the value the screen's captcha check
        // compares against.
        return ReflectionHelpers.getField(login, "captchaToken");
    }

    private static void fill(Activity activity, String mobile, String password, String code) {
        ((EditText) activity.findViewById(R.id.editText_account)).setText(mobile);
        ((EditText) activity.findViewById(R.id.editText_password)).setText(password);
        ((EditText) activity.findViewById(R.id.editText_verification_code)).setText(code);
    }

    private static String submit(LoginActivity login, String mobile, String password, String code) {
        fill(login, mobile, password, code);
        // The button is enabled before each tap, so the tap reaches the click handler whatever
        // state the last check left it in.
        login.findViewById(R.id.btn_login_bottom_operation).setEnabled(true);
        login.findViewById(R.id.btn_login_bottom_operation).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return toast();
    }

    private static String toast() {
        // No null check: callers must have had a toast shown first, otherwise this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }
}
