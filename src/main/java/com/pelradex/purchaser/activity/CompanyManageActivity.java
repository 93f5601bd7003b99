/*
 * Lists companies in a pull-to-refresh RecyclerView. Users who have company edit permission and a
 * parent pk of "-1" also see an add button in the title bar. onRefresh resets to page 0 and asks
 * CompanyListRequest for up to 1000 rows. The results arrive in onCompanyList, which replaces the
 * adapter data after a refresh and appends it otherwise. A RESULT_OK return for request 102 or 103
 * reloads the list, and a "userLogin" EventBus event starts the layout's refresh animation.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.CompanyListAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CompanyListCallback;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.presenter.CompanyListRequest;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.pelsatix.android.util.NetworkUtils;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

public class CompanyManageActivity extends BaseToolBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, CompanyListCallback, OnLoadMoreListener {

    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private CompanyListAdapter companyAdapter;

    private CompanyListRequest companyPresenter;

    /**
     * True from onRefresh until the next onCompanyList. It decides between replacing and appending
     * and whether to dismiss the wait dialog.
     */
    private boolean refreshing;

    /**
     * Starts true, so canLoadMore stays false until a response reports that more pages exist.
     */
    private boolean isLastPage = true;
    private boolean loadingMore = false;
    /**
     * Reset to 0 by onRefresh and advanced by onCompanyList while more pages remain.
     */
    private int pageIndex = 0;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.widget_refresh_recyclerview);
        ButterKnife.bind(CompanyManageActivity.this);
        EventBus.getDefault().register(CompanyManageActivity.this);
        companyPresenter = new CompanyListRequest(CompanyManageActivity.this, CompanyManageActivity.this);
    }

    @Override
    protected void initViews() {
        // 有编辑权限且parentPk为-1的用户可新增公司
        if (UserSession.getInstance().getUserLoginData() != null &&
            UserSession.getInstance().getUserLoginData().isCompanyEditPermission() &&
            UserSession.getInstance().getUserLoginData().getParentPk().equalsIgnoreCase("-1")) {
            setRightText("新增");
        } else {
            setRightTextHidden(true);
        }
        mRefreshLayout.setOnRefreshListener(CompanyManageActivity.this);
        companyAdapter = new CompanyListAdapter(CompanyManageActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CompanyManageActivity.this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(companyAdapter);
        LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(CompanyManageActivity.this);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog appears only for this first load and is dismissed in onCompanyList once the
        // refreshing result arrives.
        waitDialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is switched off as soon as the request starts, so it does not spin
        // while the request runs.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        refreshing = true;
        pageIndex = 0;
        companyPresenter.requestCompanyList("1", "1", pageIndex, 1000);
    }

    @OnClick(R.id.btn_title_right)
    public void onClickEvent(View view) {
        // Network is checked before login, so an offline user gets the toast even when logged out.
        if (!NetworkUtils.isNetworkAvailable(CompanyManageActivity.this)) {
            showToastMessage("网络不可用");
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityNavigator.startLoginActivity(CompanyManageActivity.this, "againLogin");
            return;
        }
        // 跳转公司资料完善
        ActivityNavigator.startPerfectCompanyActivityForResult(CompanyManageActivity.this,
                                                               null,
                                                               "addCompany",
                                                               102);
    }

    @Override
    public void onCompanyList(List<CompanyInfoData> companyInfoDatas, boolean isLast) {
        // For example, a first response with isLast false moves pageIndex from 0 to 1 and makes
        // canLoadMore return true.
        isLastPage = isLast;
        if (!isLast) {
            pageIndex++;
        }
        // A result that arrives while no refresh is pending is appended to the current rows
        // instead of replacing them.
        if (refreshing) {
            waitDialog.dismiss();
            refreshing = false;
            companyAdapter.replaceAll(companyInfoDatas);
            companyAdapter.notifyDataSetChanged();
        } else {
            companyAdapter.addAll(companyInfoDatas);
            companyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean canLoadMore(int currentPage) {
        return !isLastPage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
            // Codes 102 and 103 both reload from page 0.
            case 103:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CompanyManageActivity.this);
    }

    // 登录后自动刷新列表
    public void onEventMainThread(EventData eventData) {
        // A login is answered by starting the layout's refresh animation instead of calling
        // onRefresh directly.
        if (eventData.getKey().equalsIgnoreCase("userLogin")) {
            mRefreshLayout.startRefreshAnimation();
        }
    }
}
