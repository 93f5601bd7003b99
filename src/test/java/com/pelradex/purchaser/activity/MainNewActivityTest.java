package com.pelradex.purchaser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.dialog.MIITNotificationDialogFragment;
import com.pelradex.purchaser.fragment.AdShowFragment;
import com.pelradex.purchaser.fragment.GuideViewFragment;
import com.pelradex.purchaser.fragment.HomepageFragment;
import com.pelradex.purchaser.util.DateUtils;
import com.pelradex.purchaser.util.PrefsCache;
import com.pelradex.purchaser.util.StorageCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app and its main screen, from the launcher, against the backend stand-in: permissions, token,
 * first-run guide, launch ad, privacy notice, bottom navigation and the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MainNewActivityTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private ShopServer server;
    private PrefsCache prefs;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        UserSession.getInstance().logout();
        UserSession.getInstance().setRegistrationId(null);
        // a returning user who has agreed to the notice, with no ad stored and today's draw done
        prefs = PrefsCache.getInstance(RuntimeEnvironment.getApplication(), "VersionInfo");
        prefs.putInt("VersionCode", 1);
        prefs.putInt("MIITNotifyStatus", 1);
        prefs.putString("endTime", "");
        prefs.putString("date", DateUtils.formatNow(DateUtils.datePattern));
        prefs.commit();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchGetsATokenAndLoadsTheHomePageAndBackTwiceExits() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity activity = launch();
        assertTrue(new File(StorageCache.getInstance().getCacheDir(), "Download").isDirectory());
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        assertNull(UserSession.getInstance().getRegistrationId());

        connect();
        TestBackend.idleUntil(() -> homeTexts(activity).contains("行业资讯"));
        assertNotNull(UserSession.getInstance().getRegistrationId());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("再按一次退出应用", toast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermissionRefusedAsksAgainThenOffersTheSettingsAndGoesOn() throws Exception {
        MainNewActivity activity = launch();
        assertNull(activity.findViewById(R.id.id_main_bottom_navigation_view));

        // refused with a rationale: the explaining dialog asks again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // refused for good: the settings dialog, whose 取消 goes on to the main screen
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(rationale, settings);
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("您拒绝了权限，可能会导致该应用内部发生错误,请尽快授权", toast());
        assertNotNull(activity.findViewById(R.id.id_main_bottom_navigation_view));
    }

    @Test
    public void expiredTokenIsRenewedAndTheHomeTabReloads() throws Exception {
        TestBackend.grantPermissions();
        UserSession.getInstance().setRegistrationId("expired-token");
        MainNewActivity activity = launch();
        TestBackend.idleUntil(() -> !"expired-token".equals(UserSession.getInstance().getRegistrationId()));
        assertFalse(homeTexts(activity).contains("行业资讯"));

        activity.findViewById(R.id.id_main_navigation_home).performClick();
        TestBackend.idleUntil(() -> homeTexts(activity).contains("行业资讯"));
    }

    @Test
    public void firstRunGuideShowsFourPagesAndSkipsToTheMainScreen() throws Exception {
        TestBackend.grantPermissions();
        prefs.putInt("VersionCode", 0);
        prefs.putInt("MIITNotifyStatus", 0);
        MainNewActivity activity = launch();
        ViewPager pages = activity.findViewById(R.id.viewPager_guide);
        TextView skip = activity.findViewById(R.id.btn_guide_view_skip);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.GONE, skip.getVisibility());

        pages.setCurrentItem(3);
        TestBackend.idleUntil(() -> skip.getText().toString().matches("跳过 [1-3]s"));
        skip.performClick();
        idle();
        assertNull(findFragment(activity, GuideViewFragment.class));
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        // the privacy notice waits for the guide
        assertNotNull(findFragment(activity, MIITNotificationDialogFragment.class));
        assertEquals(1, (int) prefs.getInt("VersionCode", 0));
    }

    @Test
    public void guideShowsOnlyWhenTheVersionChangedAndEndsWithItsCountdown() throws Exception {
        TestBackend.grantPermissions();
        assertNull(findFragment(launch(), GuideViewFragment.class));

        prefs.putInt("VersionCode", 7);
        MainNewActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.viewPager_guide)).setCurrentItem(3);
        TestBackend.idleUntil(() -> findFragment(activity, GuideViewFragment.class) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        assertNull(findFragment(launch(), GuideViewFragment.class));
    }

    @Test
    public void adStoredByTheHomePageShowsOnTheNextRunAndItsTapOpensTheLink() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity first = launch();
        connect();
        TestBackend.idleUntil(() -> homeTexts(first).contains("行业资讯"));
        assertEquals(server.imageUrl("launch_ad_spring"), prefs.getString("adUrl", ""));

        MainNewActivity activity = launch();
        AdShowFragment ad = findFragment(activity, AdShowFragment.class);
        assertNotNull(ad);
        TextView skip = activity.findViewById(R.id.btn_ad_show_skip);
        TestBackend.idleUntil(() -> skip.getText().toString().matches("跳过 [12]s"));
        activity.findViewById(R.id.img_ad_content).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://m.shop.example/activity/spring", web.getStringExtra("_url"));
        assertEquals("adLink", web.getStringExtra("_mode"));

        // the web page coming to the front closes the ad
        started.add(Robolectric.buildActivity(WebViewActivity.class, web).setup().windowFocusChanged(true));
        TestBackend.idleUntil(() -> findFragment(activity, AdShowFragment.class) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
    }

    @Test
    public void adShowsUntilItsEndTimeAndClosesBySkipOrCountdown() throws Exception {
        TestBackend.grantPermissions();
        prefs.putString("adUrl", server.imageUrl("launch_ad_spring"));
        prefs.putString("linkUrl", "");
        prefs.putString("endTime", "2000-01-01 00:00:00");
        assertNull(findFragment(launch(), AdShowFragment.class));

        prefs.putString("endTime", "2099-12-31 23:59:59");
        MainNewActivity skipped = launch();
        skipped.findViewById(R.id.btn_ad_show_skip).performClick();
        idle();
        assertNull(findFragment(skipped, AdShowFragment.class));

        MainNewActivity waited = launch();
        assertNotNull(findFragment(waited, AdShowFragment.class));
        TestBackend.idleUntil(() -> findFragment(waited, AdShowFragment.class) == null);
        assertEquals(View.GONE, waited.findViewById(R.id.id_main_frame_content).getVisibility());
    }

    @Test
    public void privacyNoticeLinksOpenTheirPagesAndAgreeIsStored() throws Exception {
        TestBackend.grantPermissions();
        prefs.putInt("MIITNotifyStatus", 0);
        MainNewActivity activity = launch();
        MIITNotificationDialogFragment notice = findFragment(activity, MIITNotificationDialogFragment.class);
        TextView content = notice.getView().findViewById(R.id.tx_miit_notification_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("http://m.mall.example/registerAgree", shadowOf(activity).getNextStartedActivity().getStringExtra("_url"));
        links[1].onClick(content);
        assertEquals("http://m.mall.example/privacy", shadowOf(activity).getNextStartedActivity().getStringExtra("_url"));

        notice.getView().findViewById(R.id.tx_miit_notification_agree).performClick();
        idle();
        assertNull(findFragment(activity, MIITNotificationDialogFragment.class));
        assertFalse(activity.isFinishing());
        assertEquals(1, (int) prefs.getInt("MIITNotifyStatus", 0));
        assertNull(findFragment(launch(), MIITNotificationDialogFragment.class));
    }

    @Test
    public void disagreeingWithThePrivacyNoticeExits() throws Exception {
        TestBackend.grantPermissions();
        prefs.putInt("MIITNotifyStatus", 0);
        MainNewActivity activity = launch();
        findFragment(activity, MIITNotificationDialogFragment.class).getView()
                .findViewById(R.id.tx_miit_notification_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, (int) prefs.getInt("MIITNotifyStatus", 0));
    }

    @Test
    public void purchaseListAndMineAskForLoginOrTheCompanyFirst() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity activity = launch();
        activity.findViewById(R.id.id_main_navigation_purchase_list).performClick();
        assertStarted(activity, LoginActivity.class);
        activity.findViewById(R.id.id_main_navigation_mine).performClick();
        assertStarted(activity, LoginActivity.class);

        TestBackend.login("13987654321"); // company details not filled in
        activity.findViewById(R.id.id_main_navigation_purchase_list).performClick();
        assertStarted(activity, PerfectCompanyActivity.class);

        TestBackend.login("13812345678"); // company approved
        activity.findViewById(R.id.id_main_navigation_purchase_list).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.id_main_container_viewpager)).getCurrentItem());
        activity.findViewById(R.id.id_main_navigation_mall).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_main_container_viewpager)).getCurrentItem());
    }

    @Test
    public void cartBadgeShowsTheCountAndNinetyNinePlusAboveNinetyNine() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity activity = launch();
        TextView badge = activity.findViewById(R.id.tv_purchase_list_count);
        assertEquals("0", badge.getText().toString());
        activity.selectItem(9);
        assertEquals("9", badge.getText().toString());
        activity.selectItem(99);
        assertEquals("99", badge.getText().toString());
        activity.selectItem(100);
        assertEquals("99+", badge.getText().toString());
    }

    // ------------------------------------------------------------------------------------------

    /** Starts the app as the launcher does. */
    @SuppressWarnings("unchecked")
    private MainNewActivity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)
                .get(0).activityInfo.name;
        Class<MainNewActivity> launcher = (Class<MainNewActivity>) Class.forName(name);
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(launcher, main).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The system reports a connected Wi-Fi network, as it does when the app registers for it. */
    private static void connect() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    }

    /** The user answers the app's last permission request. */
    private static void answerPermissions(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        // as the system does when it hands over the answer: the next request may be made
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity activity, Class<? extends Activity> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static <T extends Fragment> T findFragment(MainNewActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    /** The texts the home tab shows. */
    private static List<String> homeTexts(MainNewActivity activity) {
        List<String> texts = new ArrayList<>();
        visibleTexts(findFragment(activity, HomepageFragment.class).getView(), texts);
        return texts;
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
