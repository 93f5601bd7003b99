/*
 * Hosts the app's main screen: a bottom navigation bar driving a two-page pager (home and mine), a
 * badge on the third navigation item, and a hidden web view used to load login and logout pages.
 * The content lives in a ViewStub that initViews inflates, and only then does onInflate bind views
 * and build the pager, so fields such as mNavigationView and badgeCountView are null before that
 * point. Navigating to a protected target records pendingNavTarget. Later callbacks (EventBus
 * events, company info results and token results) read and clear it to resume or cancel that
 * navigation. Token requests go through TokenTask, which answers in onAccessToken or onMessage.
 */
package com.pelradex.purchaser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseActivity;
import com.pelradex.purchaser.callback.AccessTokenCallback;
import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.callback2.Pageable;
import com.pelradex.purchaser.callback2.Refreshable;
import com.pelradex.purchaser.callback2.Selectable;
import com.pelradex.purchaser.fragment.GuideViewFragment;
import com.pelradex.purchaser.fragment.HomepageFragment;
import com.pelradex.purchaser.fragment.MineFragment;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.RegionData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.presenter.CompanyInfoRequest;
import com.pelradex.purchaser.presenter.TokenTask;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.BundleUtils;
import com.pelradex.purchaser.util.WebViewLoader;
import com.pelradex.purchaser.widget.BottomNavigationHelper;
import com.pelradex.purchaser.widget.CustomX5WebView;

import de.greenrobot.event.EventBus;

import me.pelsatix.android.adapter.TabPagerAdapter;
import me.pelsatix.android.view.ViewPagerFixed;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        ViewStub.OnInflateListener, CompanyInfoCallback, AccessTokenCallback, Refreshable, Selectable, Pageable {
    /**
     * Tab and navigation target indices; only MAIN_HOMEPAGE and MAIN_MINE are pager pages, while
     * MAIN_PURCHASE_LIST is used only as a pendingNavTarget value.
     */
    private static final int MAIN_HOMEPAGE = 0;
    private static final int MAIN_MINE = 1;
    private static final int MAIN_PURCHASE_LIST = 2;
    @BindView(R.id.id_main_container_viewpager)
    ViewPagerFixed mContainerViewpager;
    @BindView(R.id.id_main_bottom_navigation_view)
    BottomNavigationView mNavigationView;
    @BindView(R.id.main_reset_webview)
    CustomX5WebView mWebView;
    private TextView badgeCountView;
    private GuideViewFragment guideFragment;
    private TabPagerAdapter pagerAdapter;
    private NetWorkChangeReceiver networkReceiver;
    private ViewStub contentStub;
    private TokenTask tokenTask;
    private CompanyInfoRequest companyLoader;

    /**
     * Main-thread handler used to defer stub inflation in guide mode.
     */
    private Handler handler = new Handler();
    private boolean guideMode = false;
    /**
     * Every non-home navigation item clears this, so tapping home right after another item skips
     * the refresh event, while tapping home a second time in a row posts it.
     */
    private boolean shouldRefreshHome = true;
    private boolean openMineAfterAudit = false;
    /**
     * Guards "updateToken" events so that only one token request is started until onAccessToken or
     * onMessage sets it back to true.
     */
    private boolean needTokenUpdate = true;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 means the first press
     * always prompts.
     */
    private long lastBackPressTime = 0;

    /**
     * Navigation target waiting on login or company-info results; -1 means none, and the initial 0
     * equals MAIN_HOMEPAGE.
     */
    private int pendingNavTarget = 0;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_viewstup);
        contentStub = (ViewStub) findViewById(R.id.viewStud_main_content);
        // The listener must be set before inflate so that onInflate can bind the views and build
        // navigation.
        contentStub.setOnInflateListener(this);
        // init event bus
        EventBus.getDefault().register(this);
        tokenTask = new TokenTask(this, this);
        companyLoader = new CompanyInfoRequest(this, this);
    }

    @Override
    protected void initViews() {
        // A true "_type" extra starts guide mode: the guide fragment covers frame_main and the
        // pager gets no tabs until refresh().
        if (getIntent().getBooleanExtra("_type", false)) {
            guideMode = true;
            guideFragment = new GuideViewFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.frame_main, guideFragment);
            ft.commit();
            // Inflation is deferred through a decor-view post and then a handler post, so it runs
            // on later turns of the main message queue instead of during initViews.
            getWindow().getDecorView().post(new Runnable() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            contentStub.inflate();
                        }
                    });
                }
            });
        } else {
            contentStub.inflate();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        registerNetworkReceiver();
        RegionData.loadRemoteRegionData(null);
    }

    private void setupNavigation() {
        BottomNavigationHelper.disableShiftMode(mNavigationView);
        mNavigationView.setOnNavigationItemSelectedListener(this);
        FragmentManager fm = getSupportFragmentManager();
        // finishUpdate catches a NullPointerException from the base adapter and only prints it, so
        // a failed pager update does not crash the activity.
        pagerAdapter = new TabPagerAdapter(this, fm) {
            @Override
            public void finishUpdate(ViewGroup container) {
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
            }
        };
        if (!guideMode) {
            pagerAdapter.addTab(HomepageFragment.class, BundleUtils.createBundle("load"));
            pagerAdapter.addTab(MineFragment.class, null);
        }
        // A limit of 2 keeps both pages alive while switching between them.
        mContainerViewpager.setOffscreenPageLimit(2);
        mContainerViewpager.setAdapter(pagerAdapter);
        mContainerViewpager.setEnabled(false);

        // Reaches into the menu view's children to attach a badge layout to the item at index 2;
        // the badge starts at "0" and selectItem updates it.
        BottomNavigationMenuView mNavigationMenuView = (BottomNavigationMenuView) mNavigationView.getChildAt(0);
        BottomNavigationItemView mNavigationItemView = (BottomNavigationItemView) mNavigationMenuView.getChildAt(2);
        View mBadgeView = LayoutInflater.from(this).inflate(R.layout.menu_badge, mNavigationMenuView, false);
        badgeCountView = (TextView) mBadgeView.findViewById(R.id.tv_purchase_list_count);
        badgeCountView.setText("0");
        mNavigationItemView.addView(mBadgeView);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // The views exist only once the stub has inflated, so binding and navigation setup happen
        // here rather than in initLayout.
        ButterKnife.bind(this, inflated);
        setupNavigation();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Always returns true so the tapped item shows as selected, even for items that open a web
        // page instead of moving the pager.
        switch (item.getItemId()) {
            case R.id.id_main_navigation_home:
                if (shouldRefreshHome) {
                    EventBus.getDefault().post(new EventData("updateHomepage"));
                }
                shouldRefreshHome = true;
                mContainerViewpager.setCurrentItem(MAIN_HOMEPAGE, false);
                break;
            case R.id.id_main_navigation_mall:
                shouldRefreshHome = false;
                // Mall opens a web page in another activity; the pager stays where it is.
                ActivityNavigator.openWebViewUrl(MainActivity.this, String.format("%s/gallery", "http://m.store.example"));
                break;
            case R.id.id_main_navigation_mine:
                shouldRefreshHome = false;
                // A direct tap on mine clears openMineAfterAudit, so onCompanyInfo will only move
                // the pager and will not reselect the item.
                openMineAfterAudit = false;
                navigateToTab(MAIN_MINE);
                break;
            case R.id.id_main_navigation_purchase_list:
                shouldRefreshHome = false;
                navigateToTab(MAIN_PURCHASE_LIST);
                break;
        }
        return true;
    }

    /**
     * The target is recorded before the login check so that a later "userLogin" event can resume
     * it. When already logged in, the purchase list opens the cart page, and mine requests the
     * user's own company info, whose answer arrives in onCompanyInfo or onMessage.
     */
    private void navigateToTab(int tabIndex) {
        pendingNavTarget = tabIndex;
        if (checkLoginStatus("backHomeLogin")) {
            if (tabIndex ==  MAIN_PURCHASE_LIST) {
                ActivityNavigator.openWebViewUrl(this, String.format("%s/cart/", "http://m.store.example"));
            } else if (tabIndex == MAIN_MINE) {
                UserLoginData loginData = UserSession.getInstance().getUserLoginData();
                companyLoader.requestOwnCompanyInfo(loginData.getCompanyPk());
            }
        }
    }

    @Override
    public void prevPage() {
        ActivityNavigator.openWebViewUrl(this, String.format("%s/gallery", "http://m.store.example"));
    }

    /**
     * Sets openMineAfterAudit so that a passing company-info result also selects the mine
     * navigation item.
     */
    @Override
    public void nextPage() {
        openMineAfterAudit = true;
        navigateToTab(MAIN_MINE);
    }

    /**
     * Treats position as the badge count: 150 shows "99+" on the oval background, 10 shows "10" on
     * the oval, and 5 shows "5" on the circle.
     */
    @Override
    public void selectItem(int position) {
        if (position > 99) {
            badgeCountView.setText("99+");
        } else {
            badgeCountView.setText(String.format("%d", position));
        }
        if (position > 9) {
            badgeCountView.setBackgroundResource(R.drawable.bg_rect_oval_red_shape);
        } else {
            badgeCountView.setBackgroundResource(R.drawable.bg_circle_red_shape);
        }
    }

    /**
     * EventBus delivers each posted EventData here on the main thread; the key must be non-null
     * because it drives a string switch.
     */
    public void onEventMainThread(EventData event) {
        switch (event.getKey()) {
            case "userLogout":
                badgeCountView.setText("0");
                UserSession.getInstance().logout();
                WebViewLoader.loadLogoutPage(mWebView, null);
                WebViewLoader.loadAppLoginPage(mWebView);
                // A value of "againLogin" opens the login screen and stops here, leaving
                // pendingNavTarget set for the "userLogin" event. The screen is tagged
                // "backHomeLogin" if mine was pending, so the user can return there.
                if ("againLogin".equalsIgnoreCase((String) event.getValue())) {
                    if (pendingNavTarget == MAIN_MINE) {
                        ActivityNavigator.startLoginActivity(this, "backHomeLogin");
                    } else {
                        ActivityNavigator.startLoginActivity(this, "againLogin");
                    }
                    break;
                }
                // otherwise falls through and returns to the home tab
            case "backHome":
                // Clears any pending target; selecting the home item runs
                // onNavigationItemSelected, which may post "updateHomepage".
                pendingNavTarget = -1;
                mNavigationView.setSelectedItemId(R.id.id_main_navigation_home);
                break;
            case "userLogin":
                UserLoginData loginData = UserSession.getInstance().getUserLoginData();
                // Resumes the pending target only when isPerfect is not 1 and audit status is 2;
                // otherwise pendingNavTarget stays as it was.
                if (loginData.getIsPerfect() != 1 && loginData.getAuditStatus() == 2) {
                    if (pendingNavTarget == MAIN_PURCHASE_LIST) {
                        pendingNavTarget = -1;
                        ActivityNavigator.openWebViewUrl(this, String.format("%s/cart/", "http://m.store.example"));
                    } else if (pendingNavTarget == MAIN_MINE) {
                        pendingNavTarget = -1;
                        // Selecting the item runs onNavigationItemSelected again, and through it
                        // navigateToTab for mine.
                        mNavigationView.setSelectedItemId(R.id.id_main_navigation_mine);
                    }
                }
                break;
            case "updateToken":
                if (needTokenUpdate) {
                    needTokenUpdate = false;
                    tokenTask.requestToken();
                }
                break;
            case "backMine":
                mNavigationView.setSelectedItemId(R.id.id_main_navigation_mine);
                break;
            case "updatePerfect":
                UserLoginData data = UserSession.getInstance().getUserLoginData();
                // Marks the stored login data with isPerfect 2 and writes it back to the session.
                data.setIsPerfect(2);
                UserSession.getInstance().setUserLoginData(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // networkReceiver is set only once initData has run, so the null check covers a teardown
        // before that.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void refresh() {
        // Leaves guide mode and adds the two pages that setupNavigation skipped, in the same order
        // so that indices 0 and 1 match MAIN_HOMEPAGE and MAIN_MINE.
        guideMode = false;
        pagerAdapter.addTab(HomepageFragment.class, BundleUtils.createBundle("load"));
        pagerAdapter.addTab(MineFragment.class, null);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the guide is showing, back presses are consumed and ignored.
            if (guideFragment != null && guideMode) {
                return true;
            } else {
                exitOnBackPress();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exiting needs two presses within 2000 ms. A press at 10000 ms after a last value of 0 shows
     * the toast and records 10000; another press at 11500 gives a delta of 1500 and finishes the
     * activity.
     */
    private void exitOnBackPress() {
        long current = System.currentTimeMillis();
        long delta = current - lastBackPressTime;
        if (delta > 2000) {
            showToastMessage("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.gc();
        }
    }

    private void registerNetworkReceiver() {
        // Three actions are registered, but onReceive acts only on CONNECTIVITY_ACTION.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetWorkChangeReceiver();
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onAccessToken(AccessTokenData tokenData) {
        // Success re-arms "updateToken" handling and asks the home page to refresh. It then
        // reloads the web view: the session login page first when logged in, then the app login
        // page.
        needTokenUpdate = true;
        EventBus.getDefault().post(new EventData("updateHomepage"));
        if (UserSession.getInstance().isLoggedIn()) {
            WebViewLoader.loadSessionLoginPage(mWebView, null);
        }
        WebViewLoader.loadAppLoginPage(mWebView);
    }

    @Override
    public void onMessage(String errorCode, String errorMessage) {
        super.onMessage(errorCode, errorMessage);
        // On error, token requests are re-armed; if mine was waiting on this request, that
        // navigation is dropped and the home item is selected.
        needTokenUpdate = true;
        if (pendingNavTarget == MAIN_MINE) {
            pendingNavTarget = -1;
            mNavigationView.setSelectedItemId(R.id.id_main_navigation_home);
        }
    }

    @Override
    public void onCompanyInfo(CompanyInfoData infoData) {
        // An audit status other than 2 sends the user to the audit status screen and keeps
        // pendingNavTarget; status 2 clears it and shows the mine page.
        if (infoData.getAuditStatus() != 2) {
            ActivityNavigator.startAuditStatusActivity(this);
        } else {
            pendingNavTarget = -1;
            mContainerViewpager.setCurrentItem(MAIN_MINE, false);
            if (openMineAfterAudit) {
                // With openMineAfterAudit set by nextPage, selecting the item runs
                // onNavigationItemSelected, which clears the flag and requests company info once
                // more; that second result only moves the pager.
                mNavigationView.setSelectedItemId(R.id.id_main_navigation_mine);
            }
        }
    }

    /**
     * Requests a token when a Wi-Fi or mobile connection becomes connected and available while the
     * session holds no registration id; unlike "updateToken" events, it does not check
     * needTokenUpdate.
     */
    public class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null && NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE) {
                        String registrationId = UserSession.getInstance().getRegistrationId();
                        if (registrationId == null || registrationId.isEmpty()) {
                            tokenTask.requestToken();
                        }
                    }
                }
            }
        }
    }
}
