/*
 * Hosts the app's main screen: a four-tab pager driven by a bottom navigation bar, a full-screen
 * overlay frame for a guide or ad fragment, and a web view kept in step with the login state.
 * Startup runs from storage permission to checkAppVersion, which sets versionChanged; initViews
 * then picks the overlay and setupBottomNavigation builds the tabs. The purchase list and mine
 * tabs are gated by login and company audit checks, remembered in pendingTab and pendingMine until
 * a login, company info or EventBus event resolves them. Token refreshes, network broadcasts and
 * push intents feed back into homepage reloads and web view login pages.
 */
package com.pelradex.purchaser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.GlobalContext;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseActivity;
import com.pelradex.purchaser.callback.AccessTokenCallback;
import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.callback2.Pageable;
import com.pelradex.purchaser.callback2.Refreshable;
import com.pelradex.purchaser.callback2.Selectable;
import com.pelradex.purchaser.dialog.MIITNotificationDialogFragment;
import com.pelradex.purchaser.fragment.AdShowFragment;
import com.pelradex.purchaser.fragment.FiberMallFragment;
import com.pelradex.purchaser.fragment.GuideViewFragment;
import com.pelradex.purchaser.fragment.HomepageFragment;
import com.pelradex.purchaser.fragment.MineFragment;
import com.pelradex.purchaser.fragment.PurchaseListFragment;
import com.pelradex.purchaser.jpush.JPushManager;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.RegionData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.presenter.CompanyInfoRequest;
import com.pelradex.purchaser.presenter.TokenTask;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.BundleUtils;
import com.pelradex.purchaser.util.DateUtils;
import com.pelradex.purchaser.util.MetricsUtils;
import com.pelradex.purchaser.util.PrefsCache;
import com.pelradex.purchaser.util.StorageCache;
import com.pelradex.purchaser.util.WebViewLoader;
import com.pelradex.purchaser.widget.BottomNavigationHelper;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;
import io.reactivex.functions.Consumer;

import me.pelsatix.android.adapter.TabPagerAdapter;
import me.pelsatix.android.app.ActivityStack;
import me.pelsatix.android.logging.DebugLog;
import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.view.ViewPagerFixed;

public class MainNewActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        MIITNotificationDialogFragment.AgreementListener, CompanyInfoCallback,
        AccessTokenCallback, Refreshable, Selectable, Pageable {

    /**
     * Static flag, true between onResume and onPause, so other code can ask whether this screen is
     * in the foreground.
     */
    public static boolean isResumed;

    @BindView(R.id.id_main_bottom_navigation_view)
    BottomNavigationView mNavigationView;

    /**
     * Overlay container for the guide or ad fragment; it is made visible by showFragment and
     * hidden again in initViews or refresh.
     */
    @BindView(R.id.id_main_frame_content)
    FrameLayout mFrameContent;
    @BindView(R.id.id_main_container_viewpager)
    ViewPagerFixed mContainerViewpager;
    /**
     * Web view that only receives session login, logout and app login pages through WebViewLoader.
     */
    @BindView(R.id.main_reset_webview)
    CustomX5WebView mWebView;

    private TabPagerAdapter pagerAdapter;

    private TokenTask tokenRefresher;
    private CompanyInfoRequest companyPresenter;
    private GuideViewFragment guideFragment;
    private HomepageFragment homepageFragment;
    private AdShowFragment adFragment;

    private NetWorkChangeReceiver networkReceiver;
    private TextView badgeView;
    private String adUrl;    // 广告图片地址
    private String linkUrl;    // 广告跳转链接

    /**
     * True while nextPage has requested the mine tab; it stops the navigation callback from
     * requesting company info a second time when onCompanyInfo reselects the mine item.
     */
    private boolean pendingMine = false;
    /**
     * Starts true and is cleared once an access token arrives, so the network receiver requests a
     * token instead of just refreshing the homepage until then.
     */
    private boolean homepageStale = true;
    /**
     * Set only in checkAppVersion: true when the stored version code differs from the current one,
     * which makes initViews show the guide.
     */
    private boolean versionChanged = false;
    /**
     * True while the guide or ad overlay is up; onKeyDown swallows back presses during that time.
     */
    private boolean fragmentShowing = false;

    private long lastBackPressTime = 0;

    /**
     * Passed to HomepageFragment in its tab bundle: "waitLoad" when an overlay covers the screen,
     * "load" otherwise.
     */
    private String homeLoadState = "load";
    /**
     * Remembers whether home was the selected tab, so a second tap on home posts an
     * "updateHomepage" event.
     */
    private boolean homeSelected = true;
    /**
     * Tab waiting for login or audit: 2 is the purchase list, 3 is mine, and -1 means nothing is
     * pending.
     */
    private int pendingTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pending action is set to 0 before super.onCreate and to 1 in initLayout.
        UserSession.getInstance().setPendingAction(0);
        super.onCreate(savedInstanceState);
        DebugLog.d("mark", "on create=======");
        // Only the WRITE_EXTERNAL_STORAGE result is acted on; granting it is what leads to
        // checkAppVersion.
        requestPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        UserSession.getInstance().setPendingAction(1);
        setContentView(R.layout.activity_sub_main);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // Both helpers report back through this activity's onAccessToken and onCompanyInfo
        // callbacks.
        tokenRefresher = new TokenTask(this, this);
        companyPresenter = new CompanyInfoRequest(this, this);
    }

    @Override
    protected void initViews() {
        // opened from a push notification
        String pushType = getIntent().getStringExtra("jpush_type");
        // A launch from a push notification skips both the guide and the ad, so the pushed content
        // opens straight away.
        boolean shouldStartPushView = pushType != null && pushType.equalsIgnoreCase("jpush");

        // The new-version guide comes first; the ad is shown only when there is no guide and the
        // compliance notice has already been accepted.
        if (!shouldStartPushView && versionChanged) {
            fragmentShowing = true;
            // show version new feature
            guideFragment = new GuideViewFragment();
            showFragment(guideFragment);
            // This must be set before setupBottomNavigation runs, because that method copies
            // homeLoadState into the homepage tab's bundle.
            homeLoadState = "waitLoad";
        } else {
            // check for ad
            if (!shouldStartPushView && !shouldShowMiitNotice() && hasAdToShow()) {
                fragmentShowing = true;
                adFragment = new AdShowFragment();
                adFragment.setAdData(adUrl, linkUrl);
                showFragment(adFragment);
                homeLoadState = "waitLoad";
            } else {
                // With no overlay the status bar is restored at once instead of waiting for
                // refresh.
                mFrameContent.setVisibility(View.GONE);
                setStatusBarStyle();
                homeLoadState = "load";

                if (shouldStartPushView) { // 从jpush进入
                    openPushTarget();
                }
            }
        }

        setupBottomNavigation();
    }

    /**
     * Reads the push payload as JSON and opens WebViewActivity only when both the category key and
     * the "value" content key are non-empty; otherwise nothing happens.
     */
    private void openPushTarget() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("cn.jpush.android.EXTRA")) {
            JSONObject extraJson = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));
            String categoryPk = extraJson.getString("categoryPk");
            String contentPk = extraJson.getString("value");
            if (!TextUtils.isEmpty(categoryPk) && !TextUtils.isEmpty(contentPk)) {
                Intent intent = new Intent(MainNewActivity.this, WebViewActivity.class);
                intent.putExtra("categoryPk", categoryPk);
                intent.putExtra("contentPk", contentPk);
                // NEW_TASK together with CLEAR_TOP lets the web view start from the notification
                // path and clears activities stacked above an existing instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    private void setupBottomNavigation() {
        BottomNavigationHelper.disableShiftMode(mNavigationView);
        mNavigationView.setOnNavigationItemSelectedListener(this);
        mNavigationView.setSelectedItemId(R.id.id_main_navigation_home);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The anonymous adapter catches a NullPointerException thrown by finishUpdate and only
        // prints it.
        pagerAdapter = new TabPagerAdapter(this, fragmentManager) {
            @Override
            public void finishUpdate(ViewGroup container) {
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };

        // Tab order sets the pager indexes used everywhere else: 0 home, 1 mall, 2 purchase list,
        // 3 mine.
        pagerAdapter.addTab(HomepageFragment.class, BundleUtils.createBundle(homeLoadState));
        pagerAdapter.addTab(FiberMallFragment.class, BundleUtils.createBundle("cf"));
        pagerAdapter.addTab(PurchaseListFragment.class, null);
        pagerAdapter.addTab(MineFragment.class, null);

        // A limit of 4 covers all four tabs, so no tab's fragment is destroyed while others are
        // shown, and getActiveFragment can return it.
        mContainerViewpager.setOffscreenPageLimit(4);
        mContainerViewpager.setAdapter(pagerAdapter);
        mContainerViewpager.setCurrentItem(0, false);
        mContainerViewpager.setEnabled(false);

        // attach the count badge to the purchase list tab
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mNavigationView.getChildAt(0);
        // Child index 2 of the menu view is the third item, the purchase list, which is where the
        // count badge goes.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(2);
        final View badge = LayoutInflater.from(this).inflate(R.layout.menu_badge, menuView, false);
        badgeView = badge.findViewById(R.id.tv_purchase_list_count);
        badgeView.setText("0");
        itemView.addView(badge);

        // show privacy decl
        if (!versionChanged && shouldShowMiitNotice()) {
            new MIITNotificationDialogFragment()
                    .showNeatCenterDialog(getSupportFragmentManager());
        }
    }

    /**
     * Returns false when no end time is stored; adUrl and linkUrl are loaded only when
     * DateUtils.compareDates returns 0 for now against the stored end time, and the result depends
     * on adUrl being non-empty.
     */
    private boolean hasAdToShow() {
        PrefsCache prefsCache = PrefsCache.getInstance(this, "AdInfo");
        String adEndTime = prefsCache.getString("endTime", "");
        if (adEndTime == null || adEndTime.isEmpty()) {
            return false;
        }

        String formatPattern = DateUtils.dateTimePattern;
        String currentDateStr = DateUtils.formatNow(formatPattern);
        if (DateUtils.compareDates(currentDateStr, adEndTime, formatPattern) == 0) {
            adUrl = prefsCache.getString("adUrl", "");
            linkUrl = prefsCache.getString("linkUrl", "");
        }

        return adUrl != null && !adUrl.isEmpty();
    }

    private void showFragment(Fragment fragment) {
        mFrameContent.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.id_main_frame_content, fragment);
        // commitAllowingStateLoss lets the overlay be added even after the state has been saved,
        // at the cost that the transaction may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private boolean shouldShowMiitNotice() {
        PrefsCache prefsCache = PrefsCache.getInstance(this, "VersionInfo");
        int miitNotifyStatus = prefsCache.getInt("MIITNotifyStatus", 0);

        // The stored status stays 0 until onAgree writes 1, so the notice keeps appearing until
        // the user agrees.
        return miitNotifyStatus == 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        registerMessageReceiver();
        registerNetworkReceiver();

        // Region data is loaded with a null callback, so nothing here waits for it.
        RegionData.loadRemoteRegionData(null);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_main_navigation_home:
                // Posting happens only on a repeat tap while home was already selected and a
                // registration id exists; the first switch to home just moves the pager.
                if (homeSelected && UserSession.getInstance().getRegistrationId() != null) {
                    EventBus.getDefault().post(new EventData("updateHomepage"));
                }
                homeSelected = true;
                mContainerViewpager.setCurrentItem(0, false);
                break;
            case R.id.id_main_navigation_mall:
                homeSelected = false;
                mContainerViewpager.setCurrentItem(1, false);
                break;
            case R.id.id_main_navigation_purchase_list:
                homeSelected = false;
                // Purchase list and mine go through switchToTab, which first checks login; home
                // and mall move the pager directly.
                switchToTab(2);
                break;
            case R.id.id_main_navigation_mine:
                homeSelected = false;
                // When pendingMine is set this selection came from onCompanyInfo after the company
                // check passed, so the request is skipped and the flag is cleared.
                if (!pendingMine) {
                    switchToTab(3);
                }
                pendingMine = false;
                break;
        }
        return true;
    }

    /**
     * Records the requested tab before the login check, so a later "userLogin" event can return to
     * it. Tab 2 opens directly once logged in; tab 3 first fetches the company info and waits for
     * onCompanyInfo.
     */
    private void switchToTab(int index) {
        pendingTab = index;
        // When not logged in, checkLoginStatus is given "backHomeLogin"; pendingMine is cleared so
        // a later mine selection goes through the check again.
        if (!checkLoginStatus("backHomeLogin")) {
            pendingMine = false;
            return;
        }

        if (index == 2) {
            mContainerViewpager.setCurrentItem(2, false);
        } else if (index == 3) {
            UserLoginData loginData = UserSession.getInstance().getUserLoginData();
            companyPresenter.requestOwnCompanyInfo(loginData.getCompanyPk());
        }
    }

    /**
     * Moves to the mall tab and keeps the navigation bar's highlighted item in step with the
     * pager.
     */
    @Override
    public void prevPage() {
        mContainerViewpager.setCurrentItem(1, false);
        mNavigationView.setSelectedItemId(R.id.id_main_navigation_mall);
    }

    @Override
    public void nextPage() {
        // Setting pendingMine first makes onCompanyInfo also highlight the mine item once the
        // company check passes.
        pendingMine = true;
        switchToTab(3);
    }

    /**
     * Shows the purchase list count on the badge: 5 gives "5" on a circle, 12 gives "12" on an
     * oval because two digits need more width, and 150 gives "99+" on an oval.
     */
    @Override
    public void selectItem(int index) {
        if (index > 99) {
            badgeView.setText("99+");
        } else {
            badgeView.setText(String.format("%d", index));
        }

        int drawRes = index > 9 ? R.drawable.bg_rect_oval_red_shape : R.drawable.bg_circle_red_shape;
        badgeView.setBackgroundResource(drawRes);
    }

    @Override
    public void onCompanyInfo(CompanyInfoData data) {
        // A null result leaves the tab and pendingTab as they are.
        if (data == null) {
            return;
        }

        // An audit status other than 2 sends the user to the audit status screen and moves the
        // selection back to home, so the mine tab never opens unaudited.
        if (data.getAuditStatus() != 2) {
            ActivityNavigator.startAuditStatusActivity(this);
            mNavigationView.setSelectedItemId(R.id.id_main_navigation_home);
        } else {
            pendingTab = -1;
            mContainerViewpager.setCurrentItem(3, false);
            if (pendingMine) {
                // Reselecting the mine item fires onNavigationItemSelected, which sees
                // pendingMine, skips a second request and clears the flag.
                mNavigationView.setSelectedItemId(R.id.id_main_navigation_mine);
            }
        }
    }

    /**
     * EventBus delivers events to a method with this name on the main thread, so the view updates
     * here need no extra thread switch.
     */
    public void onEventMainThread(EventData eventData) {
        switch (eventData.getKey()) {
            case "userLogin": {
                // navigate to the last selection item
                UserLoginData userLoginData = UserSession.getInstance().getUserLoginData();
                // The user returns to the remembered tab only when isPerfect is not 1 and the
                // audit status is 2; otherwise pendingTab stays set.
                if (userLoginData.getIsPerfect() != 1 &&
                        userLoginData.getAuditStatus() == 2) {
                    if (pendingTab == 2) {
                        pendingTab = -1;
                        mNavigationView.setSelectedItemId(R.id.id_main_navigation_purchase_list);
                    } else if (pendingTab == 3) {
                        pendingTab = -1;
                        mNavigationView.setSelectedItemId(R.id.id_main_navigation_mine);
                    }
                }
                break;
            }
            case "userLogout": {
                // clear badge count
                badgeView.setText("0");
                badgeView.setBackgroundResource(R.drawable.bg_circle_red_shape);
                // logout to clear token and userinfo
                UserSession.getInstance().logout();

                WebViewLoader.loadLogoutPage(mWebView, null);
                WebViewLoader.loadAppLoginPage(mWebView);

                // navigate to login page from mine or purchase item when regain access token fail
                if ("againLogin".equalsIgnoreCase((String) eventData.getValue())) {
                    if (pendingTab == 2 || pendingTab == 3) {
                        ActivityNavigator.startLoginActivity(this, "backHomeLogin");
                    } else {
                        ActivityNavigator.startLoginActivity(this, "againLogin");
                    }
                    break;
                }
                // otherwise fall through and go back to the home tab
            }
            case "backHome": {
                // Clearing pendingTab stops a later login or push message from jumping to a stale
                // tab.
                pendingTab = -1;
                mNavigationView.setSelectedItemId(R.id.id_main_navigation_home);
                break;
            }
            case "backCart": {
                mNavigationView.setSelectedItemId(R.id.id_main_navigation_purchase_list);
                break;
            }
            case "backMine": {
                mNavigationView.setSelectedItemId(R.id.id_main_navigation_mine);
                break;
            }
            case "updateToken": {
                tokenRefresher.requestToken();
                break;
            }
            case "updatePerfect": {
                UserLoginData userLoginData = UserSession.getInstance().getUserLoginData();
                // Marks the profile as completed with value 2 and stores the user data back into
                // the session.
                userLoginData.setIsPerfect(2);
                UserSession.getInstance().setUserLoginData(userLoginData);
                break;
            }
        }
    }

    /**
     * Does nothing without a registration id or before the pager has created the home fragment.
     * The fragment is cached on first use, and "updateHomepage" is posted only while it still
     * reports its first load.
     */
    private void refreshHomepage() {
        if (UserSession.getInstance().getRegistrationId() != null) {
            Fragment fragment = pagerAdapter.getActiveFragment(0);
            if (fragment == null) {
                return;
            }
            if (homepageFragment == null) {
                homepageFragment = (HomepageFragment) fragment;
            }
            if (homepageFragment.isFirstLoad()) {
                EventBus.getDefault().post(new EventData("updateHomepage"));
            }
        }
    }

    @Override
    public void onAccessToken(AccessTokenData accessTokenData) {
        // Once a token is in hand, later connectivity changes refresh the homepage directly
        // instead of asking for another token.
        homepageStale = false;
        refreshHomepage();

        if (UserSession.getInstance().isLoggedIn()) {
            WebViewLoader.loadSessionLoginPage(mWebView, null);
        }
        // The session login page is loaded only when a user is logged in; the app login page is
        // loaded in every case.
        WebViewLoader.loadAppLoginPage(mWebView);
    }

    @Override
    public void refresh() {
        // Called when the guide or ad overlay finishes: it hides the overlay, restores the status
        // bar, reloads the homepage and then shows the compliance notice if it has not been
        // accepted.
        fragmentShowing = false;
        mFrameContent.setVisibility(View.GONE);
        setStatusBarStyle();

        refreshHomepage();

        // show privacy decl
        if (shouldShowMiitNotice()) {
            new MIITNotificationDialogFragment()
                    .showNeatCenterDialog(getSupportFragmentManager());
        }
    }

    private void setStatusBarStyle() {
        Window window = getWindow();
        // Fullscreen is cleared first so the colored status bar becomes visible again after the
        // overlay.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop the status bar color can't be set, so the bar is made translucent
            // and a view of status bar height in the primary color is added at the top of the
            // decor view.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View view = new View(window.getContext());
            int statusBarHeight = MetricsUtils.getStatusBarHeight(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            decorView.addView(view);

            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            // fitsSystemWindows pads the layout root so the content starts below the added status
            // bar view.
            viewGroup.setFitsSystemWindows(true);
            viewGroup.setClipToPadding(true);
        }
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, so code that runs during the resume already sees
        // true.
        isResumed = true;

        super.onResume();
        if (mWebView != null) {
            // The app login page is reloaded on every resume, so the web view session follows
            // logins made on other screens.
            WebViewLoader.loadAppLoginPage(mWebView);
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;

        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String pushType = intent.getStringExtra("jpush_type");
        // Only push intents are handled here; any other new intent leaves the current state
        // unchanged.
        if (pushType == null || !pushType.equalsIgnoreCase("jpush")) {
            return;
        }

        // The marker extra is removed before setIntent, so openPushTarget reads the new intent's
        // payload and a later initViews does not treat it as a fresh push launch.
        intent.removeExtra("jpush_type");
        setIntent(intent);
        // Every other activity is closed so the pushed page opens on top of this main screen.
        ActivityStack.getInstance()
                .finishAllExcept(MainNewActivity.class);

        openPushTarget();
    }

    @Override
    protected void onDestroy() {
        // The push receiver is unregistered before super.onDestroy; the EventBus and network
        // receivers are released afterwards.
        if (messageReceiver != null) {
            JPushManager.getInstance(this).unregister(messageReceiver);
        }
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed while the guide or ad overlay is showing, so it can't be skipped
            // with the back key.
            if ((guideFragment != null || adFragment != null) && fragmentShowing) {
                return true;
            }

            if (mContainerViewpager.getCurrentItem() == 1) {
                FiberMallFragment mallFragment =
                        (FiberMallFragment) pagerAdapter.getActiveFragment(1);
                // When the mall tab reports that it needs a reload, back is consumed and the app
                // stays open.
                if (mallFragment.needsReload()) {
                    return true;
                }
            }

            // Two presses are needed to exit: a press at time t shows the toast, a second at
            // t+1500 ms exits, while one at t+2500 ms only shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToastMessage("再按一次退出应用");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        finish();
        System.gc();
    }

    private MessageReceiver messageReceiver;

    @Override
    public void onMessage(String type, String typeName) {
        super.onMessage(type, typeName);

        // When the mine tab is still waiting, the pending request is dropped and the selection
        // returns to home.
        if (pendingTab == 3) {
            pendingTab = -1;
            mNavigationView.setSelectedItemId(R.id.id_main_navigation_home);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 is the app settings screen opened from showStoragePermissionDenied. On
        // return the cache directories are set up if storage was granted there, and the version
        // check runs again, whatever the result code.
        if(requestCode == 9) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                StorageCache.init(MainNewActivity.this, "mallapp");
                StorageCache.getInstance().getOrCreateSubDir("cache");
                StorageCache.getInstance().getOrCreateSubDir("Download");
                StorageCache.getInstance().getOrCreateSubDir("image");
            }
            checkAppVersion();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissions(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result per permission; only WRITE_EXTERNAL_STORAGE is acted on. A
        // grant creates the cache directories and runs checkAppVersion, a denial with rationale
        // shows an explanation that asks again, and a permanent denial offers the settings screen.
        rxPermissions.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission)
                            throws Exception {
                        if (permission.name.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (permission.granted) {
                                //初始化缓存目录
                                StorageCache.init(MainNewActivity.this, "mallapp");
                                StorageCache.getInstance().getOrCreateSubDir("cache");
                                StorageCache.getInstance().getOrCreateSubDir("Download");
                                StorageCache.getInstance().getOrCreateSubDir("image");

                                checkAppVersion();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                showPermissionRationale("为了达到更好的用户体验," +
                                        "我们会进行缓存及文件存储操作,需要您授予相关的存储权限!\n" +
                                        "请您放心,该权限为正常使用权限,不会涉及到您的隐私!\n" +
                                        "稍后请点击弹出框的允许按钮");
                            } else {
                                showStoragePermissionDenied();
                            }
                        }
                    }
                });
    }

    /**
     * 检查应用版本是否更新
     */
    private void checkAppVersion() {
        // The stored version code starts at 0, so a fresh install counts as changed. With 12
        // stored and a current code of 13, versionChanged becomes true and 13 is saved; the next
        // launch compares 13 with 13 and sets it to false.
        PrefsCache prefsCache = PrefsCache.getInstance(this, "VersionInfo");
        int oldVersionCode = prefsCache.getInt("VersionCode", 0);
        @SuppressWarnings("unchecked")
        int curVersionCode = (Integer) GlobalContext.getInstance()
                .getVersionInfo().first;
        prefsCache.putInt("VersionCode", curVersionCode);
        prefsCache.commit();
        if (oldVersionCode == curVersionCode) {
            versionChanged = false;
        } else {
            versionChanged = true;
        }

        // The activity setup runs only after the version check, so versionChanged is already set
        // when initActivity is called.
        initActivity(null);
    }

    private void showPermissionRationale(String message) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Agreeing to the explanation requests phone state and storage again; the
                        // non-cancelable dialog leaves this button as the only way out.
                        requestPermissions(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }).setTitle("请求权限")
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    private void showStoragePermissionDenied() {
        new AlertDialog.Builder(this)
                .setTitle("缺少基础存储权限")
                .setMessage("当前应用缺少存储权限,请去设置界面授权.\n授权之后按两次返回键可回到该应用哦")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ToastUtil.show(MainNewActivity.this, "您拒绝了权限，可能会导致该应用内部发生错误,请尽快授权");
                        // Cancelling still runs the version check, so startup goes on without
                        // storage and without the cache directories.
                        checkAppVersion();
                    }
                }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //应用系统内相应权限管理界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        // Request code 9 is what onActivityResult matches on when the user returns
                        // from the settings screen.
                        startActivityForResult(intent, 9);
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * Wi-Fi and connectivity actions are all registered, but only CONNECTIVITY_ACTION is acted on
     * in NetWorkChangeReceiver.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetWorkChangeReceiver();
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onUserAgreementClick(Context context) {
        // Opens the registration agreement page from the site's base address in a web view screen
        // with "home" as the return target.
        ActivityNavigator.startWebViewActivity(context,
                String.format("%s/registerAgree", "http://m.mall.example"),
                "home");
    }

    @Override
    public void onPrivacyPolicyClick(Context context) {
        ActivityNavigator.startWebViewActivity(context,
                String.format("%s/privacy", "http://m.mall.example"),
                "home");
    }

    @Override
    public void onDisagree() {
        // Declining the compliance notice closes this screen through the same path as a double
        // back press.
        exitApp();
    }

    @Override
    public void onAgree() {
        PrefsCache prefsCache = PrefsCache.getInstance(this, "VersionInfo");
        // Storing 1 stops shouldShowMiitNotice from returning true on later launches and
        // refreshes.
        int miitNotifyValue = 1;    // 1标识已经显示过了
        prefsCache.putInt("MIITNotifyStatus", miitNotifyValue);
        prefsCache.commit();
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority puts this receiver ahead of lower-priority receivers for the same action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.pelradex.purchaser.jpush.MESSAGE_RECEIVED_ACTION");
        JPushManager.getInstance(this).register(messageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.pelradex.purchaser.jpush.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String message = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a connected and available Wi-Fi or mobile network, it requests a new access token if no
     * token has arrived yet or no registration id is known, and otherwise only reloads the
     * homepage.
     */
    public class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The network info comes from the broadcast extra; a null value or a state other
                // than CONNECTED is ignored.
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null && NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        String registrationId = UserSession.getInstance().getRegistrationId();
                        if (homepageStale || registrationId == null || registrationId.isEmpty()) {
                            tokenRefresher.requestToken();
                        } else {
                            refreshHomepage();
                        }
                    }
                }
            }
        }
    }
}
