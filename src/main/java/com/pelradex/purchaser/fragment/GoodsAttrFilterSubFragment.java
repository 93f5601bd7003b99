/*
 * Shows a goods-attribute filter panel inside a drawer layout and asks CategoryListPresenter for
 * brand and product attributes, passing itself as the GoodsAttrCallback that receives results.
 * onCreate reads the "_type" and "_mode" arguments. onViewCreated finds the child
 * PickMoreAttrFragment. lazyLoad then shows the wait dialog, builds the list and starts both
 * loads, and onBrands and onStocks dismiss that dialog. A "see more" click stores its index and
 * opens the right drawer. The drawer's onPicked closes it and forwards the picked attributes under
 * that stored index.
 */
package com.pelradex.purchaser.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.GoodsAttrFilterAdapter;
import com.pelradex.purchaser.adapter.GoodsAttrFilterSubAdapter;
import com.pelradex.purchaser.adapter.GoodsAttrTitleAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.GoodsAttrCallback;
import com.pelradex.purchaser.model.GoodsAttrData;
import com.pelradex.purchaser.model.GoodsAttrWrapper;
import com.pelradex.purchaser.model.GoodsWrapData;
import com.pelradex.purchaser.presenter.CategoryListPresenter;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/**
 * 商品属性筛选子Fragment
 */
public class GoodsAttrFilterSubFragment extends BaseFragment implements
        GoodsAttrTitleAdapter.TitleClickListener, GoodsAttrFilterAdapter.OnAttrSelectListener,
        PickMoreAttrFragment.OnPickListener, GoodsAttrCallback {

    @BindView(R.id.drawerLayout_goods_attr_filter)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recyclerView_goods_attr_filter)
    RecyclerView mRecyclerView;

    /**
     * Built on the layout manager in initRecyclerView, it shows the list of adapters held in
     * adapters.
     */
    private DelegateAdapter delegateAdapter;
    private CategoryListPresenter presenter;
    /**
     * Set in onViewCreated and given this fragment as its pick listener in initRecyclerView, so
     * onViewCreated must run before lazyLoad.
     */
    private PickMoreAttrFragment pickMoreFragment;
    /**
     * Set back to 0 by resetFilter.
     */
    private int filterIndex;
    /**
     * Index from the last onSelectAll, passed as the tag to onSelectionChanged when onPicked
     * reports a choice.
     */
    private int position;

    //模式
    private String mode;

    /**
     * When true, initRecyclerView adds the brand header row.
     */
    private boolean showBrandTab;

    /**
     * Created only when type is "cf" or "both"; otherwise the delegate adapter is given no adapter
     * list.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private GoodsAttrFilterSubAdapter subAdapter;
    /**
     * Taken from the "_type" argument and compared without regard to case.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built before the arguments are read and reports back through this
        // fragment's callback methods.
        presenter = new CategoryListPresenter(activity,this);
        Bundle args = getArguments();
        // With no arguments, type and mode stay null, and the later "cf"/"both" test then fails.
        if(args!=null){
            type = args.getString("_type");
            mode = args.getString("_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_goods_attr_filter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pick-more fragment is found by id among the child fragments, so it must be declared
        // in the inflated layout.
        pickMoreFragment = (PickMoreAttrFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_goods_attr_filter_pick_more);
    }

    @Override
    public void lazyLoad() {
        // The dialog is shown before the loads start and is dismissed in onBrands and onStocks.
        waitDialog.show();
        // The list and the pick listener are set up before the loads so that results and picks
        // have somewhere to go.
        initRecyclerView();
        loadAttrs();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Up to 20 recycled holders of view type 0 are kept for reuse.
        viewPool.setMaxRecycledViews(0, 20);
        mRecyclerView.setRecycledViewPool(viewPool);

        delegateAdapter = new DelegateAdapter(layoutManager);
        // Calling equalsIgnoreCase on the literal keeps a null type from throwing.
        if("cf".equalsIgnoreCase(type)||"both".equalsIgnoreCase(type)){

            adapters = new ArrayList<>();
            if (showBrandTab) {

                // A single wrapper of item type 0 makes up the brand header row.
                subAdapter = new GoodsAttrFilterSubAdapter(activity, true, 0);
                GoodsAttrWrapper<GoodsWrapData> goodsData =
                        new GoodsAttrWrapper<>();
                goodsData.setItemType(0);
                goodsData.setData(new GoodsWrapData("品牌","更多", 0));
                subAdapter.add(goodsData);
                adapters.add(subAdapter);
            }
            // When showBrandTab is false, this sets an empty adapter list.
            delegateAdapter.setAdapters(adapters);
        }

        mRecyclerView.setAdapter(delegateAdapter);

        pickMoreFragment.setOnPickListener(this);
    }

    /**
     * Both requests go out back to back, and each matching callback dismisses the wait dialog.
     */
    public void loadAttrs() {
        presenter.loadBrands();
        presenter.loadProducts();
    }

    @OnClick({R.id.btn_goods_attr_filter_reset, R.id.btn_goods_attr_filter_confirm})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_goods_attr_filter_reset:
                resetFilter();
                break;
            case R.id.btn_goods_attr_filter_confirm:
                break;
        }
    }

    public void resetFilter() {
        // The index is cleared before the views are reset.
        filterIndex = 0;
        resetViews();
    }

    private void resetViews() {
    }

    /**
     * 品牌
     */
    @Override
    public void onBrands(List<GoodsAttrData> brands) {
        waitDialog.dismiss();
    }

    /**
     * 型号
     */
    @Override
    public void onStocks(List<GoodsAttrData> stocks) {

        waitDialog.dismiss();
    }

    @Override
    public void onPrices(List<GoodsAttrData> prices) {

    }

    @Override
    public void onMessage(String message, String code) {
        // The message is shown as a toast.
        ToastUtil.show(activity,message);
    }

    // 属性选择监听
    @Override
    public void onSelectionChanged(int tag, List<GoodsAttrData> attrData) {
        joinNames(attrData);
    }

    /**
     * Names are joined with commas, with "--" standing for a null name, and a null or empty list
     * gives "". For names A, null and B, lastIndex is 2, so commas follow items 0 and 1 only,
     * which gives "A,--,B".
     */
    private String joinNames(List<GoodsAttrData> attrData) {
        if (attrData == null || attrData.isEmpty()) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        int lastIndex = attrData.size() - 1;
        int index = 0;
        for (GoodsAttrData data : attrData) {
            if (data.getName() == null) {
                result.append("--");
            } else {
                result.append(data.getName());
            }
            if (index < lastIndex) {
                result.append(",");
            }
            index++;
        }
        return result.toString();
    }


    // 查看更多监听
    @Override
    public void onSelectAll(int index) {
        // The index is kept so that onPicked can report it once the drawer returns a choice.
        position = index;
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onPicked(List<GoodsAttrData> attrData) {
        // The drawer closes with animation before the selection is passed on under the stored
        // position.
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        onSelectionChanged(position, attrData);
    }

    @Override
    public boolean needsReload() {
        // If the right drawer is open, it is closed and false is returned, so the caller does not
        // reload. Otherwise true is returned.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
            return false;
        }
        return true;
    }

    @Override
    public void onAttrs(List<GoodsAttrData> attrs) {
    }

    @Override
    public void onColors(List<GoodsAttrData> colors) {
    }


    @Override
    public void onSpecs(List<GoodsAttrData> specs) {
    }

    @Override
    public void onUnfoldToggled(GoodsWrapData data) {

    }

    @Override
    public void onTypes(List<GoodsAttrData> types) {

    }

    @Override
    public void onSizes(List<GoodsAttrData> sizes) {

    }

    @Override
    public void onUnits(List<GoodsAttrData> units) {

    }

}
