/*
 * Hosts the fiber mall page: a search box, a goods list child fragment and a right-side drawer
 * holding an attribute filter child fragment. The search button, the "backFiber" event and the
 * filter callbacks all feed the search text and any chosen filter ids into GoodsListFragment. The
 * list fragment is created in onViewCreated with its own initial load held back, and lazyLoad then
 * enables and triggers that load, so the view must exist before lazyLoad runs. The filter fragment
 * is created the first time the attribute tab is clicked and is reused after that.
 */
package com.pelradex.purchaser.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.util.BundleUtils;
import com.pelradex.purchaser.widget.UITitleSimpleView;

import de.greenrobot.event.EventBus;
import me.pelsatix.android.util.KeyboardUtils;

/**
 * 纤维商城主页
 */
public class FiberMallFragment extends BaseFragment
        implements GoodsAttrFilterFragment.FilterResultListener,
        GoodsListFragment.FilterActionListener {

    @BindView(R.id.fiber_mall_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.fiber_mall_title_simpleView)
    UITitleSimpleView mTitleSimpleView;
    @BindView(R.id.editText_fiber_mall_search_box)
    EditText mEtSearchBox;

    /**
     * Read from the "_type" argument and passed on in the filter fragment's bundle; it stays null
     * when there are no arguments.
     */
    private String type;

    private GoodsListFragment goodsListFragment;
    private GoodsAttrFilterFragment attrFilterFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fiber_mall, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleSimpleView.setTitle(getString(R.string.string_homepage_fiber_mall));

        goodsListFragment = new GoodsListFragment();
        // Holds back the child's own initial load until this fragment's lazyLoad enables it.
        goodsListFragment.setNeedInit(false);
        // The child gets this fragment's arguments, so both see the same "_type".
        goodsListFragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().replace(
                R.id.layout_fiber_mall_goods_list, goodsListFragment).commit();
        goodsListFragment.setFilterListener(this);
    }

    @OnClick({R.id.btn_fiber_mall_search_goods})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_fiber_mall_search_goods:
                // The trimmed text is sent even when empty, so an empty box searches with an empty
                // key.
                String searchKey = mEtSearchBox.getText().toString().trim();
                goodsListFragment.updateSearchKey(searchKey);
                KeyboardUtils.hideKeyboard(mEtSearchBox);
                break;
        }
    }

    @Override
    public void lazyLoad() {
        goodsListFragment.setNeedInit(true);
        goodsListFragment.lazyLoad();
    }

    @Override
    public void onAttrTabClick() {
        // The first click builds the filter fragment with the brand section shown and this
        // fragment as its listener; later clicks only call dispatchSelectedFilters on it.
        if (attrFilterFragment == null) {
            attrFilterFragment = new GoodsAttrFilterFragment();
            attrFilterFragment.setArguments(BundleUtils.createBundle(type));
            attrFilterFragment.setShowBrandSection(true);
            attrFilterFragment.setFilterListener(this);
            getChildFragmentManager().beginTransaction().replace(
                    R.id.layout_fiber_mall_goods_attr_filter, attrFilterFragment).commit();
        } else {
            attrFilterFragment.dispatchSelectedFilters();
        }
        // The drawer opens on every click, whether the filter fragment is new or reused.
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onCfFilterApplied(String categoryId, String brandId, String materialId,
                                  String formId, String utensilId) {
        // Each filter callback closes the drawer first, then combines the current search text with
        // the selected ids; these cf ids go to filterFiberAttrs.
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        if (goodsListFragment != null) {
            String fiberKey = mEtSearchBox.getText().toString().trim();
            goodsListFragment.filterFiberAttrs(
                    fiberKey, categoryId, brandId, materialId, formId, utensilId);
        }
    }

    @Override
    public void onSxFilterApplied(String categoryId, String brandId, String styleId,
                                  String countId, String typeId) {
        // Same pattern as onCfFilterApplied, but the sx ids go to filterYarnAttrs.
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        if (goodsListFragment != null) {
            String yarnKey = mEtSearchBox.getText().toString().trim();
            goodsListFragment.filterYarnAttrs(
                    yarnKey, categoryId, brandId, styleId, countId, typeId);
        }
    }

    @Override
    public void onFilterCleared() {
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        if (goodsListFragment != null) {
            String searchKey = mEtSearchBox.getText().toString().trim();
            // Clearing the filters falls back to a plain keyword search with the current box text.
            goodsListFragment.searchByKeyword(searchKey);
        }
    }

    @Override
    public void onAllTabClick() {
        // Clears the box and the filter selections only; no new search starts here.
        mEtSearchBox.setText("");
        if (attrFilterFragment != null) {
            attrFilterFragment.resetFilters();
        }
    }

    @Override
    public boolean needsReload() {
        // When this check passes, the result is always true, whatever
        // attrFilterFragment.needsReload returns. Otherwise BaseFragment decides. With no filter
        // fragment yet, the drawer is closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            // A filter fragment whose needsReload returns false keeps the drawer open.
            if (attrFilterFragment == null || attrFilterFragment.needsReload()) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
            }
            return true;
        } else {
            return super.needsReload();
        }
    }

    public void onEventMainThread(EventData eventData) {
        String key = eventData.getKey();
        if (key.equalsIgnoreCase("backFiber")) {
            if (goodsListFragment != null) {
                // The event value must be a String. Both the box and the list are updated, and the
                // event is ignored until the list fragment exists.
                final String keyword = (String) eventData.getValue();
                mEtSearchBox.setText(keyword);
                goodsListFragment.updateSearchKey(keyword);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
