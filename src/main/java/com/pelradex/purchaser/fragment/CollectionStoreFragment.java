/*
 * Shows the user's collected stores in a pull-to-refresh list and lets each one be removed. Every
 * refresh, whether from the swipe gesture, lazyLoad, a finished removal or a "collectionStore"
 * event, resets to page 0 and asks CollectionStorePresenter for up to 1000 stores. The presenter
 * answers through onCollectionStores, which replaces the adapter's contents on the first answer
 * after a refresh and appends on later ones. Removal goes from the adapter to onCancel and then to
 * CollectStorePresenter, and onDisable refreshes afterwards. The wait dialog is shown before a
 * load or removal and dismissed when its answer arrives.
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
import com.pelradex.purchaser.adapter.CollectionStoreListAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.CollectionStoreCallback;
import com.pelradex.purchaser.callback.ToggleCallback;
import com.pelradex.purchaser.model.CollectionStoreData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.presenter.CollectStorePresenter;
import com.pelradex.purchaser.presenter.CollectionStorePresenter;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import me.pelsatix.android.view.OnLoadMoreListener;

import java.util.List;

public class CollectionStoreFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, CollectionStoreListAdapter.OnCancelListener,
        ToggleCallback, CollectionStoreCallback, OnLoadMoreListener {

    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;

    private CollectionStoreListAdapter adapter;
    private CollectStorePresenter actionPresenter;
    private CollectionStorePresenter dataPresenter;

    /**
     * Set by onRefresh and cleared by the next result, so only the first result after a refresh
     * replaces the list.
     */
    private boolean firstLoad;
    private int pageIndex = 0;
    /**
     * Starts true so canLoadMore reports no further pages before any result has arrived.
     */
    private boolean lastPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        adapter = new CollectionStoreListAdapter(activity, this);
        dataPresenter = new CollectionStorePresenter(activity, this);
        actionPresenter = new CollectStorePresenter(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.widget_refresh_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Raises the pool cap for view type 0 from RecyclerView's default of 5 to 1000, so many
        // holders of that type can be kept for reuse.
        viewPool.setMaxRecycledViews(0, 1000);
        mRecyclerView.setRecycledViewPool(viewPool);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        waitDialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Stops the swipe indicator at once rather than when the result arrives.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        pageIndex = 0;
        firstLoad = true;
        dataPresenter.loadCollectionStores(pageIndex, 1000);
    }

    @Override
    public void onCollectionStores(List<CollectionStoreData> stores, boolean isLastPage) {
        this.lastPage = isLastPage;
        if (!isLastPage) {
            // pageIndex only advances while more pages exist; for example, when page 0 arrives
            // with isLastPage false it becomes 1.
            pageIndex++;
        }
        if (firstLoad) {
            waitDialog.dismiss();
            firstLoad = false;
            adapter.replaceAll(stores);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addAll(stores);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean canLoadMore(int pageIndex) {
        // The argument is ignored; the answer comes from the isLastPage flag of the most recent
        // result.
        return !lastPage;
    }

    /**
     * 取消店铺收藏监听器
     */
    @Override
    public void onCancel(String id) {
        waitDialog.show();
        actionPresenter.removeStore(id);
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {
        // Reloads from page 0 so the removed store drops out of the list, then ends the wait
        // dialog that onCancel showed.
        onRefresh();
        waitDialog.dismiss();
        showToast("取消成功");
    }

    public void onEventMainThread(EventData eventData) {
        // Events arrive on the main thread; "collectionStore" reloads the list, while "userLogin"
        // only starts the refresh animation here.
        if (eventData.getKey().equalsIgnoreCase("collectionStore")) {
            onRefresh();
        } else if (eventData.getKey().equalsIgnoreCase("userLogin")) {
            mRefreshLayout.startRefreshAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {

    }

}
