/*
 * Shows orders in nine tabs that all host OrderListFragment, each given a bundle built from a
 * different filter string. It opens on the tab whose index arrives in the launching intent.
 * initContentView inflates and binds the views and reads that index, and initViews builds the
 * pager from both, so it must run after initContentView.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.fragment.OrderListFragment;
import com.pelradex.purchaser.util.BundleUtils;
import com.pelradex.purchaser.widget.FixedTabLayout;
import com.pelradex.purchaser.widget.NoScrollViewPager;
import me.pelsatix.android.adapter.TabPagerAdapter;

public class OrderListActivity extends BaseToolBarActivity {

    @BindView(R.id.tabLayout_order_list)
    FixedTabLayout mTabLayout;

    @BindView(R.id.viewPager_order_list)
    NoScrollViewPager mViewPager;

    // Index of the tab shown first
    private int orderType;
    /**
     * Created in initViews; its tab count also sets how many pages the pager keeps alive.
     */
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_list);
        // Binding has to follow setContentView because the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);
        // With no "_type" extra the index is 0, which is the first tab, the one whose bundle uses
        // an empty string.
        orderType = getIntent().getIntExtra("_type", 0);
    }

    @Override
    protected void initViews() {
        FragmentManager manager = getSupportFragmentManager();
        pagerAdapter = new TabPagerAdapter(this, manager);
        // Tab order fixes the index mapping: index 0 gets the empty string, and each index n from
        // 1 to 8 gets the string for n minus 1. For example, index 3 gets "2".
        pagerAdapter.addTab("全部", OrderListFragment.class, BundleUtils.createBundle(""));
        pagerAdapter.addTab("待审核", OrderListFragment.class, BundleUtils.createBundle("0"));
        pagerAdapter.addTab("待付款", OrderListFragment.class, BundleUtils.createBundle("1"));
        pagerAdapter.addTab("待确认", OrderListFragment.class, BundleUtils.createBundle("2"));
        pagerAdapter.addTab("待发货", OrderListFragment.class, BundleUtils.createBundle("3"));
        pagerAdapter.addTab("部分发货", OrderListFragment.class, BundleUtils.createBundle("4"));
        pagerAdapter.addTab("待收货", OrderListFragment.class, BundleUtils.createBundle("5"));
        pagerAdapter.addTab("已完成", OrderListFragment.class, BundleUtils.createBundle("6"));
        pagerAdapter.addTab("已关闭", OrderListFragment.class, BundleUtils.createBundle("7"));
        // With a limit equal to the count, here 9, each tab's fragment stays alive once created
        // instead of being dropped and rebuilt when the user moves away.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setActivated(false);
        // Runs after setAdapter because the pager has no pages to select without an adapter; false
        // jumps to the tab without animation.
        mViewPager.setCurrentItem(orderType, false);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Left empty: all content setup happens in initViews.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
