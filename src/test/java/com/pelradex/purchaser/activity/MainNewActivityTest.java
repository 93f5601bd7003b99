/*
 * Each test starts the launcher activity through launch(), which resolves the launcher Intent,
 * runs the full setup and idles the looper. launch() keeps every controller in started, so
 * tearDown can idle once more and destroy each screen. setUp starts the backend server and resets
 * shared state before every test: the ButterKnife tap guard, the session's login and registration
 * id, and the "VersionInfo" preferences read at launch. Tests then change those preferences or the
 * server's data, and drive the screen with taps, key events and direct fragment callbacks. They
 * wait on the main looper with TestBackend.idleUntil, and the helpers at the end find fragments,
 * child fragments and views by text or id.
 */
package com.pelradex.purchaser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.dialog.DownLoadApkFragment;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.dialog.MIITNotificationDialogFragment;
import com.pelradex.purchaser.dialog.PickerGoodsCountFragment;
import com.pelradex.purchaser.dialog.PromotionActionDialogFragment;
import com.pelradex.purchaser.dialog.UpdateVersionDialogFragment;
import com.pelradex.purchaser.fragment.AdShowFragment;
import com.pelradex.purchaser.fragment.GuideViewFragment;
import com.pelradex.purchaser.fragment.HomepageFragment;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.PromotionActionData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.model.VersionInfoData;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ShopServer;
import butterknife.internal.DebouncingOnClickListener;
import me.pelsatix.android.lifecycle.FragmentLifecycleDispatcher;
import me.pelsatix.android.lifecycle.fragment.FragmentLifecycleListener;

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

    /**
     * Holds every controller built in a test, launches and the web page alike, in build order;
     * tearDown destroys each, so no screen of one test lives on into the next.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * The server TestBackend.start returns. Tests read and change its users, companies, sessions
     * and carts directly to set up cases and check results.
     */
    private ShopServer server;
    /**
     * The "VersionInfo" preferences decide what launch shows: guide (VersionCode), privacy notice
     * (MIITNotifyStatus), stored ad (adUrl, linkUrl, endTime) and the daily draw (date).
     */
    private PrefsCache prefs;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // a tap lost with the looper of an earlier test leaves ButterKnife's one-tap-at-a-time guard shut
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        UserSession.getInstance().logout();
        // With no registration id, launch has to fetch a token; the first test checks that it
        // stays null until the network connects.
        UserSession.getInstance().setRegistrationId(null);
        // a returning user who has agreed to the notice, with no ad stored and today's draw done
        prefs = PrefsCache.getInstance(RuntimeEnvironment.getApplication(), "VersionInfo");
        // Tests that want the guide put another value here, 0 or 7; the guide writes 1 back when
        // it ends.
        prefs.putInt("VersionCode", 1);
        // Tests that want the notice put 0; agreeing writes 1 back, while disagreeing leaves 0.
        prefs.putInt("MIITNotifyStatus", 1);
        // An empty endTime means no ad is stored; the ad test waits for the home page to write a
        // non-empty one.
        prefs.putString("endTime", "");
        // Today's date in datePattern marks the draw as done; tests that want the promotion dialog
        // put "" instead.
        prefs.putString("date", DateUtils.formatNow(DateUtils.datePattern));
        prefs.commit();
    }

    @After
    public void tearDown() {
        // Runs what is still queued while the screens are alive, so this test's pending tasks do
        // not run against destroyed screens.
        idle();
        for (ActivityController<? extends Activity> controller : started) {
            // Pause, stop and destroy in Android's order; an activity already finishing is still
            // taken through all three.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchGetsATokenAndLoadsTheHomePageAndBackTwiceExits() throws Exception {
        // With every permission granted, launch goes on to the main screen without a permission
        // dialog.
        TestBackend.grantPermissions();
        // the app's fragments relay their lifecycle to a listener added to the shared dispatcher
        List<String> events = new ArrayList<>();
        // The proxy implements whatever methods FragmentLifecycleListener declares. It records a
        // method's name only when the call's first argument is a HomepageFragment. equals answers
        // by identity, so removeListener can find this very instance; every other call returns
        // null.
        FragmentLifecycleListener listener = (FragmentLifecycleListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FragmentLifecycleListener.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof HomepageFragment) {
                        events.add(method.getName());
                    }
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                });
        FragmentLifecycleDispatcher.getInstance().addListener(listener);
        // The listener is registered only around launch, so the events cover the home fragment's
        // way up to resume and nothing after.
        MainNewActivity activity = launch();
        FragmentLifecycleDispatcher.getInstance().removeListener(listener);
        // Six calls in Fragment lifecycle order, each exactly once, show the home fragment was
        // attached and resumed once.
        assertEquals(Arrays.asList("onFragmentAttached", "onFragmentCreated", "onFragmentViewCreated",
                "onFragmentActivityCreated", "onFragmentStarted", "onFragmentResumed"), events);
        // Launch creates the Download folder under the cache directory; the update test later
        // expects the apk to be saved in it.
        assertTrue(new File(StorageCache.getInstance().getCacheDir(), "Download").isDirectory());
        // The full-screen frame that hosts the guide and the ad stays hidden, because setUp's
        // preferences call for neither.
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        // No token is fetched before the network is reported connected.
        assertNull(UserSession.getInstance().getRegistrationId());

        TestBackend.connect();
        // 行业资讯 appears on the home tab only once the home data has loaded, which happens after the
        // connect.
        TestBackend.idleUntil(() -> homeTexts(activity).contains("行业资讯"));
        assertNotNull(UserSession.getInstance().getRegistrationId());

        // The first back press only warns with a toast and leaves the screen open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("再按一次退出应用", toast());
        assertFalse(activity.isFinishing());
        // The second press comes right after, without the looper advancing, and finishes the
        // activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermissionRefusedAsksAgainThenOffersTheSettingsAndGoesOn() throws Exception {
        // Permissions are not granted here, so launch stops at the app's permission request.
        MainNewActivity activity = launch();
        // Until the request is answered, the main screen's bottom navigation is not built.
        assertNull(activity.findViewById(R.id.id_main_bottom_navigation_view));

        // refused with a rationale: the explaining dialog asks again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Every permission in the last request is refused; with a rationale flagged for storage,
        // the app shows an explaining dialog instead of giving up.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button asks again, and the new request lists phone state and then storage.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // refused for good: the settings dialog, whose 取消 goes on to the main screen
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Refused again, now with no rationale: the app treats the refusal as final.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // A different dialog from the rationale one, so this is the settings dialog, not the first
        // shown again.
        assertNotEquals(rationale, settings);
        // The negative button is 取消. It shows the refusal toast and then builds the main screen
        // anyway.
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("您拒绝了权限，可能会导致该应用内部发生错误,请尽快授权", toast());
        assertNotNull(activity.findViewById(R.id.id_main_bottom_navigation_view));
    }

    @Test
    public void expiredTokenIsRenewedAndTheHomeTabReloads() throws Exception {
        TestBackend.grantPermissions();
        // The server does not take this id, so launch must get a new one.
        UserSession.getInstance().setRegistrationId("expired-token");
        MainNewActivity activity = launch();
        // The id changes once the renewal is done, yet 行业资讯 is still absent: the renewal alone
        // does not load the home page.
        TestBackend.idleUntil(() -> !"expired-token".equals(UserSession.getInstance().getRegistrationId()));
        assertFalse(homeTexts(activity).contains("行业资讯"));

        // Tapping the Home tab loads the home data again, now with the new id.
        activity.findViewById(R.id.id_main_navigation_home).performClick();
        TestBackend.idleUntil(() -> homeTexts(activity).contains("行业资讯"));
    }

    @Test
    public void firstRunGuideShowsFourPagesAndSkipsToTheMainScreen() throws Exception {
        TestBackend.grantPermissions();
        // 0 differs from the 1 setUp stores, so the guide shows; the notice is pending too.
        prefs.putInt("VersionCode", 0);
        prefs.putInt("MIITNotifyStatus", 0);
        MainNewActivity activity = launch();
        ViewPager pages = activity.findViewById(R.id.viewPager_guide);
        TextView skip = activity.findViewById(R.id.btn_guide_view_skip);
        // The guide sits in the full-screen frame, which is visible; the skip button stays hidden
        // on the first of the four pages.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.GONE, skip.getVisibility());

        // Moving to the last page brings up the skip button with a countdown. The pattern accepts
        // 1 to 3 s left, because the looper may already have run part of it.
        pages.setCurrentItem(3);
        TestBackend.idleUntil(() -> skip.getText().toString().matches("跳过 [1-3]s"));
        skip.performClick();
        idle();
        // Skip removes the guide and hides its frame again.
        assertNull(findFragment(activity, GuideViewFragment.class));
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        // the privacy notice waits for the guide
        assertNotNull(findFragment(activity, MIITNotificationDialogFragment.class));
        // The guide writes VersionCode 1 back, so the next launch skips it.
        assertEquals(1, (int) prefs.getInt("VersionCode", 0));
    }

    @Test
    public void guideShowsOnlyWhenTheVersionChangedAndEndsWithItsCountdown() throws Exception {
        TestBackend.grantPermissions();
        // With setUp's stored 1, launch shows no guide.
        assertNull(findFragment(launch(), GuideViewFragment.class));

        // 7 brings the guide back, just as 0 does.
        prefs.putInt("VersionCode", 7);
        MainNewActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.viewPager_guide)).setCurrentItem(3);
        // No tap this time: the countdown on the last page ends the guide by itself.
        TestBackend.idleUntil(() -> findFragment(activity, GuideViewFragment.class) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
        // A third launch shows no guide, since the guide stored the new value when it ended.
        assertNull(findFragment(launch(), GuideViewFragment.class));
    }

    @Test
    public void adStoredByTheHomePageShowsOnTheNextRunAndItsTapOpensTheLink() throws Exception {
        TestBackend.grantPermissions();
        launch();
        TestBackend.connect();
        // The home page stores an ad from the server, with its image URL in adUrl and a non-empty
        // endTime.
        TestBackend.idleUntil(() -> !prefs.getString("endTime", "").isEmpty());
        assertEquals(server.imageUrl("launch_ad_spring"), prefs.getString("adUrl", ""));

        // The second launch reads the stored ad and shows it before the main screen.
        MainNewActivity activity = launch();
        AdShowFragment ad = findFragment(activity, AdShowFragment.class);
        assertNotNull(ad);
        TextView skip = activity.findViewById(R.id.btn_ad_show_skip);
        // The ad's skip button counts down, showing 1 or 2 s depending on how far the looper has
        // got.
        TestBackend.idleUntil(() -> skip.getText().toString().matches("跳过 [12]s"));
        // Tapping the ad image starts the web page with the ad's link in "_url" and "adLink" as
        // the mode.
        activity.findViewById(R.id.img_ad_content).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://m.shop.example/activity/spring", web.getStringExtra("_url"));
        assertEquals("adLink", web.getStringExtra("_mode"));

        // the web page coming to the front closes the ad
        started.add(Robolectric.buildActivity(WebViewActivity.class, web).setup().windowFocusChanged(true));
        // The ad fragment goes away only after the web page has been built and given window focus.
        TestBackend.idleUntil(() -> findFragment(activity, AdShowFragment.class) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.id_main_frame_content).getVisibility());
    }

    @Test
    public void adShowsUntilItsEndTimeAndClosesBySkipOrCountdown() throws Exception {
        TestBackend.grantPermissions();
        // An ad is stored directly, with an empty link.
        prefs.putString("adUrl", server.imageUrl("launch_ad_spring"));
        prefs.putString("linkUrl", "");
        prefs.putString("endTime", "2000-01-01 00:00:00");
        // An endTime in the past: the stored ad is not shown.
        assertNull(findFragment(launch(), AdShowFragment.class));

        // An endTime in the future: each later launch shows the ad.
        prefs.putString("endTime", "2099-12-31 23:59:59");
        MainNewActivity skipped = launch();
        // The first way to close the ad is a tap on skip.
        skipped.findViewById(R.id.btn_ad_show_skip).performClick();
        idle();
        assertNull(findFragment(skipped, AdShowFragment.class));

        MainNewActivity waited = launch();
        assertNotNull(findFragment(waited, AdShowFragment.class));
        // The second way: the countdown runs out without any tap.
        TestBackend.idleUntil(() -> findFragment(waited, AdShowFragment.class) == null);
        assertEquals(View.GONE, waited.findViewById(R.id.id_main_frame_content).getVisibility());
    }

    @Test
    public void privacyNoticeLinksOpenTheirPagesAndAgreeIsStored() throws Exception {
        TestBackend.grantPermissions();
        prefs.putInt("MIITNotifyStatus", 0);
        MainNewActivity activity = launch();
        // The notice shows because MIITNotifyStatus is 0.
        MIITNotificationDialogFragment notice = findFragment(activity, MIITNotificationDialogFragment.class);
        TextView content = notice.getView().findViewById(R.id.tx_miit_notification_content);
        // The test takes the first clickable span as the registration agreement link and the
        // second as the privacy policy link, by the URL each one starts.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("http://m.mall.example/registerAgree", shadowOf(activity).getNextStartedActivity().getStringExtra("_url"));
        links[1].onClick(content);
        assertEquals("http://m.mall.example/privacy", shadowOf(activity).getNextStartedActivity().getStringExtra("_url"));

        // Agree removes the notice, keeps the app open and stores 1, so the next launch shows no
        // notice.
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
        // Disagree finishes the activity at once, before any idle, and leaves 0 stored.
        findFragment(activity, MIITNotificationDialogFragment.class).getView()
                .findViewById(R.id.tx_miit_notification_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, (int) prefs.getInt("MIITNotifyStatus", 0));
    }

    @Test
    public void purchaseListAndMineAskForLoginOrTheCompanyFirst() throws Exception {
        TestBackend.grantPermissions();
        TestBackend.token();
        MainNewActivity activity = launch();
        ViewPager pages = activity.findViewById(R.id.id_main_container_viewpager);
        // When logged out, the purchase-list tab starts LoginActivity in "backHomeLogin" mode
        // instead of switching page.
        activity.findViewById(R.id.id_main_navigation_purchase_list).performClick();
        assertEquals("backHomeLogin", assertStarted(activity, LoginActivity.class).getStringExtra("_mode"));
        // The Mine tab also sends a logged-out user to LoginActivity.
        activity.findViewById(R.id.id_main_navigation_mine).performClick();
        assertStarted(activity, LoginActivity.class);

        // The logins change mid-test without a relaunch, because each tab reads the session when
        // it is tapped.
        TestBackend.login("13987654321"); // company details not filled in
        activity.findViewById(R.id.id_main_navigation_purchase_list).performClick();
        assertStarted(activity, PerfectCompanyActivity.class);
        TestBackend.login("13700001111"); // company under audit
        activity.findViewById(R.id.id_main_navigation_mine).performClick();
        assertStarted(activity, AuditStatusActivity.class);
        // Each redirect leaves the pager on the home page.
        assertEquals(0, pages.getCurrentItem());

        TestBackend.login("13812345678"); // company approved
        activity.findViewById(R.id.id_main_navigation_purchase_list).performClick();
        // With an approved company, the tabs switch pages: purchase list 2, mall 1, mine 3, home
        // 0.
        assertEquals(2, pages.getCurrentItem());
        activity.findViewById(R.id.id_main_navigation_mall).performClick();
        assertEquals(1, pages.getCurrentItem());
        activity.findViewById(R.id.id_main_navigation_mine).performClick();
        // The Mine tab's switch goes through the looper, so it is awaited instead of read at once.
        TestBackend.idleUntil(() -> pages.getCurrentItem() == 3);
        activity.findViewById(R.id.id_main_navigation_home).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void cartBadgeShowsTheCountAndNinetyNinePlusAboveNinetyNine() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity activity = launch();
        TextView badge = activity.findViewById(R.id.tv_purchase_list_count);
        assertEquals("0", badge.getText().toString());
        // selectItem sets the badge. Counts up to 99 show as they are; 100 shows as 99+.
        activity.selectItem(9);
        assertEquals("9", badge.getText().toString());
        activity.selectItem(99);
        assertEquals("99", badge.getText().toString());
        activity.selectItem(100);
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void homePageShowsEverySectionOfItsChainFromTheBackend() throws Exception {
        TestBackend.grantPermissions();
        // An empty date makes today's draw due, so the promotion dialog is requested.
        prefs.putString("date", "");
        MainNewActivity activity = launch();
        TestBackend.connect();
        HomepageFragment home = findFragment(activity, HomepageFragment.class);
        // The goods list and the promotion dialog come from separate requests, so the test waits
        // for both.
        TestBackend.idleUntil(() -> homeTexts(activity).contains("锦纶短纤 毛型")
                && findChild(home, PromotionActionDialogFragment.class) != null);
        List<String> texts = homeTexts(activity);
        // The first 化纤商城 is an entry, the second the mall list's heading; assertInOrder matches
        // them at two separate places. The price-trend and mall lists each show four goods.
        assertInOrder(texts, "化纤商城", "纱线商城", "行业资讯", "期货动态", "物流查询", "帮助中心", "联系客服",
                "锦纶6切片市场成交放量，主流报价稳中有升",
                "PTA", "5902", "+22", "+0.37%", "乙二醇", "4448", "-22", "-0.49%", "短纤", "7350", "0", "0",
                "价格趋势", "涤纶长丝 POY", "▲ 50", "涤纶长丝 FDY", "▼ 29.5", "锦纶 DTY", "持平", "涤纶短纤 棉型", "▲ 40",
                "化纤商城", "涤纶短纤 棉型", "涤纶短纤 中长型", "粘胶短纤 棉型", "锦纶短纤 毛型");
        // Checked against every text on the home tab, not only the ordered part.
        assertFalse(texts.contains("积分商城"));
        assertFalse(texts.contains("棉花"));
        // logged out: every price is behind its lock
        assertEquals(8, viewsShowing(home.getView(), R.id.img_goods_list_item_price_lock));
        assertEquals(0, viewsShowing(home.getView(), R.id.tx_goods_list_item_price));
        // The banner view's first child is its ViewPager, and its adapter holds three banners.
        assertEquals(3, ((ViewPager) ((ViewGroup) home.getView().findViewById(R.id.banner_view)).getChildAt(0))
                .getAdapter().getCount());
        assertNotNull(findChild(home, PromotionActionDialogFragment.class));
        // Asking for the draw stores today's date, so no second request is made the same day.
        assertEquals(DateUtils.formatNow(DateUtils.datePattern), prefs.getString("date", ""));
    }

    @Test
    public void homePageTapsOpenTheBannerLinkACategoryPageTheMallTabOrTheLoginHint() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity activity = launch();
        TestBackend.connect();
        TestBackend.idleUntil(() -> homeTexts(activity).contains("锦纶短纤 毛型"));
        View home = findFragment(activity, HomepageFragment.class).getView();
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        // The first banner page opens its topic link.
        banners.getChildAt(0).performClick();
        assertEquals("http://m.shop.example/topic/polyester", shadowOf(activity).getNextStartedActivity().getStringExtra("_url"));
        // row climbs from the text up to its list row, which takes the tap.
        row(textView(home, "行业资讯")).performClick();
        assertEquals("http://m.mall.example/news/newsList", shadowOf(activity).getNextStartedActivity().getStringExtra("_url"));

        // When logged out, the operation button on the POY row starts LoginActivity directly.
        row(textView(home, "涤纶长丝 POY")).findViewById(R.id.btn_goods_list_item_operation).performClick();
        assertEquals("normalLogin", assertStarted(activity, LoginActivity.class).getStringExtra("_mode"));
        // The same button on the 锦纶短纤 毛型 row shows a login hint dialog instead; its confirm button
        // then starts the login.
        row(textView(home, "锦纶短纤 毛型")).findViewById(R.id.btn_goods_list_item_operation).performClick();
        idle();
        HintFragment hint = findChild(findFragment(activity, HomepageFragment.class), HintFragment.class);
        assertEquals("需要登录，才能选购哦！", ((TextView) hint.getView().findViewById(R.id.id_hint_content_textView)).getText().toString());
        hint.getView().findViewById(R.id.id_hint_confirm_btn).performClick();
        assertEquals("normalLogin", assertStarted(activity, LoginActivity.class).getStringExtra("_mode"));

        // textView returns the first shown match, the 化纤商城 entry, which switches the main pager to
        // the mall page.
        row(textView(home, "化纤商城")).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_main_container_viewpager)).getCurrentItem());
    }

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsTheApkAndOpensTheInstaller() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity activity = launch();
        TestBackend.connect();
        HomepageFragment home = findFragment(activity, HomepageFragment.class);
        // The server's version is newer, so the home page adds the update dialog as its child.
        TestBackend.idleUntil(() -> findChild(home, UpdateVersionDialogFragment.class) != null);
        View update = findChild(home, UpdateVersionDialogFragment.class).getView();
        assertEquals("1. 首页新增期货行情\n2. 进货单支持按重量采购\n3. 修复已知问题",
                ((TextView) update.findViewById(R.id.tx_update_version_msg_content)).getText().toString());

        // the download may end before the looper is idle again: catch its dialog as it opens
        List<NumberProgressBar> progress = new ArrayList<>();
        // With recursive false, only the home fragment's direct children are watched, which is
        // where the download dialog is added.
        home.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof DownLoadApkFragment) {
                    progress.add((NumberProgressBar) v.findViewById(R.id.number_progress_bar));
                }
            }
        }, false);
        update.findViewById(R.id.btn_update_version_confirm).performClick();
        // Done means both the completion toast has shown and the download dialog has gone.
        TestBackend.idleUntil(() -> "apk下载完成".equals(toast()) && findChild(home, DownLoadApkFragment.class) == null);
        // The installer Intent is a VIEW on the apk with the package-archive type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(new File(StorageCache.getInstance().getCacheDir(), "Download"), "pelradex.apk"), apk);
        // The file the server serves is 64 KiB, so the whole download was written.
        assertEquals(64 * 1024, apk.length());
        // The progress bar caught as the dialog opened reached 100.
        assertEquals(100, progress.get(0).getProgress());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndAMissingDownloadUrlIsReported() throws Exception {
        TestBackend.grantPermissions();
        HomepageFragment home = findFragment(launch(), HomepageFragment.class);
        VersionInfoData version = new VersionInfoData();
        version.setVersion(1);
        version.setDownloadUrl("");
        // onVersion is called directly. Version 1 brings no dialog, while 2 below does.
        home.onVersion(version);
        idle();
        assertNull(findChild(home, UpdateVersionDialogFragment.class));

        version.setVersion(2);
        home.onVersion(version);
        idle();
        // An empty download URL lets the dialog open, but confirm only shows a toast.
        findChild(home, UpdateVersionDialogFragment.class).getView().findViewById(R.id.btn_update_version_confirm).performClick();
        idle();
        assertEquals("下载地址未获取到!", toast());
    }

    @Test
    public void promotionShowsOnceADayAndOnlyWithinItsDates() throws Exception {
        TestBackend.grantPermissions();
        prefs.putString("date", "");
        MainNewActivity first = launch();
        TestBackend.connect();
        HomepageFragment home = findFragment(first, HomepageFragment.class);
        TestBackend.idleUntil(() -> findChild(home, PromotionActionDialogFragment.class) != null);
        // Tapping the draw's banner opens the lottery page and closes the dialog.
        findChild(home, PromotionActionDialogFragment.class).getView().findViewById(R.id.img_promotion_action_banner).performClick();
        idle();
        assertEquals("http://m.shop.example/lottery", shadowOf(first).getNextStartedActivity().getStringExtra("_url"));
        assertNull(findChild(home, PromotionActionDialogFragment.class));

        // the same day: the draw is not asked for again
        MainNewActivity second = launch();
        TestBackend.idleUntil(() -> homeTexts(second).contains("锦纶短纤 毛型"));
        HomepageFragment again = findFragment(second, HomepageFragment.class);
        assertNull(findChild(again, PromotionActionDialogFragment.class));

        // The first draw ended yesterday at 23:59:59; neither it nor the next one shows.
        PromotionActionData draw = new PromotionActionData();
        draw.setStartTime("2020-01-01 00:00:00");
        draw.setEndTime(DateUtils.subtractDays(DateUtils.formatNow(DateUtils.datePattern), 1) + " 23:59:59");
        again.onPromotion(draw);
        // subtractDays with -1 gives tomorrow, so this draw has not started yet.
        draw.setStartTime(DateUtils.subtractDays(DateUtils.formatNow(DateUtils.datePattern), -1) + " 00:00:00");
        draw.setEndTime("2099-12-31 23:59:59");
        again.onPromotion(draw);
        idle();
        assertNull(findChild(again, PromotionActionDialogFragment.class));
        // This draw starts now and ends today at 00:00:00, earlier than its start; the test
        // expects it to show anyway.
        draw.setStartTime(DateUtils.formatNow(DateUtils.dateTimePattern));
        draw.setEndTime(DateUtils.formatNow(DateUtils.datePattern) + " 00:00:00");
        again.onPromotion(draw);
        idle();
        assertNotNull(findChild(again, PromotionActionDialogFragment.class));
    }

    @Test
    public void loggedInHomeChecksTheSessionMergesTheCompanyAndShowsTheCartCount() throws Exception {
        TestBackend.grantPermissions();
        UserLoginData user = TestBackend.login("13812345678");
        // stale on this phone: the company has been completed since
        user.setIsPerfect(1);
        user.setAvatarUrl("");
        MainNewActivity activity = launch();
        TestBackend.connect();
        TextView badge = activity.findViewById(R.id.tv_purchase_list_count);
        // The expected badge is the server's own count of the cart lines for this user.
        String inCart = String.valueOf(server.trade.cart(server.user("13812345678")).size());
        TestBackend.idleUntil(() -> badge.getText().toString().equals(inCart) && homeTexts(activity).contains("锦纶短纤 毛型"));
        assertNotEquals("0", inCart);
        // After launch the session carries the server's company state and avatar.
        assertEquals(2, UserSession.getInstance().getUserLoginData().getIsPerfect());
        assertEquals(server.imageUrl("c2001-head"), UserSession.getInstance().getUserLoginData().getAvatarUrl());
        // Logged in, the rows show prices instead of locks.
        assertInOrder(homeTexts(activity), "涤纶长丝 POY", "¥7650", "锦纶短纤 毛型", "¥15800");
        assertEquals(0, viewsShowing(findFragment(activity, HomepageFragment.class).getView(), R.id.img_goods_list_item_price_lock));
    }

    @Test
    public void invalidSessionLogsOutQuietlyAndStopsBeforeTheCompanyAndCart() throws Exception {
        TestBackend.grantPermissions();
        // The session is closed on the server before launch, so the phone holds a session the
        // server no longer knows.
        server.closeSession(TestBackend.login("13812345678").getSessionId());
        MainNewActivity activity = launch();
        TestBackend.connect();
        TestBackend.idleUntil(() -> !UserSession.getInstance().isLoggedIn() && homeTexts(activity).contains("锦纶短纤 毛型"));
        idle();
        // The logout is quiet: no toast is shown.
        assertNull(toast());
        // The badge stays at 0 and all eight locks stay, because the logout comes before the cart
        // and the prices are fetched.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_purchase_list_count)).getText().toString());
        assertEquals(8, viewsShowing(findFragment(activity, HomepageFragment.class).getView(), R.id.img_goods_list_item_price_lock));
    }

    @Test
    public void addToCartFromTheHomePageChecksTheCountsAndUpdatesTheBadge() throws Exception {
        TestBackend.grantPermissions();
        // A fresh buyer, so the cart starts empty and the badge can be read as a count of this
        // test's adds.
        String buyer = newBuyer();
        TestBackend.login(buyer);
        MainNewActivity activity = launch();
        TestBackend.connect();
        TestBackend.idleUntil(() -> homeTexts(activity).contains("锦纶短纤 毛型"));
        HomepageFragment home = findFragment(activity, HomepageFragment.class);
        TextView badge = activity.findViewById(R.id.tv_purchase_list_count);

        View picker = pick(home, "锦纶短纤 毛型");
        TextView confirm = picker.findViewById(R.id.btn_picker_goods_count_confirm);
        TextView count = picker.findViewById(R.id.et_compute_edit_input);
        count.setText("41"); // 40 in stock
        assertEquals("商品库存不足", ((TextView) picker.findViewById(R.id.tx_picker_goods_count_weight)).getText().toString());
        // With more boxes than in stock, the picker names the shortfall and its confirm button
        // takes no tap.
        assertFalse(confirm.isClickable());
        count.setText("0");
        tapConfirm(confirm);
        // 0 is refused with its own toast.
        assertEquals("箱数必须为大于0的整数", toast());
        count.setText("");
        tapConfirm(confirm);
        // An empty count is refused with another toast.
        assertEquals("请输入箱数", toast());
        // a count above the stock, typed while a tapped button rests, keeps it closed
        confirm.performClick();
        count.setText("41");
        // Two seconds pass, the button's rest ends, and it still takes no tap, because of the 41
        // typed meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(confirm.isClickable());
        count.setText("30");
        // 30 boxes of 300 kg at ¥15800 a tonne
        assertEquals("¥142200", ((TextView) picker.findViewById(R.id.tx_picker_goods_count_price)).getText().toString());
        tapConfirm(confirm);
        // The badge counts cart lines, so the first add of these goods makes it 1.
        TestBackend.idleUntil(() -> "1".equals(badge.getText().toString()));
        assertEquals("成功加入进货单", toast());
        assertNull(findChild(home, PickerGoodsCountFragment.class));

        // 30 more pass the picker, but the cart would then hold more than the stock
        ((TextView) pick(home, "锦纶短纤 毛型").findViewById(R.id.et_compute_edit_input)).setText("30");
        tapConfirm((TextView) findChild(home, PickerGoodsCountFragment.class).getView().findViewById(R.id.btn_picker_goods_count_confirm));
        // 30 + 30 = 60 boxes is more than the 40 in stock, so the server refuses the second add.
        TestBackend.idleUntil(() -> "商品库存不足".equals(toast()));
        assertEquals("1", badge.getText().toString());
        // The cart keeps the first line with its 30 boxes, and the badge stays at 1.
        assertEquals(30, server.trade.cart(server.user(buyer)).get(0).getIntValue("boxes"));
    }

    @Test
    public void addToCartAsksForTheCompanyOrTheAuditFirst() throws Exception {
        TestBackend.grantPermissions();
        MainNewActivity activity = launch();
        HomepageFragment home = findFragment(activity, HomepageFragment.class);
        GoodsData goods = new GoodsData();
        TestBackend.login("13987654321"); // company details not filled in
        // onOperation is called directly with an empty GoodsData; the logins change without a
        // relaunch.
        home.onOperation(goods, 102);
        assertStarted(activity, PerfectCompanyActivity.class);
        TestBackend.login("13700001111"); // company under audit
        home.onOperation(goods, 102);
        assertStarted(activity, AuditStatusActivity.class);
        // Neither redirect opens the count picker.
        assertNull(findChild(home, PickerGoodsCountFragment.class));
    }

    // ------------------------------------------------------------------------------------------

    /** Starts the app as the launcher does. */
    @SuppressWarnings("unchecked")
    private MainNewActivity launch() throws Exception {
        // The launcher is found through the package manager, so the test starts whatever the
        // manifest marks as launcher; the unchecked cast expects MainNewActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)
                .get(0).activityInfo.name;
        Class<MainNewActivity> launcher = (Class<MainNewActivity>) Class.forName(name);
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(launcher, main).setup();
        // Kept in started so tearDown destroys it.
        started.add(controller);
        // Work posted while starting runs before the test looks at the screen.
        idle();
        return controller.get();
    }

    /** The user answers the app's last permission request. */
    private static void answerPermissions(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        // as the system does when it hands over the answer: the next request may be made
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The activity receives the answer through its own callback, and the idle runs what it
        // posts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static void idle() {
        // Runs only what is already due. Delayed work such as countdowns needs
        // TestBackend.idleUntil or idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent assertStarted(Activity activity, Class<? extends Activity> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // Compares by class name, taken from the Intent's component.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Fragment> T findFragment(MainNewActivity activity, Class<T> type) {
        // Searches only the activity's top-level fragments, returning the first of the type or
        // null; dialogs of the home page need findChild.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the app's own toast layout through tx_toast_message; null when no toast has shown
        // in this test.
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    /** Taps 选购 on the home goods row showing this name and returns the count picker it opens. */
    private static View pick(HomepageFragment home, String goods) {
        // The tap goes to the row's operation button, and the idle lets the picker be added to the
        // home fragment.
        row(textView(home.getView(), goods)).findViewById(R.id.btn_goods_list_item_operation).performClick();
        idle();
        return findChild(home, PickerGoodsCountFragment.class).getView();
    }

    /** Taps the picker's confirm button, then lets the 2 s in which it takes no tap pass. */
    private static void tapConfirm(TextView confirm) {
        assertTrue(confirm.isClickable());
        confirm.performClick();
        // Moves the clock past the 2 s rest, so the next check finds the button open again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A new buyer whose company is complete and approved, with an empty cart; returns the mobile. */
    private String newBuyer() {
        // The last eight digits of the nanosecond clock, zero-padded: 1234567890123 gives
        // 67890123. With "136" in front, the mobile has 11 digits.
        String id = String.format("%08d", System.nanoTime() % 100000000L);
        // A copy of company c2001 with its own pk and name, so the new buyer's company is complete
        // and approved like c2001.
        JSONObject company = (JSONObject) server.company("c2001").clone();
        company.put("pk", "c" + id);
        company.put("name", "苏州新采购商" + id);
        server.addCompany(company);
        // A copy of the approved user with its own mobile and member pk, tied to the new company,
        // so the new buyer's cart is separate from the approved user's.
        JSONObject user = (JSONObject) server.user("13812345678").clone();
        user.put("mobile", "136" + id);
        user.put("memberPk", "m" + id);
        user.put("companyPk", "c" + id);
        server.addUser(user);
        return user.getString("mobile");
    }

    private static <T extends Fragment> T findChild(HomepageFragment home, Class<T> type) {
        // Looks in the home fragment's child manager, where the home page adds its dialogs;
        // returns the first of the type or null.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The first shown TextView with exactly this text. */
    private static TextView textView(View view, String text) {
        // Searched depth-first, parent before children. isShown checks the view and its ancestors,
        // so hidden texts never match.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row a view is in. */
    private static View row(View view) {
        // Climbs parents until one is a RecyclerView, and returns the view directly below it.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** How many views with this id are shown. */
    private static int viewsShowing(View view, int id) {
        // isShown counts a view only if it and all its ancestors are visible.
        int count = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += viewsShowing(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return count;
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        int from = 0;
        for (String text : expected) {
            // Each text is searched only after the previous match. For texts [A, B, A] and
            // expected A, A: the first A is found at 0, so from becomes 1; in [B, A] the second A
            // is at 1, so from becomes 3.
            int at = texts.subList(from, texts.size()).indexOf(text);
            assertTrue(text + " in order in " + texts, at >= 0);
            from += at + 1;
        }
    }

    /** The texts the home tab shows. */
    private static List<String> homeTexts(MainNewActivity activity) {
        List<String> texts = new ArrayList<>();
        // Walks the home fragment's view parent before children, so texts come in layout order.
        visibleTexts(findFragment(activity, HomepageFragment.class).getView(), texts);
        return texts;
    }

    private static void visibleTexts(View view, List<String> texts) {
        // A null view covers a home fragment whose view is not created yet.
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
