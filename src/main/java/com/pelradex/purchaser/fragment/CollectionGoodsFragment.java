/*
 * Lists the user's collected goods in a pull-to-refresh RecyclerView and lets each row cancel its
 * collection. A refresh resets page to 0, sets refreshing and asks CollectionGoodsPresenter for up
 * to 1000 items. onGoodsPage then replaces or appends rows, depending on that flag. A cancel goes
 * to GoodsCollectPresenter.removeGoods, and its onSuccess refreshes the list. EventBus events
 * keyed "collectionGoods" refresh the list, and "userLogin" starts the refresh animation.
 */
package com.pelradex.purchaser.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.CollectionGoodsListAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.ActionCallback;
import com.pelradex.purchaser.callback.GoodsPagedCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.SearchGoodsData;
import com.pelradex.purchaser.presenter.CollectionGoodsPresenter;
import com.pelradex.purchaser.presenter.GoodsCollectPresenter;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;
import de.greenrobot.event.EventBus;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionGoodsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        CollectionGoodsListAdapter.OnCancelListener, ActionCallback,
        GoodsPagedCallback, OnLoadMoreListener {
    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;

    private SearchGoodsData searchData;
    private CollectionGoodsListAdapter adapter;
    private CollectionGoodsPresenter listPresenter;
    private GoodsCollectPresenter cancelPresenter;

    /**
     * True from onRefresh until the next onGoodsPage, and tells onGoodsPage to replace rows rather
     * than append them.
     */
    private boolean refreshing;
    private int page = 0;
    /**
     * Starts true, so canLoadMore reports no more pages until a result says otherwise.
     */
    private boolean lastPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive across the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
        searchData = new SearchGoodsData();
        // Both presenters report back to this fragment through its callback interfaces.
        listPresenter = new CollectionGoodsPresenter(activity, this);
        cancelPresenter = new GoodsCollectPresenter(activity, this);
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
        adapter = new CollectionGoodsListAdapter(activity, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void lazyLoad() {
        // The dialog is dismissed in onGoodsPage's refresh branch, or in onSuccess after a cancel.
        waitDialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Hides the pull-down spinner at once instead of waiting for the data.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        page = 0;
        refreshing = true;
        // Requests page 0 with a page size of 1000.
        listPresenter.searchCollectionGoods(searchData, page, 1000);
    }

    @Override
    public void onGoodsPage(List<GoodsData> goodsList, boolean last) {
        lastPage = last;
        // page moves on only when more pages remain. For example, a first result with last false
        // moves page from 0 to 1.
        if (!last) {
            page++;
        }

        // Entries whose getGoods() is null are dropped before they reach the adapter.
        List<GoodsData> validGoods = new ArrayList<>();
        for (GoodsData goods : goodsList) {
            if (goods.getGoods() != null) {
                validGoods.add(goods);
            }
        }

        // A refresh result replaces every row and clears the flag, and any later result is
        // appended.
        if (refreshing) {
            waitDialog.dismiss();
            refreshing = false;
            adapter.replaceAll(validGoods);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addAll(validGoods);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean canLoadMore(int count) {
        return !lastPage;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onCancel(String goodsId) {
        // The wait dialog stays up until onSuccess dismisses it.
        waitDialog.show();
        cancelPresenter.removeGoods(goodsId);
    }

    @Override
    public void onSuccess() {
        waitDialog.dismiss();
        // Reloading the list removes the canceled item from the rows.
        onRefresh();
        showToast("取消成功");
    }

    public void onEventMainThread(EventData data) {
        if (data.getKey().equalsIgnoreCase("collectionGoods")) {
            onRefresh();
        } else if (data.getKey().equalsIgnoreCase("userLogin")) {
            // Only starts the layout's refresh animation; onRefresh is not called directly here.
            mRefreshLayout.startRefreshAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
