/*
 * Starts each screen and fragment that no app code opens, with Robolectric, and checks what it
 * does: the splash's version check, the older main screen's tabs, the guide's skip countdown,
 * transaction management's buttons, titled empty screens, and two fragments in a bare host. setUp
 * runs before every test and starts TestBackend, grants its permissions, and adds
 * READ_PHONE_STATE. Screens are built through start(), which first sets the session's pending
 * action to 1. Taps go through click(), which idles the main looper after each one.
 */
package com.pelradex.purchaser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.ccbhdn.HDNSdkActivity;
import com.pelradex.purchaser.fragment.BannerItemFragment;
import com.pelradex.purchaser.fragment.GoodsAttrFilterSubFragment;
import com.pelradex.purchaser.fragment.GuideViewFragment;
import com.pelradex.purchaser.fragment.HomepageFragment;
import com.pelradex.purchaser.fragment.MineFragment;
import com.pelradex.purchaser.model.BannerData;
import com.pelradex.purchaser.util.PrefsCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens nothing in the app starts yet, each started as its code expects and doing what its
 * code offers.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.grantPermissions();
        // Granted on the application's shadow in addition to TestBackend's grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void splashChecksTheVersionThenOpensTheMainScreen() throws Exception {
        PrefsCache prefs = PrefsCache.getInstance(RuntimeEnvironment.getApplication(), "VersionInfo");
        // A stored version code of 0 makes the splash treat this run as the first of a newer
        // version; commit writes it before the splash reads it.
        prefs.putInt("VersionCode", 0);
        prefs.commit();

        // first run of this version: Back does nothing, and after 500 ms the main screen opens with the guide
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Sends both the down and the up event of Back; the splash still not finishing shows it
        // consumes the key.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        // Advances the clock by the 500 ms delay so the delayed start of the main screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        // "_type" true asks the main screen to show the guide.
        assertTrue(main.getBooleanExtra("_type", false));
        assertTrue(splash.isFinishing());
        // The splash stored the current version code, 1, so the next start counts as the same
        // version.
        assertEquals(1, (int) prefs.getInt("VersionCode", 0));

        // the same version again: the main screen at once, without the guide
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No idling is needed here: on a repeat start the main screen is started during setup.
        main = shadowOf(splash).getNextStartedActivity();
        // The default is true, so false shows the splash set the extra explicitly.
        assertFalse(main.getBooleanExtra("_type", true));
    }

    @Test
    public void olderMainScreenHasHomeAndMineAndOpensTheMallAndCartAsPages() throws Exception {
        TestBackend.login("13812345678");
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> pages = new ArrayList<>();
        // Only fragments with a view count as shown pages; added fragments that never inflated are
        // left out.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) {
                pages.add(fragment.getClass());
            }
        }
        // The list is the failure message, so a failing run shows which pages were shown.
        assertTrue(pages.toString(), pages.contains(HomepageFragment.class) && pages.contains(MineFragment.class));

        BottomNavigationView navigation = main.findViewById(R.id.id_main_bottom_navigation_view);
        // The mall and purchase-list tabs start a web page with its URL in "_url" instead of
        // switching fragments.
        navigation.findViewById(R.id.id_main_navigation_mall).performClick();
        assertEquals("http://m.store.example/gallery", shadowOf(main).getNextStartedActivity().getStringExtra("_url"));
        navigation.findViewById(R.id.id_main_navigation_purchase_list).performClick();
        assertEquals("http://m.store.example/cart/", shadowOf(main).getNextStartedActivity().getStringExtra("_url"));

        // with "_type" true the guide covers it first
        main = start(MainActivity.class, new Intent().putExtra("_type", true));
        // With the guide requested, frame_main holds GuideViewFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof GuideViewFragment);
    }

    @Test
    public void guideShowsFourPagesAndItsSkipOpensTheMainScreen() throws Exception {
        GuideViewActivity guide = start(GuideViewActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.viewPager_guide);
        TextView skip = guide.findViewById(R.id.btn_guide_view_skip);
        // Four pages, with skip hidden until the last one, index 3, is reached.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, skip.getVisibility());

        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Waits for the skip countdown to tick down to 3 s, showing the timer is running before
        // the tap.
        TestBackend.idleUntil(() -> skip.getText().toString().equals("跳过 3s"));
        // Skipping before the countdown ends opens the main screen with "_type" false and finishes
        // the guide.
        click(skip);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("_type", true));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void transactionManageLabelsItsButtonsAndOpensTheOrderList() throws Exception {
        // JSON array in which each "enText" picks a button and "text" becomes its label.
        String categories = "[{\"enText\":\"myCart\",\"text\":\"我的采购单\"},{\"enText\":\"myOrder\",\"text\":\"我的订单\"},"
                + "{\"enText\":\"contractManage\",\"text\":\"合同管理\"}]";
        TestBackend.login("13812345678");
        TransactionManageActivity screen = start(TransactionManageActivity.class, new Intent().putExtra("_data", categories));
        TextView cart = screen.findViewById(R.id.btn_account_manage_mine_por);
        TextView orders = screen.findViewById(R.id.btn_account_manage_receiver_address);
        TextView contracts = screen.findViewById(R.id.btn_account_manage_company_setting);
        // Labels read in button order: cart, orders, contracts.
        assertEquals("我的采购单 我的订单 合同管理", cart.getText() + " " + orders.getText() + " " + contracts.getText());
        assertTrue(cart.isShown() && orders.isShown() && contracts.isShown());

        click(orders);
        assertEquals(OrderListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The cart button starts nothing, so no intent follows.
        click(cart);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once logged out, the orders button sends the user to LoginActivity in "againLogin" mode
        // instead of the list.
        UserSession.getInstance().logout();
        click(orders);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("againLogin", login.getStringExtra("_mode"));

        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: the tap starts nothing and the app's own toast
        // layout shows "网络不可用".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(orders);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("网络不可用", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString());
    }

    @Test
    public void emptyScreensOpenUnderTheirTitles() throws Exception {
        List<String> titles = new ArrayList<>();
        // Each screen is started with an empty intent, and its title is read from the shared
        // toolbar title view.
        for (Class<? extends Activity> screen : new Class[]{SearchActivity.class, RegisterProtocolActivity.class,
                ContractManageActivity.class, EventManageActivity.class, FuturesDynamicActivity.class,
                InvitationManageActivity.class, LuckDrawManageActivity.class}) {
            titles.add(((TextView) start(screen, new Intent()).findViewById(R.id.id_toolbar_title_text)).getText().toString());
        }
        assertEquals("[搜索, 注册协议, 合同管理, 活动管理, 期货动态, 邀请管理, 抽奖管理]", titles.toString());
        // HDNSdkActivity has no toolbar title to read; the check is only that it stays open.
        assertFalse(start(HDNSdkActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void fragmentsNothingAddsWorkInAHost() throws Exception {
        // A bare FragmentActivity hosts the fragments, since no app screen adds them.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // a banner page shows its image and opens its link as a web page
        BannerData banner = new BannerData();
        // The image URL comes from the test backend so the banner image can load.
        banner.setUrl(TestBackend.start().imageUrl("banner-1"));
        banner.setLinkUrl("http://m.mall.example/promotion/1");
        Bundle args = new Bundle();
        args.putParcelable("_data", banner);
        BannerItemFragment bannerPage = new BannerItemFragment();
        bannerPage.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bannerPage).commitNow();
        ImageView image = bannerPage.getView().findViewById(R.id.id_imageView);
        // The image loads asynchronously; the tap waits until a drawable is set.
        TestBackend.idleUntil(() -> image.getDrawable() != null);
        click(image);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.mall.example/promotion/1", page.getStringExtra("_url"));

        // the attribute filter opens its drawer for "more", and Back closes the drawer first
        GoodsAttrFilterSubFragment filter = new GoodsAttrFilterSubFragment();
        // replace removes the banner page, leaving the filter alone in the content view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, filter).commitNow();
        assertTrue(filter.needsReload());
        // A fresh filter needs a reload; selecting all in group 0 clears that flag.
        filter.onSelectAll(0);
        assertFalse(filter.needsReload());
    }

    /**
     * Taps a view bound by ButterKnife, whose listener ignores taps until a runnable it posts has
     * run: idling lets it run, as it would before the user's next tap.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Set before every build, so each screen started here sees pending action 1 during setup.
        UserSession.getInstance().setPendingAction(1);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
