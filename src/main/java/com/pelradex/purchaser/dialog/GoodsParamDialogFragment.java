/*
 * Lists a goods item's parameters as title and content rows in a dialog. fillGoodsParams builds
 * the row list from a GoodsData, choosing one of two fixed layouts by the fiber-mall flag.
 * onViewCreated hands that list to a GoodsParamAdapter once the view is ready. The list is read
 * only in onViewCreated, so fillGoodsParams must be called before the view is created for its rows
 * to appear.
 */
package com.pelradex.purchaser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.GoodsParamAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.model.GoodsParamData;
import com.pelradex.purchaser.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsParamDialogFragment extends BaseGoodsDialogFragment {

    @BindView(R.id.recyclerView_goods_param)
    RecyclerView mRecyclerView;
    private GoodsParamAdapter paramAdapter;
    /**
     * Null until fillGoodsParams runs with non-null data; in that case onViewCreated leaves the
     * adapter empty.
     */
    private List<GoodsParamData> paramList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_goods_param, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The recycler's own size does not depend on its content, so adapter changes do not
        // trigger a relayout of the recycler itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        paramAdapter = new GoodsParamAdapter(getContext());
        // Skipped when fillGoodsParams has not run, which leaves the list empty instead of
        // failing.
        if (paramList != null) {
            paramAdapter.replaceAll(paramList);
        }
        mRecyclerView.setAdapter(paramAdapter);
    }

    /**
     * Builds a new list on each call, so repeated calls replace the rows rather than add to them;
     * a null argument keeps the previous list unchanged.
     */
    public void fillGoodsParams(GoodsData goodsData) {
        if (goodsData == null) {
            return;
        }
        paramList = new ArrayList<>();
        // Fiber-mall goods get thirteen rows and setFullHeight(true). Other goods get six rows,
        // mostly read from the nested GoodsInfoData, and setFullHeight(false).
        if (goodsData.getIsFiberMallGoods()) {
            setFullHeight(true);

            GoodsParamData paramData1 = new GoodsParamData();
            paramData1.setTitleName("品名");
            paramData1.setContent(goodsData.getProductName());
            paramList.add(paramData1);

            GoodsParamData paramData2 = new GoodsParamData();
            paramData2.setTitleName("品种");
            paramData2.setContent(goodsData.getVarietiesName());
            paramList.add(paramData2);

            GoodsParamData paramData3 = new GoodsParamData();
            paramData3.setTitleName("子品种");
            paramData3.setContent(goodsData.getSeedvarietyName());
            paramList.add(paramData3);

            GoodsParamData paramData4 = new GoodsParamData();
            paramData4.setTitleName("规格大类");
            paramData4.setContent(goodsData.getSpecName());
            paramList.add(paramData4);

            GoodsParamData paramData5 = new GoodsParamData();
            paramData5.setTitleName("规格系列");
            paramData5.setContent(goodsData.getSeriesName());
            paramList.add(paramData5);

            GoodsParamData paramData6 = new GoodsParamData();
            paramData6.setTitleName("等级");
            paramData6.setContent(goodsData.getGradeName());
            paramList.add(paramData6);

            GoodsParamData paramData7 = new GoodsParamData();
            paramData7.setTitleName("批号");
            paramData7.setContent(goodsData.getBatchNumber());
            paramList.add(paramData7);

            GoodsParamData paramData8 = new GoodsParamData();
            paramData8.setTitleName("区分号");
            paramData8.setContent(goodsData.getDistinctNumber());
            paramList.add(paramData8);

            GoodsParamData paramData9 = new GoodsParamData();
            paramData9.setTitleName("包装形式");
            paramData9.setContent(goodsData.getPackNumber());
            paramList.add(paramData9);

            // Box count and total weight stay masked as ** unless a user session is logged in; the
            // tare weight row below is filled either way.
            String packCount = "**";
            String totalWeight = "**";
            if (UserSession.getInstance().isLoggedIn()) {
                String packUnit = TextFormatUtil.getUnitName(goodsData.getUnit());
                // For example, 12 boxes with a unit name from TextFormatUtil.getUnitName gives "12
                // " followed by that name.
                packCount = String.format("%d %s", goodsData.getTotalBoxes(), packUnit);
                totalWeight = TextFormatUtil.formatPrice(goodsData.getTotalWeight(), "吨");
            }

            GoodsParamData paramData10 = new GoodsParamData();
            paramData10.setTitleName("箱数");
            paramData10.setContent(packCount);
            paramList.add(paramData10);

            GoodsParamData paramData11 = new GoodsParamData();
            paramData11.setTitleName("箱重");
            paramData11.setContent(TextFormatUtil.formatPrice(goodsData.getTareWeight(), "千克"));
            paramList.add(paramData11);

            GoodsParamData paramData12 = new GoodsParamData();
            paramData12.setTitleName("总重量");
            paramData12.setContent(totalWeight);
            paramList.add(paramData12);

            GoodsParamData paramData13 = new GoodsParamData();
            paramData13.setTitleName("备注");
            paramData13.setContent(goodsData.getSuitRangeDescribe());
            paramList.add(paramData13);
        } else {
            setFullHeight(false);

            GoodsParamData paramData1 = new GoodsParamData();
            paramData1.setTitleName("品牌");
            paramData1.setContent(goodsData.getBrandName());
            paramList.add(paramData1);

            // Every remaining row reads from this nested object rather than from goodsData, so it
            // must be non-null for non-fiber goods.
            GoodsInfoData goodsInfoData = goodsData.getGoodsInfoData();
            GoodsParamData paramData2 = new GoodsParamData();
            paramData2.setTitleName("工艺");
            paramData2.setContent(goodsInfoData.getTechnologyName());
            paramList.add(paramData2);

            GoodsParamData paramData3 = new GoodsParamData();
            paramData3.setTitleName("原料一级");
            paramData3.setContent(goodsInfoData.getRawMaterialParentName());
            paramList.add(paramData3);

            GoodsParamData paramData4 = new GoodsParamData();
            paramData4.setTitleName("原料二级");
            paramData4.setContent(goodsInfoData.getRawMaterialName());
            paramList.add(paramData4);

            GoodsParamData paramData5 = new GoodsParamData();
            paramData5.setTitleName("规格");
            paramData5.setContent(goodsInfoData.getSpecName());
            paramList.add(paramData5);

            GoodsParamData paramData6 = new GoodsParamData();
            paramData6.setTitleName("物料名称");
            paramData6.setContent(goodsInfoData.getMaterialName());
            paramList.add(paramData6);
        }
    }

    /**
     * Reached through the generated binding's debouncing listener on the close button.
     */
    @OnClick(R.id.btn_goods_param_close)
    public void onClickEvent(View v) {
        dismiss();
    }

}
