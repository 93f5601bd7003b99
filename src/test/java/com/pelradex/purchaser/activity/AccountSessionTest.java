/*
 * Covers the audit status screen for refused, pending and passed companies, logging out from three
 * screens, and the app's reaction when the server's token lifetime or sessions run out. Each test
 * logs in an account whose company is in a given audit state, builds screens with open or
 * startMain, and polls TestBackend.idleUntil until server replies have been handled. Results are
 * checked both on screen and in ShopServer's session lookup. mainController keeps the main
 * activity so tearDown can destroy it, and tearDown also puts back the token lifetime of 7200 that
 * the expiry test lowers.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.fragment.MineFragment;
import com.pelradex.purchaser.util.ActivityNavigator;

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
 * The audit status screen, logging out, and what an expired token (S001) or session (S003) leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    private ShopServer server;
    /**
     * Set only by startMain, so it stays null in tests that never open the main screen.
     */
    private ActivityController<MainNewActivity> mainController;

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
        // Undoes setTokenTtl(0) even when expiredTokenIsRenewedAndExpiredSessionLogsInAgain fails
        // partway.
        server.setTokenTtl(7200);
        if (mainController != null) {
            mainController.destroy();
        }
    }

    @Test
    public void refusedAuditShowsTheReasonAndLeadsToCompanyDetails() throws Exception {
        TestBackend.login("13700002222");
        AuditStatusActivity audit = open(AuditStatusActivity.class);
        TextView status = audit.findViewById(R.id.tx_audit_status_describe);
        // The status text is empty until the server reply is shown.
        TestBackend.idleUntil(() -> status.length() > 0);
        assertEquals("审核未通过", status.getText().toString());
        TextView reason = audit.findViewById(R.id.tx_audit_status_refuse_reason);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("营业执照图片不清晰，请重新上传", reason.getText().toString());

        click(audit, R.id.btn_audit_status_jump_hint);
        Intent next = shadowOf(audit).getNextStartedActivity();
        assertEquals(PerfectCompanyActivity.class.getName(), next.getComponent().getClassName());
        // The company-details screen receives the refused company's id, c2004, in _data.
        assertEquals("c2004", next.getStringExtra("_data"));
        assertTrue(audit.isFinishing());
    }

    @Test
    public void auditUnderWayCountsDownHomeAndPassedAuditLogsInAgain() throws Exception {
        TestBackend.login("13700001111");
        AuditStatusActivity underWay = open(AuditStatusActivity.class);
        TextView status = underWay.findViewById(R.id.tx_audit_status_describe);
        TestBackend.idleUntil(() -> status.length() > 0);
        assertEquals("审核中", status.getText().toString());
        assertEquals(View.GONE, underWay.findViewById(R.id.tx_audit_status_refuse_reason).getVisibility());
        // The pending-audit screen closes itself after its countdown, and no next screen is
        // started.
        TestBackend.idleUntil(underWay::isFinishing);
        assertNull(shadowOf(underWay).getNextStartedActivity());

        // The session id is kept to confirm afterwards that the server dropped it on logout.
        String sessionId = TestBackend.login("13812345678").getSessionId();
        AuditStatusActivity passed = open(AuditStatusActivity.class);
        TextView passedStatus = passed.findViewById(R.id.tx_audit_status_describe);
        TestBackend.idleUntil(() -> passedStatus.length() > 0);
        assertEquals("审核通过", passedStatus.getText().toString());
        click(passed, R.id.btn_audit_status_jump_hint);
        TestBackend.idleUntil(() -> "退出成功".equals(toast()));
        assertNull(server.sessionUser(sessionId));
        Intent login = shadowOf(passed).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A passed audit logs out and sends the user to the login screen in normalLogin mode.
        assertEquals("normalLogin", login.getStringExtra("_mode"));
    }

    @Test
    public void exitOnTheAuditScreenLogsOut() throws Exception {
        String sessionId = TestBackend.login("13700001111").getSessionId();
        AuditStatusActivity audit = open(AuditStatusActivity.class);
        TestBackend.idleUntil(() -> ((TextView) audit.findViewById(R.id.tx_audit_status_describe)).length() > 0);
        click(audit, R.id.btn_audit_status_exit);
        TestBackend.idleUntil(() -> "退出成功".equals(toast()));
        assertNull(server.sessionUser(sessionId));
        // Exit removes the server session but starts no other screen.
        assertNull(shadowOf(audit).getNextStartedActivity());
    }

    @Test
    public void logoutFromMineResetsTheMainScreen() throws Exception {
        String sessionId = TestBackend.login("13812345678").getSessionId();
        MainNewActivity main = startMain();
        main.findViewById(R.id.id_main_navigation_mine).performClick();
        ViewPager pager = main.findViewById(R.id.id_main_container_viewpager);
        // The mine tab is pager page 3; after logout the pager returns to page 0.
        TestBackend.idleUntil(() -> pager.getCurrentItem() == 3);
        View footer = footer(main);
        footer.performClick();
        TestBackend.idleUntil(() -> "退出成功".equals(toast()) && pager.getCurrentItem() == 0);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(server.sessionUser(sessionId));
    }

    @Test
    public void exitOnCompanyDetailsLogsOut() throws Exception {
        String sessionId = TestBackend.login("13987654321").getSessionId();
        UserSession.getInstance().setPendingAction(1);
        Activity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityNavigator.startPerfectCompanyActivity(from, null, true, true);
        PerfectCompanyActivity perfect = Robolectric.buildActivity(PerfectCompanyActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // On this screen the toolbar's right text is the exit action.
        TextView exit = perfect.findViewById(R.id.id_toolbar_right_text);
        assertEquals("退出", exit.getText().toString());
        click(perfect, R.id.id_toolbar_right_text);
        TestBackend.idleUntil(perfect::isFinishing);
        assertNull(server.sessionUser(sessionId));
    }

    @Test
    public void expiredTokenIsRenewedAndExpiredSessionLogsInAgain() throws Exception {
        TestBackend.login("13812345678");
        MainNewActivity main = startMain();
        String token = UserSession.getInstance().getRegistrationId();
        // A lifetime of 0 makes the server treat tokens as already expired, so the next request
        // has to renew its token.
        server.setTokenTtl(0);
        SafetySettingActivity stale = open(SafetySettingActivity.class);
        // A changed registration id shows the app fetched a new token; the screen opened with the
        // stale one never showed its pay-password button.
        TestBackend.idleUntil(() -> !token.equals(UserSession.getInstance().getRegistrationId()));
        assertFalse(stale.findViewById(R.id.btn_safety_setting_alter_pay_password).isShown());
        server.setTokenTtl(7200);
        SafetySettingActivity renewed = open(SafetySettingActivity.class);
        // With the normal lifetime restored, a fresh screen loads and shows the button.
        TestBackend.idleUntil(() -> renewed.findViewById(R.id.btn_safety_setting_alter_pay_password).isShown());

        // Expiring every server session makes the next request fail with a session error instead
        // of a token error.
        server.expireSessions();
        open(SafetySettingActivity.class);
        TestBackend.idleUntil(() -> "登录失效，请重新登录".equals(toast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The login screen is started from the main activity, not from the settings screen, and in
        // againLogin mode.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("againLogin", login.getStringExtra("_mode"));
    }

    private MainNewActivity startMain() {
        mainController = Robolectric.buildActivity(MainNewActivity.class).setup();
        return mainController.get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        UserSession.getInstance().setPendingAction(1);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The mine page's last row, 退出登录, scrolled into view. */
    private static View footer(MainNewActivity main) {
        RecyclerView list = null;
        // Picks MineFragment's list; if the fragment is absent, list stays null and the calls
        // below throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                list = fragment.getView().findViewById(R.id.id_recyclerView);
            }
        }
        int last = list.getAdapter().getItemCount() - 1;
        // Only rows the layout manager has laid out can be found, so the last row is scrolled into
        // view and the looper is run before findViewByPosition.
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.getLayoutManager().findViewByPosition(last);
        assertEquals("退出登录", ((TextView) footer.findViewById(R.id.btn_length_bottom_operation)).getText().toString());
        return footer;
    }

    /** Taps a view and lets the tap finish (ButterKnife takes the next tap only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the queued main-thread work lets the tap's callbacks and ButterKnife's re-enable
        // step finish before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // An empty string means no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }
}
