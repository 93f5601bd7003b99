/*
 * Builds the home screen as one RecyclerView made of stacked sections (banner, four-column
 * category grid, futures block, price-trend list, mall list), each a sub-adapter of a vlayout
 * DelegateAdapter. onRefresh sends the first round of presenter requests. Later sections load in a
 * chain: onCategories requests live broadcasts, onLiveBroadcasts requests futures types,
 * onFuturesList requests price movement, and onGoodsList starts the mall search, so each section
 * waits for the one before it. EventBus events from elsewhere in the app trigger refreshes, lock
 * or unlock goods prices, and refresh the cart count. Buying actions are gated by login state and
 * by profile and audit status in the session's login data.
 */
package com.pelradex.purchaser.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.BannerAdapter;
import com.pelradex.purchaser.adapter.CategoryListAdapter;
import com.pelradex.purchaser.adapter.FuturesStateAdapter;
import com.pelradex.purchaser.adapter.GoodsListAdapter;
import com.pelradex.purchaser.app.GlobalContext;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.ClearCallback;
import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.callback.GoodsListCallback;
import com.pelradex.purchaser.callback.HomeCallback;
import com.pelradex.purchaser.callback2.Pageable;
import com.pelradex.purchaser.callback2.Selectable;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.dialog.PickerGoodsCountFragment;
import com.pelradex.purchaser.dialog.PromotionActionDialogFragment;
import com.pelradex.purchaser.dialog.UpdateVersionDialogFragment;
import com.pelradex.purchaser.model.BannerData;
import com.pelradex.purchaser.model.CategoryData;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.FuturesListData;
import com.pelradex.purchaser.model.FuturesTypeData;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.LiveBroadData;
import com.pelradex.purchaser.model.PromotionActionData;
import com.pelradex.purchaser.model.SearchGoodsData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.model.VersionInfoData;
import com.pelradex.purchaser.presenter.CartRequest;
import com.pelradex.purchaser.presenter.CompanyInfoRequest;
import com.pelradex.purchaser.presenter.GoodsListTask;
import com.pelradex.purchaser.presenter.HomeDataRequest;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.DateUtils;
import com.pelradex.purchaser.util.PrefsCache;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;
import com.pelradex.purchaser.widget.UITitleSearchView;

import de.greenrobot.event.EventBus;

import me.pelsatix.android.image.ImageLoader2;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomepageFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        CategoryListAdapter.OnCategoryClickListener,
        GoodsListAdapter.OnMoreClickListener, GoodsListAdapter.OnOperationListener,
        HintFragment.OnConfirmListener, PickerGoodsCountFragment.OnCountConfirmListener,
        HomeCallback, CompanyInfoCallback, ClearCallback, GoodsListCallback,
        UITitleSearchView.SearchListener {


    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private DelegateAdapter delegateAdapter;
    private GoodsListAdapter priceAdapter, mallAdapter;
    private CategoryListAdapter categoryAdapter;
    private BannerAdapter bannerAdapter;
    private FuturesStateAdapter futuresAdapter;

    private HomeDataRequest homePresenter;
    private CompanyInfoRequest companyPresenter;
    private CartRequest cartPresenter;
    private GoodsListTask searchPresenter;

    /**
     * Read from the "_type" argument in onCreate. The value "load" makes lazyLoad refresh at once;
     * any other value waits for a pull or an "updateHomepage" event.
     */
    private String type = "";
    /**
     * Cleared on the first refresh that passes the registration-id check, and exposed through
     * isFirstLoad.
     */
    private boolean firstLoad = true;

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * 避免重复运行
     */
    private boolean needInit = true;

    private Pageable homeListener;
    private Selectable cartListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each host interface is optional. When the host doesn't implement it, the calls that
        // would go through it (page switching, cart tab selection) do nothing.
        if (context instanceof Pageable) {
            homeListener = (Pageable) context;
        }
        if (context instanceof Selectable) {
            cartListener = (Selectable) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homePresenter = new HomeDataRequest(activity, this);
        searchPresenter = new GoodsListTask(activity, this);
        cartPresenter = new CartRequest(activity, this);
        companyPresenter = new CompanyInfoRequest(activity, this);

        EventBus.getDefault().register(this);

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        type = getArguments().getString("_type");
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
        mRefreshLayout.setEnabled(true);
    }

    @Override
    public void lazyLoad() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new ScrollListener(null));

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Allows up to 20 recycled holders for view type 0 in a pool private to this list.
        viewPool.setMaxRecycledViews(0, 20);
        mRecyclerView.setRecycledViewPool(viewPool);

        // Sections appear top to bottom in the order their adapters are added below.
        delegateAdapter = new DelegateAdapter(layoutManager, false);

        // 轮播
        bannerAdapter = new BannerAdapter(activity);
        bannerAdapter.setTitleListener(this);
        // A single empty placeholder gives the banner section an item before onBannerLoaded
        // supplies real data.
        bannerAdapter.add(new BannerData());
        delegateAdapter.addAdapter(bannerAdapter);

        // 大分类
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        categoryAdapter = new CategoryListAdapter(activity, layoutHelper);
        categoryAdapter.setListener(this);
        delegateAdapter.addAdapter(categoryAdapter);

        futuresAdapter = new FuturesStateAdapter(activity);
        delegateAdapter.addAdapter(futuresAdapter);

        // 价格趋势
        priceAdapter = new GoodsListAdapter(activity, "价格趋势", 101);
        priceAdapter.setOperationListener(this);
        delegateAdapter.addAdapter(priceAdapter);

        // 化纤商城
        mallAdapter = new GoodsListAdapter(activity, "化纤商城", 102);
        mallAdapter.setOperationListener(this);
        mallAdapter.setMoreListener(this);
        delegateAdapter.addAdapter(mallAdapter);

        mRecyclerView.setAdapter(delegateAdapter);

        if ("load".equalsIgnoreCase(type)) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when data arrives, and the requests below
        // complete in their callbacks.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // With no registration id no request is sent and firstLoad stays true.
        if (UserSession.getInstance().getRegistrationId() == null) {
            return;
        }

        if (firstLoad) {
            firstLoad = false;
        }
        // needInit limits the version check to the first successful refresh. Later pulls skip it.
        if (needInit) {
            needInit = false;
            // 版本更新
            homePresenter.requestVersion();
        }

        // 闪屏广告图
        homePresenter.requestSplashAd();

        // 轮播图
        homePresenter.requestBannerTask();

        // 首页Banner
        homePresenter.requestBanner();

        // 首页分类Tab
        homePresenter.requestMenubarManage();

        if (UserSession.getInstance().isLoggedIn()) {
            // 校验用户
            homePresenter.requestVerifySession();
        }
    }

    // ================================ Request Presenter ================================

    @Override
    public void onVersion(VersionInfoData versionInfo) {
        if (versionInfo == null) {
            return;
        }
        // The app's own version code is the Integer in the first slot of GlobalContext's version
        // info. For example, a server version of 12 against a local 11 shows the update dialog,
        // while an equal value does nothing.
        int code = (Integer) GlobalContext.getInstance().getVersionInfo().first;
        if (versionInfo.getVersion() > code) {
            UpdateVersionDialogFragment dialogFragment = new UpdateVersionDialogFragment();
            dialogFragment.setVersionInfo(versionInfo);
            dialogFragment.showNeatCenterDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onBanners(List<BannerData> advertisements) {
        // An empty list returns early and leaves any previously cached ad values in "AdInfo"
        // untouched.
        if (advertisements.isEmpty()) {
            return;
        }
        BannerData advertisement = advertisements.get(0);
        // Loads the first ad's image into an empty target so Glide fetches it ahead of time. The
        // URLs and end time are then stored for later use.
        ImageLoader2.load(Glide.with(activity), advertisement.getUrl(),
                R.color.color_white, new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource,
                                                com.bumptech.glide.request.animation.GlideAnimation animation) {

                    }
                });
        PrefsCache prefsCache = PrefsCache.getInstance(activity, "AdInfo");
        prefsCache.putString("adUrl", advertisement.getUrl());
        prefsCache.putString("linkUrl", advertisement.getLinkUrl());
        prefsCache.putString("endTime", advertisement.getEndTime());
        prefsCache.commit();
    }

    @Override
    public void onBannerLoaded(List<BannerData> bannerList) {
        // Replaces the placeholder item added in lazyLoad with the server banners.
        bannerAdapter.replaceAll(bannerList);
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBannerRefresh(List<BannerData> bannerData) {
        // Only the first entry is used, and it feeds the futures section rather than the banner
        // carousel.
        if (bannerData.size() > 0) {
            futuresAdapter.setBanner(bannerData.get(0));
        }
    }

    @Override
    public void onCategories(List<CategoryData> categories) {
        if (categories != null) {
            categoryAdapter.replaceAll(categories);
            categoryAdapter.notifyDataSetChanged();
        }

        // The stored "date" is written by onPromotion. When it equals today's date, the promotion
        // request is skipped so it runs at most once per day while that value holds.
        PrefsCache prefsCache = PrefsCache.getInstance(activity,
                "PromotionActionInfo");
        String date = prefsCache.getString("date", "");
        String dateNow = DateUtils.formatNow(DateUtils.datePattern);
        if (!dateNow.equalsIgnoreCase(date)) {
            // 活动信息
            homePresenter.requestLuckDraw();
        }
        // 直播
        homePresenter.requestBroadcastList("", 0, 3);
    }

    @Override
    public void onPromotion(PromotionActionData promotionAction) {
        String dateNow = DateUtils.formatNow(DateUtils.dateTimePattern);

        // 活动信息
        PrefsCache prefsCache = PrefsCache.getInstance(activity, "PromotionActionInfo");
        // Saves the first ten characters of the current date-time string, which onCategories
        // compares with today's date.
        prefsCache.putString("date", dateNow.substring(0, 10));
        prefsCache.commit();

        String startTime = promotionAction.getStartTime();
        String endTime = promotionAction.getEndTime();
        // Both comparisons compare only the date pattern, so the dialog shows when the start date
        // and the end date both equal today.
        if (DateUtils.compareDates(startTime, dateNow, DateUtils.datePattern) == 0
                && DateUtils.compareDates(dateNow, endTime, DateUtils.datePattern) == 0) {
            // 参加抽奖
            PromotionActionDialogFragment dialogFragment = new PromotionActionDialogFragment();
            dialogFragment.showDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onLiveBroadcasts(List<LiveBroadData> broadcastList) {
        // Falls back to an empty string when the list is null or empty, so the futures section is
        // always given a value.
        String content = "";
        if (broadcastList != null && broadcastList.size() > 0) {
            content = broadcastList.get(0).getContent();
        }
        futuresAdapter.setLiveBroadContent(content);

        // 价格波动_占位符
        homePresenter.requestFuturesType();
    }

    @Override
    public void onFuturesTypes(List<FuturesTypeData> futuresTypes) {
        // Keeps at most the first three types. Five types are cut to indexes 0 to 2, while two
        // types pass through unchanged.
        if (futuresTypes.size() > 3) {
            List<FuturesTypeData> types = new ArrayList<>();
            types.add(futuresTypes.get(0));
            types.add(futuresTypes.get(1));
            types.add(futuresTypes.get(2));
            homePresenter.loadFuturesTypes(types);
        } else {
            homePresenter.loadFuturesTypes(futuresTypes);
        }
    }

    @Override
    public void onFuturesList(List<FuturesListData> futures) {
        // A null list keeps the existing futures rows but still moves on to the price request.
        if (futures != null) {
            futuresAdapter.replaceAll(futures);
            futuresAdapter.notifyDataSetChanged();
        }

        // 价格波动
        homePresenter.requestPriceMovement("1", 0, 4);
    }

    @Override
    public void onGoodsList(List<GoodsData> goodsList, boolean isLastPage) {
        // Prices are locked when no user is logged in. The mall search below starts only after
        // this list arrives.
        priceAdapter.setPriceLocked(!UserSession.getInstance().isLoggedIn());
        priceAdapter.replaceAll(goodsList);
        priceAdapter.notifyDataSetChanged();

        // 化纤商城
        SearchGoodsData searchData = new SearchGoodsData();
        searchData.setBlock("cf");
        searchPresenter.searchGoods(searchData, true, 0, 4);
    }

    @Override
    public void onEmpty() {
        // Assumes login data is present, because it reads the company key from it.
        companyPresenter.requestOwnCompanyInfo(UserSession.getInstance()
                .getUserLoginData().getCompanyPk());
    }

    @Override
    public void onGoods(List<GoodsData> goodsList, boolean isLastPage) {
        mallAdapter.setPriceLocked(!UserSession.getInstance().isLoggedIn());
        mallAdapter.replaceAll(goodsList);
        mallAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageChanged(int position) {
        if (cartListener != null) {
            cartListener.selectItem(position);
        }
    }

    @Override
    public void onClearAll() {
        // Closes the wait dialog that onConfirmed opened before the add-to-cart request.
        waitDialog.dismiss();
        showToast("成功加入进货单");
        // 请求进货单数量
        homePresenter.requestSearchCount("1");
    }

    @Override
    public void onCompanyInfo(CompanyInfoData companyInfo) {
        if (companyInfo == null) {
            return;
        }
        UserLoginData loginData = UserSession.getInstance().getUserLoginData();
        loginData.setAvatarUrl(companyInfo.getHeadPortrait());
        loginData.setIsPerfect(companyInfo.getIsPerfect());
        loginData.setCompanyPk(companyInfo.getPk());
        // The store key is overwritten only when the server sends one, so an existing local value
        // survives a null.
        if (companyInfo.getStorePk() != null) {
            loginData.setStorePk(companyInfo.getStorePk());
        }
        loginData.setParentPk(companyInfo.getParentPk());
        // 审核状态为2时不覆盖本地状态
        if (companyInfo.getAuditStatus() != 2) {
            loginData.setAuditStatus(companyInfo.getAuditStatus());
        }
        UserSession.getInstance().setUserLoginData(loginData);
        // The cart count is requested only when the refreshed profile has isPerfect equal to 2.
        if (loginData.getIsPerfect() == 2) {
            // 请求搜索进货单数量
            homePresenter.requestSearchCount("1");
        }
    }

    @Override
    public void onSearchBoxClick() {
        String searchURL = String.format("%s/gallery/searchProduct", "http://m.store.example");
        ActivityNavigator.openWebViewUrl(activity, searchURL);
    }

    @Override
    public void onBackClick() {
    }

    /**
     * Logged-out users are sent to login. Otherwise the host is asked to move to its next page.
     */
    @Override
    public void onSearch(String keyword) {
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityNavigator.startLoginActivity(activity, "normalLogin");
            return;
        }
        if (homeListener != null) {
            homeListener.nextPage();
        }
    }

    @Override
    public void onCategoryClick(String type) {
        // Whatever type was clicked, the host is moved to its previous page, the same as
        // onMoreClick.
        if (homeListener != null) {
            homeListener.prevPage();
        }
    }

    private void setGoodsEnabled(boolean enabled) {
        // Events can arrive before lazyLoad has built the adapters, and in that case nothing
        // changes.
        if (priceAdapter == null || mallAdapter == null) {
            return;
        }
        // The flag is passed straight to setPriceLocked: "userLogout" passes true to lock prices
        // and "userLogin" passes false to unlock them.
        priceAdapter.setPriceLocked(enabled);
        priceAdapter.notifyDataSetChanged();
        mallAdapter.setPriceLocked(enabled);
        mallAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOperation(GoodsData goods, int viewType) {
        // 未登录
        if (!UserSession.getInstance().isLoggedIn()) {
            // When logged out, a mall item (102) shows a confirm-only hint whose button reaches
            // onConfirm and opens login, while a price-trend item (101) opens login directly.
            if (viewType == 102) {
                HintFragment dialogFragment = new HintFragment();
                dialogFragment.setOnConfirmListener(this);
                dialogFragment.setContent("需要登录，才能选购哦！");
                dialogFragment.setConfirmOnly(true);
                dialogFragment.setConfirmText("立即登录");
                dialogFragment.showNeatCenterDialog(getChildFragmentManager());
            } else if (viewType == 101) {
                ActivityNavigator.startLoginActivity(activity, "normalLogin");
            }
            return;
        }
        UserLoginData loginData = UserSession.getInstance().getUserLoginData();
        // Checks run in order. isPerfect 0 goes to the company profile screen. isPerfect 1, or any
        // audit status other than 2, goes to the audit status screen. Only past both do the item
        // actions run.
        if (loginData.getIsPerfect() == 0) {
            // 未完善资料
            ActivityNavigator.startPerfectCompanyActivity(activity, null, true, true);
        } else if (loginData.getIsPerfect() == 1 || loginData.getAuditStatus() != 2) {
            // 未认证
            ActivityNavigator.startAuditStatusActivity(activity);
        } else {
            // A mall item opens the quantity picker, whose result comes back through onConfirmed.
            // A price-trend item opens its detail page in a web view built from the goods key.
            if (viewType == 102) {
                // 选择商品数量
                PickerGoodsCountFragment dialogFragment = new PickerGoodsCountFragment();
                dialogFragment.bindGoods(goods);
                dialogFragment.setListener(this);
                dialogFragment.showSinkBottomDialog(getChildFragmentManager());
            } else if (viewType == 101) {
                // 商品详情
                String goodsDetailURL = String.format("%s/direct/goodsDetail/%s",
                        "http://m.store.example", goods.getPk());
                ActivityNavigator.openWebViewUrl(activity, goodsDetailURL);
            }
        }
    }

    @Override
    public void onMoreClick() {
        if (homeListener != null) {
            homeListener.prevPage();
        }
    }

    @Override
    public void onConfirmed(int count, String unit, GoodsData goods) {
        // The wait dialog is closed in onClearAll after the cart request succeeds.
        waitDialog.show();
        if (UserSession.getInstance().getUserLoginData() != null) {
            cartPresenter.requestAddCart(goods.getPk(), count, "0");
        }
    }

    @Override
    public void onZeroCount() {
        showToast("箱数必须为大于0的整数");
    }

    @Override
    public void onInvalidInput() {
        showToast("请输入箱数");

    }

    @Override
    public void onConfirm() {
        ActivityNavigator.startLoginActivity(activity, "normalLogin");
    }

    /**
     * EventBus delivers events to this method on the main thread. Keys that match no case are
     * ignored.
     */
    public void onEventMainThread(EventData event) {
        String key = event.getKey();
        switch (key) {
            case "updateHomepage":
                // The null check covers events that arrive before the view is bound, and an
                // existing refresh is not started again.
                if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.startRefreshAnimation();
                }
                break;
            // Falls through on purpose: after unlocking prices, a login also refreshes the cart
            // count as "updateCart" does.
            case "userLogin":
                // 价格解锁
                setGoodsEnabled(false);
                // 继续执行下一分支
            case "updateCart":
                // The cart count is requested only for users whose audit status is 2.
                if (UserSession.getInstance().getUserLoginData().getAuditStatus() == 2) {
                    // 请求搜索进货单数量
                    homePresenter.requestSearchCount("1");
                }
                break;
            case "userLogout":
                // 价格锁定
                setGoodsEnabled(true);
                break;
            case "backFiber":
                onMoreClick();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * lazyLoad constructs it with a null load-more listener, and both overrides only delegate to
     * the superclass.
     */
    private class ScrollListener extends LoadMoreScrollListener {

        private int scrollOffset = 0;

        private float scrollRatio = 0.f;

        public ScrollListener(OnLoadMoreListener loadMoreListener) {
            super(loadMoreListener);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    }

}
