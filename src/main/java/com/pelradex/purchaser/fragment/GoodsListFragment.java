/*
 * Shows mall goods search results in pages of 10, with three tabs: all, price sort and attribute
 * filter. onCreate builds the SearchGoodsData from the "_type" and "_mode" arguments, creates the
 * goods and cart presenters and registers on EventBus. lazyLoad sets up the list and calls
 * onRefresh for page 0. Tabs, keyword searches and the fiber or yarn filter methods each reshape
 * searchParams and then refresh. onGoods replaces or appends rows depending on whether a refresh
 * is pending. Adding to the cart goes through CartRequest, whose onClearAll callback shows a
 * dialog that can post a cart event and finish every activity but MainNewActivity.
 */
package com.pelradex.purchaser.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.adapter.MallGoodsListAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.ClearCallback;
import com.pelradex.purchaser.callback.GoodsListCallback;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.SearchGoodsData;
import com.pelradex.purchaser.presenter.CartRequest;
import com.pelradex.purchaser.presenter.GoodsListTask;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;
import com.pelradex.purchaser.widget.CenterTextView;

import java.util.List;

import de.greenrobot.event.EventBus;
import me.pelsatix.android.app.ActivityStack;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

/**
 * 商城搜索商品列表Fragment
 */
public class GoodsListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        MallGoodsListAdapter.OnChooseBuyListener,
        HintFragment.OnConfirmListener, ClearCallback, GoodsListCallback,
        OnLoadMoreListener {

    /**
     * The host is told when the all tab is clicked, after the refresh has started, and when the
     * attribute tab is clicked, which changes no search state here.
     */
    public interface FilterActionListener{

        public void onAllTabClick();

        public void onAttrTabClick();
    }

    private FilterActionListener filterListener;


    @BindView(R.id.filter_goods_list_tab_all)
    TextView mFilterTabAll;
    @BindView(R.id.filter_goods_list_tab_price_sort)
    CenterTextView mFilterTabPrice;
    @BindView(R.id.filter_goods_list_tab_attr)
    TextView mFilterTabAttr;
    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private MallGoodsListAdapter adapter;
    private GoodsListTask goodsPresenter;
    private CartRequest cartPresenter;
    private SearchGoodsData searchParams;

    /**
     * Counts the pages received that were not the last one; onLoadMore multiplies it by 10 to get
     * the offset.
     */
    private int pageIndex = 0;
    private String type;
    /**
     * When false, lazyLoad sets up no list and runs no first load.
     */
    private boolean needInit = true;
    /**
     * Sort direction that the next price-tab click will request; updateFilterTabs flips it.
     */
    private boolean sortDescending = false;
    /**
     * True while a refresh is pending, which tells onGoods to replace the rows instead of
     * appending.
     */
    private boolean loading = false;
    /**
     * Starts true, so canLoadMore refuses until the first result arrives.
     */
    private boolean lastPage = true;
    private boolean loadingMore = false;
    /**
     * Set once onClearAll runs and read through getCartAdded.
     */
    private boolean cartAdded = false;
    /**
     * Keeps the attribute tab selected while an attribute filter applies.
     */
    private boolean attrFilterActive = false;
    /**
     * Passed into yarn searches, and while true onRefresh does not save the search key.
     */
    private boolean storeOnly = false;
    /**
     * Null or empty makes onClearAll post "updateCart", and "purchaseList" makes onConfirm post
     * "updateCartList".
     */
    private String source;

    public void setFilterListener(FilterActionListener listener){
        this.filterListener = listener;
    }

    public void setSource(String source){
        this.source = source;
    }

    public boolean getCartAdded() {
        return cartAdded;
    }

    /**
     * 是否需要初始化
     *
     * @param needInit 是否需要
     */
    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }

    /**
     * 是否只搜索有货源商品
     *
     * @param storeOnly 是否只搜索有货源商品
     */
    public void setStoreOnly(boolean storeOnly) {
        this.storeOnly = storeOnly;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The params object exists before the arguments are applied, and it exists even when there
        // are no arguments.
        searchParams = new SearchGoodsData();
        goodsPresenter = new GoodsListTask(activity,this);
        cartPresenter = new CartRequest(activity, this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if(args!=null){
            type = args.getString("_type");
            // A type of "both" maps to an empty block, and any other type, even null, is used as
            // the block as it is.
            if ("both".equalsIgnoreCase(type)) {
                searchParams.setBlock("");
            } else {
                searchParams.setBlock(type);
            }
            // The "_mode" argument is used as the store key.
            searchParams.setStorePk(args.getString("_mode"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_goods_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFilterTabAll.setSelected(true);
    }

    @Override
    public void lazyLoad() {
        // The layout, view pool, adapter and scroll listener are set up before onRefresh, which
        // needs the adapter for its results.
        if(needInit){
            mRefreshLayout.setOnRefreshListener(this);

            VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
            mRecyclerView.setLayoutManager(layoutManager);

            final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            viewPool.setMaxRecycledViews(0, 20);
            mRecyclerView.setRecycledViewPool(viewPool);

            adapter = new MallGoodsListAdapter(activity);
            adapter.setChooseBuyListener(this);
            mRecyclerView.setAdapter(adapter);
            // The scroll listener gets this fragment, whose canLoadMore and onLoadMore implement
            // OnLoadMoreListener.
            mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
            onRefresh();
        }
    }

    @OnClick({ R.id.filter_goods_list_tab_all, R.id.filter_goods_list_tab_price_sort,
            R.id.filter_goods_list_tab_attr })
    public void onClickEvent(View view) {
        switch (view.getId()) {

            case R.id.filter_goods_list_tab_all:
                updateFilterTabs(0);
                // The search is reset, and for "both" the block goes back to empty, which drops
                // any "cf" or "sx" set by an attribute filter.
                searchParams.clearData();
                if ("both".equalsIgnoreCase(type)) {
                    searchParams.setBlock("");
                }
                waitDialog.show();
                onRefresh();

                if(filterListener!=null){
                    filterListener.onAllTabClick();
                }
                break;
            case R.id.filter_goods_list_tab_price_sort:
                // The direction flips on each click. With sortDescending false, the request is
                // "asc" and updateFilterTabs(1) sets it true with the up icon. The next click
                // requests "desc", and updateFilterTabs(2) sets it back to false.
                searchParams.setOrderName("salePrice");
                searchParams.setOrderType(sortDescending ? "desc" : "asc");
                updateFilterTabs(sortDescending ? 2 : 1);
                waitDialog.show();
                onRefresh();
                break;
            case R.id.filter_goods_list_tab_attr:
                // Only the host is notified here; the tab selection is not changed.
                if(filterListener!=null){
                    filterListener.onAttrTabClick();
                }
                break;
        }
    }

    /**
     * Tab codes are 0 for all, 1 for ascending price, 2 for descending price and 3 for the
     * attribute filter. The parameter hides the type field.
     */
    private void updateFilterTabs(int type) {
        Drawable priceDrawable = null;
        switch (type) {
            // Case 0 has no break, so it also runs case 3: it clears attrFilterActive, then resets
            // the sort and sets the neutral icon.
            case 0:

                attrFilterActive = false;

            case 3:

                sortDescending = false;
                priceDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_price_sorts);
                break;

            case 1:
                sortDescending = true;
                priceDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_price_sort_up);
                break;
            case 2:
                sortDescending = false;
                priceDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_price_sort_down);
                break;
        }
        // Any code outside 0 to 3 leaves priceDrawable null, which removes the icon.
        mFilterTabPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, priceDrawable, null);

        mFilterTabAll.setSelected(type == 0);
        mFilterTabPrice.setSelected(type == 1 || type == 2);
        // The attribute tab stays selected after a price sort as long as an attribute filter is
        // active.
        mFilterTabAttr.setSelected(attrFilterActive || type == 3);
    }

    public void updateSearchKey(String key) {
        // Before onCreate, searchParams is null and the call does nothing.
        if (searchParams != null) {
            searchParams.setSearchKey(key);
            waitDialog.show();
            onRefresh();
        }
    }

    /**
     * 筛选纺织商品
     *
     * @param cfBrand 品牌
     * @param cfFabricType 面料类型
     * @param cfTexture 质地
     * @param cfColor 颜色
     * @param cfWeight 克重
     * @param cfWidth 门幅
     */
    public void filterFiberAttrs(String cfBrand, String cfFabricType, String cfTexture,
                                String cfColor, String cfWeight, String cfWidth) {
        // The attribute tab is selected first, and clearData then drops the previous keyword and
        // sort before the fiber attributes are set. For "both", the block becomes "cf".
        updateFilterTabs(3);
        searchParams.clearData();
        searchParams.setSearchFiberGoodsAttrs(cfBrand, cfFabricType, cfTexture,
                cfColor, cfWeight, cfWidth);
        if ("both".equalsIgnoreCase(type)) {
            searchParams.setBlock("cf");
        }
        waitDialog.show();
        onRefresh();
        // The flag is set after the refresh starts, so later tab updates keep the attribute tab
        // selected.
        attrFilterActive = true;
    }

    /**
     *  筛选纱线商品
     * @param syBrand 品牌
     * @param syType 原材料
     * @param synautics 纺织类型
     * @param syCount 支数
     * @param syDirtion 捻度
     * @param sySpecs 规格
     */
    public void filterYarnAttrs(String syBrand, String syType, String synautics,
                                String syCount, String syDirtion, String sySpecs) {
        updateFilterTabs(3);
        searchParams.clearData();
        // If syType is non-empty and the next four values are empty, the block becomes "" whatever
        // the type, and syBrand is not checked. For example, syType "X" alone gives block "".
        // Otherwise only "both" gets "sx".
        if (!TextUtils.isEmpty(syType) && TextUtils.isEmpty(synautics) &&
                TextUtils.isEmpty(syCount) && TextUtils.isEmpty(syDirtion) &&
                TextUtils.isEmpty(sySpecs)) {
             searchParams.setBlock("");
        } else if ("both".equalsIgnoreCase(type)) {
             searchParams.setBlock("sx");
        }
        searchParams.setSearchStoreGoods(storeOnly);
        searchParams.setSearchYarnGoodsAttrs(syBrand, syType, synautics,
                syCount, syDirtion, sySpecs);
        waitDialog.show();
        onRefresh();
        attrFilterActive = true;
    }

    /**
     * 按关键字搜索，并清除属性筛选
     * @param key search key
     */
    public void searchByKeyword(String key) {
        // Code 0 clears attrFilterActive and selects the all tab before the keyword replaces the
        // cleared search.
        updateFilterTabs(0);
        searchParams.clearData();
        searchParams.setSearchKey(key);
        if ("both".equalsIgnoreCase(type)) {
            searchParams.setBlock("");
        }
        waitDialog.show();
        onRefresh();
        attrFilterActive = false;
    }

    @Override
    public void onRefresh() {
        // A running swipe spinner is stopped, since this method also runs from a pull to refresh.
        if (mRefreshLayout.isRefreshAnimating()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The page counter is reset, and page 0 is requested with 10 items.
        int page = pageIndex = 0;
        loading = true;
        loadingMore = false;
        goodsPresenter.searchGoods(searchParams, false, page, 10);
        String key = searchParams.getSearchKey();
        // The key is saved only when it is non-empty and storeOnly is false.
        if (!storeOnly && key != null && key.length() > 0) {
            goodsPresenter.saveSearchKey(key);
        }
    }

    @Override
    public void onGoods(List<GoodsData> goods, boolean last) {
        waitDialog.dismiss();
        lastPage = last;
        loadingMore = false;
        if (!lastPage) {
            pageIndex += 1;
        }

        if(loading){
            loading = false;
            adapter.replaceAll(goods);
        }else{
            adapter.addAll(goods);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // The offset is counted in items: pageIndex pages of 10.
        int offset = pageIndex * 10;
        loadingMore = true;
        goodsPresenter.searchGoods(searchParams, false, offset, 10);
    }

    @Override
    public void onMessage(String message, String path) {
        // A failure ends the pending load, so scrolling can load again.
        loadingMore = false;
        super.onMessage(message, path);
    }

    @Override
    public boolean canLoadMore(int pos) {
        // No page is requested while one is pending.
        return !lastPage && !loadingMore;
    }

    @Override
    public void onChooseBuyClick(int position) {
        // A guest is sent to the login screen with "againLogin" instead of adding to the cart.
        if(UserSession.getInstance().isLoggedIn()){
            GoodsData good = (GoodsData)adapter.getItem(position);
            waitDialog.show();
            // One unit of the item at the clicked position is requested.
            cartPresenter.requestAddCart(good.getPk(),1, "");
        }else{
            ActivityNavigator.startLoginActivity(activity,"againLogin");
        }
    }

    @Override
    public void onClearAll() {
        waitDialog.dismiss();
        cartAdded = true;
        HintFragment fragment = new HintFragment();
        fragment.setOnConfirmListener(this);
        fragment.setContent("成功加入进货单");
        fragment.setCancelText("返回");
        fragment.setConfirmText("去进货单");
        fragment.showNeatCenterDialog(getChildFragmentManager());
        // The cart refresh event is posted only when no source was set.
        if(source==null||source.isEmpty()){
            EventBus.getDefault().post(new EventData("updateCart"));
        }
    }

    /**
     *
     * 去进货单
     *
     */
    @Override
    public void onConfirm() {

        // The source is matched to "purchaseList" without regard to case. Either way, every
        // activity but MainNewActivity is then finished.
        if(source!=null&&source.equalsIgnoreCase("purchaseList")){
            EventBus.getDefault().post(new EventData("updateCartList"));
        }else{
            EventBus.getDefault().post(new EventData("backCart"));
        }
        ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
    }

    /**
     * EventBus delivers to this method on the main thread. A login or logout redraws the rows, and
     * the null check covers events that arrive before lazyLoad has made the adapter.
     */
    public void onEventMainThread(EventData data) {
        String key = data.getKey();
        switch (key) {
            case "userLogout":

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case "userLogin":

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
