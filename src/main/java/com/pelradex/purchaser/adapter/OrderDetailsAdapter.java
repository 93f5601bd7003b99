/*
 * Feeds the order-details list, where each item is a SectionData whose key chooses between a
 * supplier title row (type 0) and a goods row (type 1). getItemViewType maps the key to a type,
 * createItemViewHolder inflates the matching layout and bindItem fills it from the item's data
 * object. For title rows that object is an OrderGoodsData, and for goods rows a GoodsData. A goods
 * row shows name, spec, weights, price and box count. Its transport section collapses and expands
 * when the box-count button is tapped. The showLogistics flag decides whether real logistics
 * values or zero defaults are shown.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.model.OrderGoodsData;
import com.pelradex.purchaser.model.SectionData;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 订单详情界面的 Adapter
 */
public class OrderDetailsAdapter extends ModelListAdapter {

    //是否显示物流信息
    private boolean showLogistics = false;

    // 价格的格式化
    private NumberFormat priceFormat = new DecimalFormat("0.##");

    // 重量的格式化
    private NumberFormat weightFormat = new DecimalFormat("0.#####");

    public OrderDetailsAdapter(Context context) {
        super(context);
    }

    /**
     * Read only inside bindItem, so rows already on screen keep their old transport text until
     * they are bound again.
     */
    public void setShowLogistics(boolean showLogistics) {
        this.showLogistics = showLogistics;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout's LinearLayoutHelper stacks every row in a single column.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        SectionData data = (SectionData) getItem(position);
        // "title" gives 0 and "value" gives 1; any other key also gives 0, so such items are bound
        // as title rows and their data is cast to OrderGoodsData.
        return TextUtils.equals(data.getKey(), "title") ? 0 : (TextUtils.equals(data.getKey(), "value") ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return createItemViewHolder(layoutInflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The cast holds because createViewHolder builds a ViewHolder for both types
        // getItemViewType can return.
        bindItem((ViewHolder) holder, position, viewType);
    }

    public ViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder(layoutInflater.inflate(R.layout.adapter_common_textview_item, parent, false), viewType);
        } else if (viewType == 1) {
            return new ViewHolder(layoutInflater.inflate(R.layout.adapter_order_details_goods_item, parent, false), viewType);
        }
        // Not reached from getItemViewType, which yields only 0 or 1.
        return null;
    }

    public void bindItem(ViewHolder holder, int position, int viewType) {
        SectionData data = (SectionData) getItem(position);
        if (viewType == 1) {
            GoodsData goodsData = (GoodsData) data.getData();
            double tareWeight = Double.valueOf(TextFormatUtil.zeroIfEmpty(goodsData.getTareWeight()));//箱重
            double weight = Double.valueOf(TextFormatUtil.zeroIfEmpty(goodsData.getWeight())); //重量
            //是否为纤维商城商品
            if (goodsData.getIsFiberMallGoods()) {
                //商品描述
                holder.mTxProductName.setText(goodsData.getGoodsDescribe());
                //商品规格
                holder.mTxGoodsSpec.setText(goodsData.getGoodsSpec());
                // 商品参数
                holder.mTxParameter.setText(goodsData.getGoodsParameter());
                // 包装规格
                holder.mTxPackNumber.setText(goodsData.getPackNumber());
                // 箱重 : * 千克  重量 : * 吨
                String boxesParam = String.format("箱重：%s千克  重量：%s吨", weightFormat.format(tareWeight), weightFormat.format(weight));
                // Fiber-mall goods show weight in tonnes, for example weight 1.2 gives "重量：1.2吨";
                // the other branch shows kilograms.
                holder.mTxBoxesParam.setText(boxesParam);
            } else {
                // Non-fiber goods take their description, spec and parameter from the nested
                // GoodsInfoData, which must be present.
                GoodsInfoData goodsInfoData = goodsData.getGoodsInfoData();
                //商品描述
                holder.mTxProductName.setText(goodsInfoData.getSXGoodsTechnology());
                //商品规格
                holder.mTxGoodsSpec.setText(goodsInfoData.getRawMaterialParentName());
                // 商品参数
                holder.mTxParameter.setText(goodsInfoData.getSXGoodsParameter());
                // 包装规格
                holder.mTxPackNumber.setText("");
                // 箱重 : * 千克  重量 : * 千克
                String boxesParam = String.format("箱重：%s千克  重量：%s千克", weightFormat.format(tareWeight), weightFormat.format(weight));
                // weightFormat keeps up to five decimals with no trailing zeros: tare 0.5 and
                // weight 12 give "箱重：0.5千克  重量：12千克".
                holder.mTxBoxesParam.setText(boxesParam);
            }
            //品牌
            holder.mTxBrand.setText(goodsData.getBrandName());
            double yuan = 0;
            // A null or empty price is shown as 0; any other text goes to Double.valueOf, which
            // throws NumberFormatException if it is not numeric.
            if (goodsData.getPrice() == null || goodsData.getPrice().length() <= 0) {
                yuan = 0;
            } else {
                yuan = Double.valueOf(goodsData.getPrice());
            }
            //价格
            String price = String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(yuan));
            // priceFormat keeps at most two decimals and drops trailing zeros, so a price of
            // "12.50" is shown as the yen symbol followed by "12.5".
            holder.mTxPrice.setText(price);

            //总箱数
            String boxes = String.format("x%d%s", goodsData.getBoxes(), TextFormatUtil.getUnitName(goodsData.getUnit()));
            // The %d conversion needs an integer box count; 3 boxes give "x3" followed by the unit
            // name.
            holder.mBtnTotalBoxes.setText(boxes);
            // Holders are recycled, so the expanded flag, the hidden transport group and the down
            // arrow are all reset here; otherwise a reused holder could show another item's open
            // section.
            holder.expanded = false;
            holder.mGroupTransportInfo.setVisibility(View.GONE);
            holder.mBtnTotalBoxes.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_down_gray_arrow), null);

            // Shown when logistics are hidden: the yen symbol followed by 0.
            String transport = String.format("%s0", TextFormatUtil.getYenSymbol());
            // 总物流费用
            double yuanTotalFee = 0;
            if (showLogistics) {
                double logisticPrice = goodsData.getLogisticsPrice();
                yuanTotalFee = goodsData.getLogisticsTotalPrice();
                // A type-1 logistics entry with no step-info key shows "--" as its unit price, but
                // its total is still formatted below.
                if (TextUtils.isEmpty(goodsData.getLogisticsStepInfoPk()) && goodsData.getLogisticsType() == 1)
                    transport = "--";
                else
                    transport = String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(logisticPrice));
            }
            //物流单价
            holder.mTxTransportPrice.setText(transport);
            // 总物流费用
            holder.mTxTransportCost.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(yuanTotalFee)));
        } else if (viewType == 0) {
            // The title layout's root is cast to a TextView and shows the supplier name after a
            // label and tab characters.
            OrderGoodsData orderGoodsData = (OrderGoodsData) data.getData();
            ((TextView) holder.itemView).setText(String.format("供应商\t\t\t\t%s", orderGoodsData.getSupplierName()));
        }
    }

    /**
     * ButterKnife fills these fields only for goods rows; title holders leave them null, which is
     * why bindItem touches them only when viewType is 1.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_order_details_goods_item_product_name)
        TextView mTxProductName;
        @BindView(R.id.tx_order_details_goods_item_goods_spec)
        TextView mTxGoodsSpec;
        @BindView(R.id.tx_order_details_goods_item_parameter)
        TextView mTxParameter;
        @BindView(R.id.tx_order_details_goods_item_pack)
        TextView mTxPackNumber;
        @BindView(R.id.tx_order_details_goods_item_brand)
        TextView mTxBrand;
        @BindView(R.id.tx_order_details_goods_item_price)
        TextView mTxPrice;
        @BindView(R.id.btn_order_details_goods_item_total_boxes)
        TextView mBtnTotalBoxes;
        @BindView(R.id.tx_order_details_goods_item_boxes_param)
        TextView mTxBoxesParam;
        @BindView(R.id.tx_order_details_goods_item_transport_price)
        TextView mTxTransportPrice;
        @BindView(R.id.tx_order_details_goods_item_transport_cost)
        TextView mTxTransportCost;
        @BindView(R.id.group_order_details_goods_item_transport_info)
        Group mGroupTransportInfo;
        /**
         * The expanded state belongs to the holder, not the item. bindItem resets it to collapsed
         * for each goods row it binds.
         */
        private boolean expanded = false;

        public ViewHolder(View view, int type) {
            super(view);
            // Title rows skip binding, since their layout lacks these ids and the required-view
            // lookups would throw.
            if (type == 1) {
                ButterKnife.bind(this, view);
                // Starts collapsed to agree with expanded being false.
                mGroupTransportInfo.setVisibility(View.GONE);
            }
        }

        /**
         * Wired by the generated binding through its click listener; from collapsed, a tap shows
         * the transport group with the up arrow, and a second tap hides it and restores the down
         * arrow.
         */
        @OnClick(R.id.btn_order_details_goods_item_total_boxes)
        public void onClickEvent(View view) {
            expanded = !expanded;
            mGroupTransportInfo.setVisibility(expanded ? View.VISIBLE : View.GONE);
            int resId = expanded ? R.drawable.ic_up_gray_arrow : R.drawable.ic_down_gray_arrow;
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
            mBtnTotalBoxes.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
