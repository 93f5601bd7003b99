/*
 * Shows a paged list of orders, filtered by the status passed in the "_type" argument.
 * OrderListTask runs each query and reports back through onOrders, or through onMessage on
 * failure. Pull-to-refresh and lazyLoad restart from the first page and replace the list.
 * Scrolling triggers onLoadMore, which appends the next page. The flags isRefreshing, isLoading
 * and noMoreData together decide when another page may be requested. Each order is expanded into
 * three adapter rows by buildSections.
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
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.OrderListAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.OrderListCallback;
import com.pelradex.purchaser.model.OrderData;
import com.pelradex.purchaser.model.OrderExtraData;
import com.pelradex.purchaser.model.SearchOrderData;
import com.pelradex.purchaser.model.SectionData;
import com.pelradex.purchaser.presenter.OrderListTask;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OrderListCallback, OnLoadMoreListener {

    /**
     * This is the number of orders per page and also the step between load-more offsets.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;

    private OrderListTask orderPresenter;
    private SearchOrderData searchParams;
    private OrderListAdapter orderAdapter;

    /**
     * The page counter. onRefresh resets it to 0, and onLoadMore increments it before computing
     * the offset.
     */
    private int pageIndex = 0;
    /**
     * Set by onRefresh and cleared by the next onOrders; that reply replaces the list instead of
     * appending to it.
     */
    private boolean isRefreshing = false;
    /**
     * Taken from each reply. Once true, canLoadMore stops further pages until a refresh fetches
     * new data.
     */
    private boolean noMoreData = false;
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderPresenter = new OrderListTask(activity, this);
        searchParams = new SearchOrderData();
        searchParams.setSearchType("1");
        // The fragment must be created with arguments. A missing "_type" gives a null status
        // filter.
        searchParams.setOrderStatus(getArguments().getString("_type"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_refresh_recyclerview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout.setOnRefreshListener(this);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0 instead of the default pool size.
        viewPool.setMaxRecycledViews(0, 20);
        mRecyclerView.setRecycledViewPool(viewPool);

        orderAdapter = new OrderListAdapter(activity);
        mRecyclerView.setAdapter(orderAdapter);

        // The listener asks canLoadMore on scroll, then calls onLoadMore.
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the data arrives.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        pageIndex = 0;
        isRefreshing = true;
        isLoading = false;
        // The second argument is an offset. Here it is 0, which equals pageIndex * PAGE_SIZE for
        // the first page.
        orderPresenter.queryOrders(searchParams, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onOrders(List<OrderData> dataList, boolean noMoreData) {
        this.noMoreData = noMoreData;
        isLoading = false;

        // A refresh reply replaces the rows, and a load-more reply appends to them.
        if (isRefreshing) {
            isRefreshing = false;
            orderAdapter.replaceAll(buildSections(dataList));
        } else {
            orderAdapter.addAll(buildSections(dataList));
        }
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        isLoading = true;
        // Example: after a refresh pageIndex is 0. The first load-more sets it to 1 and asks for
        // offset 10, and the next asks for offset 20.
        pageIndex = pageIndex + 1;
        int from = pageIndex * PAGE_SIZE;
        orderPresenter.queryOrders(searchParams, from, PAGE_SIZE);
    }

    @Override
    public void onMessage(String message, String path) {
        // A failure ends the pending load, so scrolling can load again.
        isLoading = false;
        super.onMessage(message, path);
    }

    @Override
    public boolean canLoadMore(int lastVisibleItemPosition) {
        // The scroll position is ignored; no page is requested while one is pending, during a
        // refresh, or after the service reports no more data.
        return !noMoreData && !isLoading && !isRefreshing;
    }

    /**
     * Two orders give six sections, in order: title, value, footer, title, value, footer.
     */
    private List<SectionData> buildSections(List<OrderData> data) {
        List<SectionData> sections = new ArrayList<>();
        // Each order shows as its shop's title row (supplier and status), its goods row and its
        // footer.
        for (OrderData item : data) {
            sections.add(new SectionData("title", new OrderExtraData(item.getStorePk(),
                    item.getSupplierInfoBean().getSupplierName(), item.getOrderStatus())));
            sections.add(new SectionData("value", item));
            sections.add(new SectionData("footer", item));
        }
        return sections;
    }
}
