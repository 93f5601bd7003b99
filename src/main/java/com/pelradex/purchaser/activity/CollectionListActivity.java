/*
 * Shows the favourites screen with up to two tabs, goods and store. A tab appears only when its
 * category is listed in the JSON passed in the "_data" extra. initContentView parses that list,
 * and initViews turns it into tabs on a TabPagerAdapter inside a pager with fixed tab selection.
 * Tab clicks switch the page directly. A "backMine" event on EventBus closes the page; the
 * activity registers in initContentView and unregisters in onDestroy.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.fragment.CollectionGoodsFragment;
import com.pelradex.purchaser.fragment.CollectionStoreFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.MineCategoryData;
import com.pelradex.purchaser.widget.NoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.pelsatix.android.adapter.TabPagerAdapter;

public class CollectionListActivity extends BaseToolBarActivity {

    @BindView(R.id.tab_collection_goods)
    LinearLayout mTabGoods;
    @BindView(R.id.tx_collection_goods_title)
    TextView mTxGoodsTitle;

    @BindView(R.id.tab_collection_store)
    LinearLayout mTabStore;
    @BindView(R.id.tx_collection_store_title)
    TextView mTxStoreTitle;

    @BindView(R.id.collection_list_viewPager)
    NoScrollViewPager mViewPager;

    private TabPagerAdapter pagerAdapter;

    // 由Intent传入的分类数据
    private List<MineCategoryData> categories;

    /**
     * Set in initViews. Goods is added before store, so when both exist goods is page 0 and store
     * is page 1.
     */
    private boolean hasGoodsCollection = false;
    private boolean hasStoreCollection = false;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection_list);
        ButterKnife.bind(CollectionListActivity.this);
        EventBus.getDefault().register(CollectionListActivity.this);
        String jsonData = getIntent().getStringExtra("_data");
        // Guards against a missing or empty extra before JSON.parseArray is called.
        if (jsonData != null && jsonData.length() > 0) {
            categories = JSON.parseArray(jsonData, MineCategoryData.class);
        }
    }

    @Override
    protected void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TabPagerAdapter(CollectionListActivity.this, fragmentManager);
        // 判断收藏列表权限
        if (categories != null && categories.size() > 0) {
            for (MineCategoryData data : categories) {
                String enText = data.getEnText();
                // The literal is the receiver of equalsIgnoreCase, so a category with a null
                // enText simply matches nothing.
                if ("goodCollection".equalsIgnoreCase(enText)) {
                    hasGoodsCollection = true;
                } else if ("storeCollection".equalsIgnoreCase(enText)) {
                    hasStoreCollection = true;
                }
            }
        }
        if (hasGoodsCollection) {
            pagerAdapter.addTab(getString(R.string.string_my_collection_goods),
                                CollectionGoodsFragment.class,
                                null);
        }
        if (hasStoreCollection) {
            pagerAdapter.addTab(getString(R.string.string_my_collection_store),
                                CollectionStoreFragment.class,
                                null);
        }
        // With a single tab, the first title labels whichever list exists. For example, with only
        // storeCollection the one page is the store fragment and the first title reads 店铺收藏. When
        // there are no tabs the else branch still sets both labels.
        if (pagerAdapter.getCount() == 1) {
            mTxGoodsTitle.setText(hasGoodsCollection ? "商品收藏" : "店铺收藏");
        } else {
            mTxGoodsTitle.setText("商品收藏");
            mTxStoreTitle.setText("店铺收藏");
        }
        // A limit equal to the tab count keeps every page alive when the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setActivated(false);
        mViewPager.setCurrentItem(0, false);
        selectTab(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({ R.id.tab_collection_goods, R.id.tab_collection_store })
    public void onClickEvent(View view) {
        // 只有一个收藏列表时不切换
        if (pagerAdapter.getCount() == 1) {
            return;
        }
        switch (view.getId()) {
            case R.id.tab_collection_goods:
                selectTab(0);
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_collection_store:
                selectTab(1);
                mViewPager.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * Exactly one tab is marked selected for indexes 0 and 1; any other index clears both.
     */
    private void selectTab(int index) {
        mTabGoods.setSelected(index == 0);
        mTabStore.setSelected(index == 1);
    }

    // 收到backMine事件时关闭页面
    public void onEventMainThread(EventData eventData) {
        // getKey() is called on directly, so every EventData posted on the bus must carry a key.
        if (eventData.getKey().equalsIgnoreCase("backMine")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CollectionListActivity.this);
    }
}
