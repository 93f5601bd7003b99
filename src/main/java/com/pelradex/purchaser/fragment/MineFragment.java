/*
 * Builds the "mine" screen: a pull-to-refresh-disabled RecyclerView whose merged adapter shows a
 * header view followed by setting rows parsed from an XML resource, with header categories taken
 * from the logged-in user's menu JSON. lazyLoad builds the whole list and runs again whenever a
 * "userLogin" event arrives through EventBus, which is registered in onCreate and unregistered in
 * onDestroy. Setting rows call back into onNotice, onAboutUs and onLogout. Logout shows the wait
 * dialog, then LogoutTask reports back through onFinish or onReceivedError, and each of these
 * dismisses the dialog and shows a toast.
 */
package com.pelradex.purchaser.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.SettingListAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.FinishCallback;
import com.pelradex.purchaser.callback.MessageCallback;
import com.pelradex.purchaser.presenter.AboutUsPresenter;
import com.pelradex.purchaser.presenter.LogoutTask;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.MineCategoryData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.SettingDataParser;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.pelradex.purchaser.widget.UIMineHeaderView;

import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.pelsatix.android.view.loadmore.recycler.MergeAdapter;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements SettingListAdapter.SettingListListener, FinishCallback, MessageCallback, CustomX5WebView.WebViewLoadListener {

    /**
     * Cached so that onCreateView inflates and binds views only once; later calls return this same
     * view.
     */
    private View rootView;
    private AboutUsPresenter logoutPresenter;
    private LogoutTask exitPresenter;
    private UIMineHeaderView headerView;
    private SettingListAdapter settingAdapter;

    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both tasks report back to this fragment through the callback interfaces it implements.
        logoutPresenter = new AboutUsPresenter(activity, this);
        exitPresenter = new LogoutTask(activity, this);

        // Registered here and unregistered in onDestroy, so onEventMainThread gets events for the
        // whole fragment lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and binds. A repeat call after the view is destroyed reuses the
        // old view and its bound fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.widget_refresh_recyclerview, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // No refresh listener is set, so turning the gesture off keeps the spinner from ever
        // starting.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public void lazyLoad() {
        // Every call builds a new layout manager and adapter, so a rebuild after a login event
        // replaces the whole list rather than updating it.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        // The header view sits at position 0, and the setting rows follow it.
        MergeAdapter mergeAdapter = new MergeAdapter();
        headerView = new UIMineHeaderView(activity, mRecyclerView);
        mergeAdapter.addView(headerView.getRootView());
        settingAdapter = new SettingListAdapter(activity, getChildFragmentManager());
        settingAdapter.setListener(this);
        settingAdapter.replaceAll(SettingDataParser.parseSettings(activity, getSettingXml()));
        mergeAdapter.addAdapter(settingAdapter);

        mRecyclerView.setAdapter(mergeAdapter);

        UserLoginData userLoginData = UserSession.getInstance().getUserLoginData();
        // With no login data or no menu JSON, the new header gets no categories at all.
        if (userLoginData != null && userLoginData.getPurMenus() != null) {
            List<MineCategoryData> categoryData = JSON.parseArray(userLoginData.getPurMenus(), MineCategoryData.class);
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing during a for-each loop would throw. All entries matching
            // "activitiesManagement" (ignoring case) are dropped.
            Iterator<MineCategoryData> iterator = categoryData.iterator();
            while (iterator.hasNext()) {
                MineCategoryData data = iterator.next();
                if (data.getEnText().equalsIgnoreCase("activitiesManagement")) {
                    iterator.remove();
                }
            }

            // 增加一个“抽奖管理”
            MineCategoryData ldData = new MineCategoryData();
            // The added entry goes in after the filtering, so it is always the last category and
            // cannot be removed by the filter.
            ldData.setEnText("luckDrawManagemnet");
            ldData.setText("抽奖管理");
            categoryData.add(ldData);

            headerView.bindCategories(categoryData);
        }
    }

    private int getSettingXml() {
        return R.xml.mine_app_setting;
    }

    @Override
    public void onNotice(String url) {
        if (url != null) {
            String weburl = String.format("%s/purchaser/helpDetail/%s/2", "http://m.shop.example", url);
            ActivityNavigator.startWebViewActivity(activity, weburl, "mine");
        }
    }

    @Override
    public void onAboutUs() {
        logoutPresenter.loadAboutUs();
    }

    @Override
    public void onLogout() {
        // The dialog stays up until onFinish or onReceivedError dismisses it.
        waitDialog.show();
        exitPresenter.logout();
    }

    @Override
    public void onFinish() {
        waitDialog.dismiss();
        // onFinish reports a successful logout; onReceivedError reports a failed one.
        showToast("退出成功");
    }

    /**
     * 接收事件管理器分发过来的数据
     */
    public void onEventMainThread(EventData eventData) {
        // The key is compared ignoring case. Any key other than "userLogin" is ignored.
        String key = eventData.getKey();
        if (key.equalsIgnoreCase("userLogin")) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * This and onPageFinished are required by WebViewLoadListener and do nothing here.
     */
    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onReceivedError() {
        // This is the failure path of the logout started in onLogout, so the dialog it shows is
        // closed here too.
        waitDialog.dismiss();
        showToast("退出失败");
    }
}
