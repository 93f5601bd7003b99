package com.pelradex.purchaser.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.AccountManageActivity;
import com.pelradex.purchaser.activity.CollectionListActivity;
import com.pelradex.purchaser.activity.HelpCentreActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.activity.PerfectCompanyActivity;
import com.pelradex.purchaser.activity.SafetySettingActivity;
import com.pelradex.purchaser.activity.WebViewActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.UserLoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab of the main screen (MineFragment, UIMineHeaderView), opened from the bottom bar by a
 * logged-in user of an approved company, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private ActivityController<MainNewActivity> controller;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestBackend.grantPermissions();
        TestBackend.login("13812345678");
        TestBackend.token();
    }

    @Test
    public void mineTabShowsTheCompanyHeaderOrdersAndCategories() throws Exception {
        openMineTab();
        assertEquals("[交易管理, 账户管理, 我的收藏, 抽奖管理]", categories().toString());

        tap(main.findViewById(R.id.layout_mine_company_info));
        Intent company = next(PerfectCompanyActivity.class);
        assertEquals("c2001", company.getStringExtra("_data"));
        assertFalse(company.getBooleanExtra("_type", true));

        tap(main.findViewById(R.id.btn_mine_wait_pay));
        assertEquals("http://m.market.example/purchaser/myOrder/1", next(WebViewActivity.class).getStringExtra("_url"));

        tap(category("账户管理"));
        Intent accounts = next(AccountManageActivity.class);
        assertTrue(accounts.getStringExtra("_data").contains("companyManagementPur"));

        tap(category("我的收藏"));
        next(CollectionListActivity.class);
    }

    @Test
    public void settingsOpenTheirScreensAboutUsItsPageAndTheFooterLogsOut() throws Exception {
        openMineTab();
        RecyclerView mine = (RecyclerView) main.findViewById(R.id.layout_mine_company_info).getParent().getParent();
        mine.scrollToPosition(mine.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(find(main.getWindow().getDecorView(), "安全设置"));
        next(SafetySettingActivity.class);
        tap(find(main.getWindow().getDecorView(), "帮助中心"));
        next(HelpCentreActivity.class);

        tap(find(main.getWindow().getDecorView(), "服务热线"));
        TestBackend.idleUntil(() -> find(dialogView(), "0512-12345678") != null);
        tap(find(dialogView(), "呼叫"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:051212345678", dial.getDataString());

        tap(find(main.getWindow().getDecorView(), "关于我们"));
        TestBackend.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent about = next(WebViewActivity.class);
        assertEquals("http://m.shop.example/purchaser/helpDetail/h9001/2", about.getStringExtra("_url"));
        assertEquals("mine", about.getStringExtra("_mode"));

        tap((View) find(main.getWindow().getDecorView(), "退出登录").getParent());
        TestBackend.idleUntil(() -> !UserSession.getInstance().isLoggedIn());
        assertEquals("退出成功", toast());
    }

    @Test
    public void categoriesDropActivitiesAddTheLotteryAndFollowTheNextLogin() throws Exception {
        openMineTab();
        tap(category("交易管理"));
        assertEquals("http://m.market.example/purchaser/transactionManage", next(WebViewActivity.class).getStringExtra("_url"));
        tap(category("抽奖管理"));
        assertEquals("http://m.market.example/purchaser/lotteryManage", next(WebViewActivity.class).getStringExtra("_url"));

        UserLoginData user = UserSession.getInstance().getUserLoginData();
        user.setPurMenus("[{\"enText\":\"activitiesManagement\",\"text\":\"活动管理\"},"
                + "{\"enText\":\"contractManage\",\"text\":\"合同管理\"},"
                + "{\"enText\":\"myCollection\",\"text\":\"我的收藏\",\"children\":\"[]\"}]");
        UserSession.getInstance().setUserLoginData(user);
        EventBus.getDefault().post(new EventData("userLogin"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[合同管理, 我的收藏, 抽奖管理]", categories().toString());
        tap(category("合同管理"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The main screen goes as the app would close it (its subscribers leave the event bus). */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Starts the app from its launcher and taps 我的 in the bottom bar. */
    private void openMineTab() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainNewActivity.class, launch).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.id_main_bottom_navigation_view))
                .setSelectedItemId(R.id.id_main_navigation_mine);
        ViewPager pager = main.findViewById(R.id.id_main_container_viewpager);
        TestBackend.idleUntil(() -> pager.getCurrentItem() == 3 && categories().size() > 0);
        shadowOf(main).clearNextStartedActivities();
    }

    /** A user's tap: the click, then what it posts (ButterKnife takes the next click only after that). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<String> categories() {
        List<String> texts = new ArrayList<>();
        ViewGroup grid = main.findViewById(R.id.mine_category_recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.id_mine_category_textView)).getText().toString());
        }
        return texts;
    }

    /** The grid cell of this category (the view the user taps). */
    private View category(String text) {
        return (View) find(main.findViewById(R.id.mine_category_recyclerView), text).getParent();
    }

    private Intent next(Class<? extends Activity> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View dialogView() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
