/*
 * Shows one store's page: a header with its name, opening hours, notice and follow button, above a
 * four-tab pager whose first tab lists the store's goods and whose other three tabs receive the
 * store info and album photo URLs. initViews, initData and the click handlers use dataParam,
 * typeParam, loader, collectionPresenter and handler, so initLayout must have set them first.
 * Store replies arrive through the StoreCallback methods and repost themselves to the pager until
 * the pages they fill exist. Follow and unfollow results are broadcast on EventBus, and this
 * activity listens for the same events, so its button and cached storeInfo stay in step with other
 * screens. A right-side drawer holds the attribute filter, whose selections are applied to the
 * goods tab together with the title search key.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseActivity;
import com.pelradex.purchaser.callback.StoreCallback;
import com.pelradex.purchaser.callback.ToggleCallback;
import com.pelradex.purchaser.fragment.CompanyIntroduceFragment;
import com.pelradex.purchaser.fragment.GoodsAttrFilterFragment;
import com.pelradex.purchaser.fragment.GoodsListFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.StoreAlbumData;
import com.pelradex.purchaser.model.StoreInfoData;
import com.pelradex.purchaser.presenter.CollectStorePresenter;
import com.pelradex.purchaser.presenter.StoreRequest;
import com.pelradex.purchaser.util.BundleUtils;
import com.pelradex.purchaser.widget.FixedTabLayout;
import com.pelradex.purchaser.widget.NoScrollViewPager;
import com.pelradex.purchaser.widget.UITitleSearchView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.adapter.TabPagerAdapter;
import me.pelsatix.android.util.KeyboardUtils;

public class StoreDetailsActivity extends BaseActivity
        implements GoodsAttrFilterFragment.FilterResultListener,
        GoodsListFragment.FilterActionListener, StoreCallback,
        ToggleCallback, UITitleSearchView.SearchListener {

    @BindView(R.id.store_details_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.store_details_title_itemView)
    UITitleSearchView mTitleView;
    @BindView(R.id.tx_store_details_company_name)
    TextView mTxCompanyName;
    @BindView(R.id.tx_store_details_opening_time)
    TextView mTxOpeningTime;
    @BindView(R.id.btn_store_details_company_collection)
    TextView mBtnCompanyCollection;
    @BindView(R.id.tx_store_details_notification)
    TextView mTxNotification;
    @BindView(R.id.tabLayout_store_details)
    FixedTabLayout mTabLayout;
    @BindView(R.id.store_details_viewPager)
    NoScrollViewPager mViewPager;

    /**
     * Re-enables the follow button (message 8) and the notice text (message 7) two seconds after
     * each is clicked.
     */
    private DelayedEnableHandler handler;

    private TabPagerAdapter pagerAdapter;
    /**
     * Stays null until the first non-null store-info reply wires it up, which is why every use
     * checks for null.
     */
    private GoodsListFragment goodsFragment;
    /**
     * Created on the first attribute-tab click and reused after that.
     */
    private GoodsAttrFilterFragment filterFragment;

    // 根据这个判断是否已收藏
    private StoreInfoData storeInfo;

    // 店铺信息加载器
    private StoreRequest loader;

    // 店铺收藏操作
    private CollectStorePresenter collectionPresenter;

    /**
     * Store key from the "_data" extra; it goes to the goods tab, the filter and both store
     * requests.
     */
    private String dataParam;
    /**
     * Value of the "_type" extra; it becomes the goods tab's source and is compared with
     * "purchaseList" on back.
     */
    private String typeParam;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_store_details);

        // 绑定控件
        ButterKnife.bind(this);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 获取参数
        Intent intent = getIntent();
        dataParam = intent.getStringExtra("_data");
        typeParam = intent.getStringExtra("_type");
        // 加载请求
        loader = new StoreRequest(this, this);
        collectionPresenter = new CollectStorePresenter(this, this);
        // 延时操作
        handler = new DelayedEnableHandler(this);
    }

    @Override
    protected void initViews() {
        mTitleView.showLeftBackButton();
        mTitleView.setRightBtnText("搜索");
        mTitleView.setOnTitleViewListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TabPagerAdapter(this, fragmentManager);
        pagerAdapter.addTab("商品", GoodsListFragment.class,
                BundleUtils.createBundleWithMode("both", dataParam));
        pagerAdapter.addTab("简介", CompanyIntroduceFragment.class,
                BundleUtils.createBundle("introduce"));
        pagerAdapter.addTab("联系", CompanyIntroduceFragment.class,
                BundleUtils.createBundle("contact"));
        pagerAdapter.addTab("相册", CompanyIntroduceFragment.class,
                BundleUtils.createBundle("album"));
        // A limit equal to the tab count (4) keeps the pager from tearing down any page when the
        // user moves between tabs.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setActivated(false);
        mViewPager.setCurrentItem(0, false);

        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The store-info reply dismisses this dialog; the album request does not touch it.
        waitDialog.show();
        loader.requestStoreInfo(dataParam);
        loader.requestStoreAlbum(dataParam);
    }

    @OnClick({R.id.btn_store_details_company_collection, R.id.tx_store_details_notification})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // 收藏or取消收藏
            case R.id.btn_store_details_company_collection:
                if (checkLoginStatus("againLogin")) {
                    if (storeInfo != null) {
                        waitDialog.show();
                        mBtnCompanyCollection.setEnabled(false);
                        // The button stays disabled for 2000 ms, until message 8 arrives, which
                        // limits repeated taps while the request runs.
                        handler.sendEmptyMessageDelayed(8, 2000);
                        // An isCollection of 2 means the store is followed (the header shows "已关注"
                        // for it), so a tap then unfollows; any other value follows.
                        if (storeInfo.getIsCollection() == 2) {
                            // 取消收藏
                            collectionPresenter.removeStore(storeInfo.getPk());
                        } else {
                            // 收藏店铺
                            collectionPresenter.collectStore(storeInfo.getPk());
                        }
                    } else {
                        showToastMessage("未获取到店铺信息");
                    }
                }
                break;
            // 展示店铺通知
            case R.id.tx_store_details_notification:
                String content = mTxNotification.getText().toString();
                // An empty notice does nothing; otherwise the notice text is disabled for 2000 ms
                // through message 7 and its content is shown as a toast.
                if (content.length() > 0) {
                    mTxNotification.setEnabled(false);
                    handler.sendEmptyMessageDelayed(7, 2000);
                    showToastMessage(content);
                }
                break;
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onSearch(String key) {
        // Before the first store-info reply there is no goods fragment, so a search then only
        // switches to the goods tab.
        if (goodsFragment != null) {
            goodsFragment.updateSearchKey(key);
        }
        mViewPager.setCurrentItem(0, false); // 切换到商品页显示
        KeyboardUtils.hideSoftInput(mTxCompanyName);
    }

    @Override
    public void onSearchBoxClick() {

    }

    @Override
    public void onStoreInfo(StoreInfoData storeInfo) {
        waitDialog.dismiss();
        // A null reply only closes the dialog; storeInfo and the header keep their previous
        // values.
        if (storeInfo == null) {
            return;
        }
        // The pager makes its pages at its first layout; a reply that comes earlier waits for it.
        if (pagerAdapter.getActiveFragment(0) == null) {
            // The retry calls this method again with the same reply, so the dialog dismiss repeats
            // harmlessly until page 0 exists.
            mViewPager.post(() -> onStoreInfo(storeInfo));
            return;
        }
        // This cached copy decides follow versus unfollow on click and is updated in place by
        // onEventMainThread.
        this.storeInfo = storeInfo;

        mTxCompanyName.setText(storeInfo.getName());
        // For a start of 08:00 and an end of 18:00 this shows "开店时间：08:00 ~ 18:00".
        mTxOpeningTime.setText(String.format("开店时间：%s ~ %s",
                storeInfo.getStartTime(), storeInfo.getEndTime()));
        mTxNotification.setText(storeInfo.getShopNotices());
        mBtnCompanyCollection.setText(
                (storeInfo.getIsCollection() == 2) ? "已关注" : "关注");

        // The goods tab is limited to this store and reports attribute-tab and all-tab clicks back
        // here through the filter listener.
        goodsFragment = (GoodsListFragment) pagerAdapter.getActiveFragment(0);
        goodsFragment.setSource(typeParam);
        goodsFragment.setStoreOnly(true);
        goodsFragment.setFilterListener(this);
        ((CompanyIntroduceFragment) pagerAdapter.getActiveFragment(1)).setStoreInfo(storeInfo);
        ((CompanyIntroduceFragment) pagerAdapter.getActiveFragment(2)).setStoreInfo(storeInfo);
        ((CompanyIntroduceFragment) pagerAdapter.getActiveFragment(3)).setStoreInfo(storeInfo);
    }

    @Override
    public void onStoreAlbums(List<StoreAlbumData> albums) {
        // An empty album leaves the photo pages untouched.
        if (albums.isEmpty()) {
            return;
        }
        // This waits on page 1 rather than page 0 because only pages 1 to 3 receive the URLs.
        if (pagerAdapter.getActiveFragment(1) == null) {
            mViewPager.post(() -> onStoreAlbums(albums));
            return;
        }
        List<String> photoUrls = new ArrayList<>();
        for (StoreAlbumData photo : albums) {
            photoUrls.add(photo.getUrl());
        }
        ((CompanyIntroduceFragment) pagerAdapter.getActiveFragment(1)).setPhotoUrls(photoUrls);
        ((CompanyIntroduceFragment) pagerAdapter.getActiveFragment(2)).setPhotoUrls(photoUrls);
        ((CompanyIntroduceFragment) pagerAdapter.getActiveFragment(3)).setPhotoUrls(photoUrls);
    }

    @Override
    public void onAttrTabClick() {
        if (filterFragment == null) {
            // The filter gets the same mode and store key as the goods tab, hides its brand
            // section, and is placed in the drawer's container.
            filterFragment = new GoodsAttrFilterFragment();
            filterFragment.setArguments(BundleUtils.createBundleWithMode("both", dataParam));
            filterFragment.setShowBrandSection(false);
            filterFragment.setFilterListener(StoreDetailsActivity.this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_store_details_goods_attr_filter, filterFragment)
                    .commit();
        } else {
            // On later clicks the existing filter is asked to dispatch its current selections
            // instead of being rebuilt.
            filterFragment.dispatchSelectedFilters();
        }
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onCfFilterApplied(String categoryId, String sfIds, String frIds, String lsId, String ppIds) {
        // The current title search key travels with the selected ids, so keyword and attribute
        // filter apply together.
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        if (goodsFragment != null) {
            goodsFragment.filterFiberAttrs(mTitleView.getSearchKey(), categoryId, sfIds, frIds, lsId, ppIds);
        }
    }

    @Override
    public void onSxFilterApplied(String categoryId, String yaIds, String ybIds, String lsId, String ppIds) {
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        if (goodsFragment != null) {
            goodsFragment.filterYarnAttrs(mTitleView.getSearchKey(), categoryId, yaIds, ybIds, lsId, ppIds);
        }
    }

    @Override
    public void onFilterCleared() {
        // Clearing the filter falls back to a keyword-only search.
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        if (goodsFragment != null) {
            goodsFragment.searchByKeyword(mTitleView.getSearchKey());
        }
    }

    @Override
    public void onAllTabClick() {
        // The "all" tab drops both the typed keyword and any filter selections.
        mTitleView.setSearchContent("");
        if (filterFragment != null) {
            filterFragment.resetFilters();
        }
    }

    @Override
    public void onEnable() {
        waitDialog.dismiss();
        showToastMessage("店铺关注成功");

        // 通知其他Activity或Fragment
        EventData eventData = new EventData("collectionStore", "storeCollect");
        EventBus.getDefault().post(eventData);
    }

    @Override
    public void onDisable() {
        waitDialog.dismiss();
        showToastMessage("关注已取消");

        // 通知其他Activity或Fragment
        EventData eventData = new EventData("collectionStore", "storeRemove");
        EventBus.getDefault().post(eventData);
    }

    @Override
    public void onBackPressed() {
        // The system back handling runs first; afterwards the cart-update event is posted only
        // when the page was opened with type "purchaseList" and the goods tab reports that
        // something was added to the cart.
        super.onBackPressed();
        if (typeParam != null && typeParam.equalsIgnoreCase("purchaseList")) {
            if (goodsFragment != null && goodsFragment.getCartAdded()) {
                // 购物车数量已更新
                EventData eventData = new EventData("updateCartList");
                EventBus.getDefault().post(eventData);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initLayout, so a finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each posted EventData here on the main thread; only "collectionStore"
     * events are handled, and their value is cast to a String status.
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData.getKey().equalsIgnoreCase("collectionStore")) {
            String status = (String) eventData.getValue();
            if (status.equalsIgnoreCase("storeCollect")) {
                if (storeInfo != null) {
                    storeInfo.setIsCollection(2);
                }
                mBtnCompanyCollection.setText("已关注");
            } else if (status.equalsIgnoreCase("storeRemove")) {
                if (storeInfo != null) {
                    storeInfo.setIsCollection(1);
                }
                mBtnCompanyCollection.setText("关注");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            // While this drawer condition holds, the back key is always consumed. The drawer is
            // closed when no filter exists yet, or when the filter reports it needs a reload.
            if (filterFragment == null || filterFragment.needsReload()) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Request code 1001 reloads only the store info, not the album, and shows the wait
                // dialog that onStoreInfo dismisses.
                waitDialog.show();
                loader.requestStoreInfo(dataParam);
                break;
        }
    }

    /**
     * A static class with a weak reference, so delayed messages do not keep a finished activity
     * reachable.
     */
    private static class DelayedEnableHandler extends Handler {

        private WeakReference<StoreDetailsActivity> activityRef;

        public DelayedEnableHandler(StoreDetailsActivity reference) {
            activityRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be gone when a delayed message fires, so each branch checks
            // it and its view before re-enabling.
            StoreDetailsActivity activity = activityRef.get();
            if (msg.what == 8) { // 店铺关注按钮
                if (activity != null && activity.mBtnCompanyCollection != null) {
                    activity.mBtnCompanyCollection.setEnabled(true);
                }
            } else if (msg.what == 7) { // 店铺通知文本框
                if (activity != null && activity.mTxNotification != null) {
                    activity.mTxNotification.setEnabled(true);
                }
            }
        }
    }

}
