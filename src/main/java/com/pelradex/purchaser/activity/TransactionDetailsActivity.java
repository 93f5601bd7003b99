/*
 * Shows a paged list of transactions that the user can narrow by date range and by status, and
 * reloads it whenever a filter changes. Every query goes through one FinancesListTask with the
 * current statusCode, category, startDate and endDate, and answers come back through
 * onTransactions or onMessage. A refresh replaces the list from offset 0, while paging asks for
 * the next 10 rows and appends them. The flags lastPage, loadingMore and replaceList carry state
 * between a request and its answer. The date and status tabs open popups, built on first use,
 * whose choices land in onFilterSelected.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.TransactionListAdapter;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.TransactionCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.FilterData;
import com.pelradex.purchaser.model.TransactionDetailsData;
import com.pelradex.purchaser.presenter.FinancesListTask;
import com.pelradex.purchaser.util.DateUtils;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;
import com.pelradex.purchaser.widget.FilterTransactionPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

public class TransactionDetailsActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        PopupWindow.OnDismissListener, TransactionCallback, FilterTransactionPopupWindow.OnFilterSelectedListener,
        OnLoadMoreListener {

    /**
     * Values stored in currentTab; selectTab switches on the literals 0, 1 and 2, so these numbers
     * must keep matching those cases.
     */
    private static int TAB_ALL = 0, TAB_DATE = 1, TAB_STATUS = 2;

    @BindView(R.id.layout_transaction_details_filter)
    LinearLayout mLayoutFilterTab;
    @BindView(R.id.btn_transaction_details_tab_all)
    TextView mBtnTabAll;
    @BindView(R.id.btn_transaction_details_tab_date)
    TextView mBtnTabDate;
    @BindView(R.id.btn_transaction_details_tab_status)
    TextView mBtnTabStatus;
    /**
     * Each popup is built on the first tap of its tab and reused afterwards, so it keeps its
     * selection between shows until the all tab clears it.
     */
    private FilterTransactionPopupWindow dateFilterPopup, statusFilterPopup;

    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    private TransactionListAdapter adapter;
    private List<FilterData> dateFilters;
    private List<FilterData> statusFilters;

    /**
     * Starts true so canLoadMore refuses paging until a first response reports that more pages
     * exist.
     */
    private boolean lastPage = true;
    /**
     * Set while a next-page request is out and cleared by either callback, so a failed page does
     * not block paging for good.
     */
    private boolean loadingMore = false;
    /**
     * Set by onRefresh so the next response replaces the list instead of appending; cleared once
     * that response is applied.
     */
    private boolean replaceList;
    /**
     * Number of non-final pages already received; onLoadMore multiplies it by the page size of 10
     * to get the offset.
     */
    private int pageIndex = 0;
    private int statusCode  = 0; // 状态 0:全部，1：成功 2：失败 3：进行中
    /**
     * Sent unchanged with every query; no shown code assigns it.
     */
    private int category = 0;
    private FinancesListTask loader;
    private int currentTab = 0;
    /**
     * Query date range; both empty means no date limit, and the tab logic treats an empty
     * startDate as no date filter set.
     */
    private String startDate = "";
    private String endDate = "";


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction_details);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so events reach onEventMainThread only while
        // the activity is alive.
        EventBus.getDefault().register(this);
        // The activity fills both constructor arguments; it implements TransactionCallback, whose
        // onTransactions and onMessage receive the query answers.
        loader = new FinancesListTask(this, this);
    }

    @Override
    protected void initViews() {
        // Selecting the all tab resets every filter and fires the first query through onRefresh,
        // so loader must already exist by this point.
        selectTab(TAB_ALL);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new TransactionListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Paging is driven through this listener with the activity as OnLoadMoreListener;
        // canLoadMore decides whether onLoadMore may run.
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Entries for the date popup; each typeCode must match a case in onFilterSelected, and the
        // first entry clears the range.
        dateFilters = JSON.parseArray("[{\"typeName\":\"全部\",\"typeCode\":\"allDate\"}," +
                "{\"typeName\":\"半个月\",\"typeCode\":\"halfMonth\"}," +
                "{\"typeName\":\"一个月\",\"typeCode\":\"month\"}," +
                "{\"typeName\":\"三个月\",\"typeCode\":\"quarter\"}," +
                "{\"typeName\":\"半年\",\"typeCode\":\"halfYear\"}," +
                "{\"typeName\":\"一年\",\"typeCode\":\"year\"}]", FilterData.class);
        // Entries for the status popup; their typeCodes map to statusCode 0 to 3 in
        // onFilterSelected.
        statusFilters = JSON.parseArray("[{\"typeName\":\"全部\",\"typeCode\":\"allStatus\"}," +
                "{\"typeName\":\"交易成功\",\"typeCode\":\"transactionFinish\"}," +
                "{\"typeName\":\"交易失败\",\"typeCode\":\"transactionFailure\"}," +
                "{\"typeName\":\"交易中\",\"typeCode\":\"transaction\"}]", FilterData.class);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, not when the data arrives.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Restarts at offset 0 with a limit of 10; replaceList makes onTransactions swap the whole
        // list, and clearing loadingMore reopens paging after the reload.
        pageIndex = 0;
        replaceList = true;
        loadingMore = false;
        loader.queryFinances(statusCode, category, startDate, endDate, pageIndex, 10);
    }

    @OnClick({R.id.btn_transaction_details_tab_all,
            R.id.btn_transaction_details_tab_date, R.id.btn_transaction_details_tab_status})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_transaction_details_tab_all:
                selectTab(TAB_ALL);
                break;
            case R.id.btn_transaction_details_tab_date:
                selectTab(TAB_DATE);
                // Built once on demand; later taps reuse the same popup and data.
                if (dateFilterPopup == null) {
                    dateFilterPopup = new FilterTransactionPopupWindow(this, mLayoutFilterTab, this);
                    dateFilterPopup.setData(dateFilters);
                    dateFilterPopup.setFilterListener(this);
                }
                // selectTab has already set the up-arrow label, which onDismiss turns back when
                // the popup closes.
                dateFilterPopup.show();
                break;
            case R.id.btn_transaction_details_tab_status:
                selectTab(TAB_STATUS);
                if (statusFilterPopup == null) {
                    statusFilterPopup = new FilterTransactionPopupWindow(this, mLayoutFilterTab, this);
                    statusFilterPopup.setData(statusFilters);
                    statusFilterPopup.setFilterListener(this);
                }
                statusFilterPopup.show();
                break;
            default:
                break;
        }
    }


    /**
     * Tab 0 resets both filters and reloads at once; tabs 1 and 2 only highlight their button and
     * flip its arrow, and the query waits for a choice in onFilterSelected.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        switch (tab) {
            case 0:
                startDate = "";
                endDate = "";
                statusCode = 0;
                mBtnTabAll.setSelected(true);
                mBtnTabDate.setSelected(false);
                mBtnTabStatus.setSelected(false);
                if (dateFilterPopup != null) {
                    dateFilterPopup.clearSelection();
                }
                if (statusFilterPopup != null) {
                    statusFilterPopup.clearSelection();
                }
                onRefresh();
                break;
            case 1:
                mBtnTabDate.setText("交易时间 ▲");
                mBtnTabDate.setSelected(true);
                // The status button stays highlighted only while a status filter is active.
                if(statusCode ==0){
                    mBtnTabStatus.setSelected(false);
                }
                break;
            case 2:
                mBtnTabStatus.setText("交易状态 ▲");
                mBtnTabStatus.setSelected(true);
                // Likewise the date button stays highlighted only while a date range is set.
                if(startDate == null || startDate.isEmpty()){
                    mBtnTabDate.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Both popups share this listener, so the arrow to restore is chosen from the tab recorded
        // by the last selectTab.
        if (currentTab == TAB_DATE) {
            mBtnTabDate.setText("交易时间 ▼");
        } else if (currentTab == TAB_STATUS) {
            mBtnTabStatus.setText("交易状态 ▼");
        }
    }

    /**
     * Applies a popup choice to the query fields and the button highlights, then reloads from the
     * first page, even for a code that matches no case. A null code would make the string switch
     * throw NullPointerException.
     */
    @Override
    public void onFilterSelected(String typeCode) {
        switch (typeCode) {
            case "allDate":
                startDate = "";
                endDate = "";
                // The all button lights up again only when no status filter remains.
                if(statusCode ==0){
                    mBtnTabAll.setSelected(true);
                }
                mBtnTabDate.setSelected(false);
                break;
            case "halfMonth":
                // Each date range ends on today formatted with DateUtils.datePattern and starts a
                // fixed span before it, e.g. halfMonth goes 15 days back and quarter three months
                // back.
                endDate = DateUtils.formatNow(DateUtils.datePattern);
                startDate = DateUtils.subtractDays(endDate, 15);
                mBtnTabAll.setSelected(false);
                mBtnTabDate.setSelected(true);
                break;
            case "month":
                endDate = DateUtils.formatNow(DateUtils.datePattern);
                startDate = DateUtils.addMonths(endDate,-1);
                mBtnTabAll.setSelected(false);
                mBtnTabDate.setSelected(true);
                break;
            case "quarter":
                endDate = DateUtils.formatNow(DateUtils.datePattern);
                startDate = DateUtils.addMonths(endDate,-3);
                mBtnTabAll.setSelected(false);
                mBtnTabDate.setSelected(true);
                break;
            case "halfYear":
                endDate = DateUtils.formatNow(DateUtils.datePattern);
                startDate = DateUtils.addMonths(endDate,-6);
                mBtnTabAll.setSelected(false);
                mBtnTabDate.setSelected(true);
                break;
            case "year":
                endDate = DateUtils.formatNow(DateUtils.datePattern);
                startDate = DateUtils.addYears(endDate,-1);
                mBtnTabAll.setSelected(false);
                mBtnTabDate.setSelected(true);
                break;
            case "allStatus":
                statusCode = 0;
                // Mirror of allDate: the all button lights up only if no date range is left.
                if(startDate == null || startDate.isEmpty()){
                    mBtnTabAll.setSelected(true);
                }
                mBtnTabStatus.setSelected(false);
                break;
            case "transactionFinish":
                statusCode = 1;
                mBtnTabAll.setSelected(false);
                mBtnTabStatus.setSelected(true);
                break;
            case "transactionFailure":
                statusCode = 2;
                mBtnTabAll.setSelected(false);
                mBtnTabStatus.setSelected(true);
                break;
            case "transaction":
                statusCode = 3;
                mBtnTabAll.setSelected(false);
                mBtnTabStatus.setSelected(true);
                break;
        }
        onRefresh();
    }



    @Override
    public void onTransactions(List<TransactionDetailsData> transactions, boolean isLastPage) {
        // pageIndex advances only when more pages remain. Example: a first page with isLastPage
        // false sets it to 1, so the next onLoadMore asks for offset 10.
        this.lastPage = isLastPage;
        loadingMore = false;
        if (!isLastPage) {
            pageIndex++;
        }
        // replaceList marks the answer to onRefresh, which swaps the list; any other answer is a
        // next page and is appended.
        if(replaceList){
            waitDialog.dismiss();
            replaceList = false;
            adapter.replaceAll(transactions);
            adapter.notifyDataSetChanged();
        }else{
            adapter.addAll(transactions);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMore() {
        // Example: after two non-final pages pageIndex is 2, so this requests 10 rows from offset
        // 20.
        int start = pageIndex * 10;
        loadingMore = true;
        loader.queryFinances(statusCode, category, startDate, endDate, start, 10);
    }

    @Override
    public boolean canLoadMore(int rvItemCount) {
        // No page is requested while one is pending.
        return !lastPage && !loadingMore;
    }

    /**
     * Stops the spinner and ends a pending load; the list is left as it was.
     */
    @Override
    public void onMessage(String tag, String message) {
        // Clearing loadingMore lets canLoadMore allow a retry of the same page.
        loadingMore = false;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initContentView so EventBus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted EventData; a userLogin key, compared
     * ignoring case, starts the refresh animation.
     */
    public void onEventMainThread(EventData event) {
        if (event.getKey().equalsIgnoreCase("userLogin")) {
            mRefreshLayout.startRefreshAnimation();
        }
    }
}
