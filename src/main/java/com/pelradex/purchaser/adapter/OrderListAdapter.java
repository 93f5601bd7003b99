/*
 * Shows a flat list of SectionData rows as an order list, where each row's key picks its layout. A
 * "title" row becomes a supplier header with a status, a "value" row becomes a goods line taken
 * from the order's first goods entry, and a "footer" row becomes the amount row with action
 * buttons. getItemViewType maps keys to types 0 to 3, createViewHolder inflates the matching
 * layout and holder, and bindViewHolder fills the holder by casting the row's data to the type
 * that its key implies. An empty item list, or a row with an unknown key, shows the empty-data
 * layout. Tapping a header or a goods line reads back the tag set during binding and opens the
 * store or order details.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.model.OrderData;
import com.pelradex.purchaser.model.OrderExtraData;
import com.pelradex.purchaser.model.SectionData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends ModelListAdapter<SectionData, RecyclerView.ViewHolder> {
    /**
     * Shows up to two decimals and drops trailing zeros, so 12.0 prints "12", 12.5 prints "12.5"
     * and 3.456 prints "3.46".
     */
    private NumberFormat priceFormat = new DecimalFormat("0.##");
    /**
     * Weights keep up to five decimals, so 2.0 prints "2" and 0.125 prints "0.125".
     */
    private NumberFormat weightFormat = new DecimalFormat("0.#####");

    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Places the rows one after another in a single linear column within vlayout.
     */
    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    /**
     * Reports one row when there are no items, so that the empty-data view has a position to
     * occupy; otherwise the base count is used.
     */
    @Override
    public int getItemCount() {
        List<SectionData> items = getItems();
        // 判断是否显示缺省视图
        if (items.isEmpty()) {
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        List<SectionData> items = getItems();
        // 判断是否显示缺省视图
        if (items.isEmpty()) {
            return 3;
        }
        // Reached only with a non-empty list. Keys are compared with TextUtils.equals, so a null
        // key matches none of the three and falls through to type 3.
        SectionData data = getItem(position);
        if (TextUtils.equals(data.getKey(), "title")) {
            return 0;
        } else if (TextUtils.equals(data.getKey(), "value")) {
            return 1;
        } else if (TextUtils.equals(data.getKey(), "footer")) {
            return 2;
        }
        // Unknown keys reuse the empty-data type, so such a row shows the placeholder and does not
        // reach the null return in createViewHolder.
        return 3;
    }

    /**
     * Each branch casts both the holder and the row's data without checks, so a "title" row must
     * carry OrderExtraData and a "value" row must carry OrderData; type 3 rows are left exactly as
     * inflated.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int index, int itemType) {
        SectionData data = getItem(index);
        if (itemType == 0) {
            // 标题
            ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
            OrderExtraData orderExtraData = (OrderExtraData) data.getData();
            // The store key is stored on the row view so that ShopViewHolder.onClickEvent can read
            // it; rebinding a recycled holder overwrites it with the current row's key.
            shopViewHolder.itemView.setTag(orderExtraData.getStorePk());// 门店编号
            String supplierName = orderExtraData.getSupplierName() != null ? orderExtraData.getSupplierName() : "--";
            shopViewHolder.mTxSupplierName.setText(String.format("供应商：%s", supplierName));
            shopViewHolder.mTxStatusName.setText(getStatusText(orderExtraData.getOrderStatus()));
        } else if (itemType == 1) {
            // 值
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            OrderData orderData = (OrderData)data.getData();
            // Same tag scheme: GoodsViewHolder.onClickEvent reads the order number back to open
            // that order.
            goodsViewHolder.itemView.setTag(orderData.getOrderNumber());
            // Only the first goods entry of the order is shown, and an empty goods list throws
            // IndexOutOfBoundsException here.
            OrderData.OrderGoodsBean orderGoodsBean = orderData.getOrderGoodsList().get(0);
            GoodsInfoData goodsInfoData = orderGoodsBean.getGoodsInfoData();
            // The four descriptive fields are written only for block "cf"; other blocks clear
            // these views. A null block throws.
            if (orderGoodsBean.getBlock().equalsIgnoreCase("cf")) {
                goodsViewHolder.mTxProductName.setText(goodsInfoData.getGoodsDescribe());
                goodsViewHolder.mTxGoodsSpec.setText(goodsInfoData.getGoodsSpec());
                goodsViewHolder.mTxParameter.setText(goodsInfoData.getGoodsParameter());
                goodsViewHolder.mTxPackNumber.setText(goodsInfoData.getPackNumber());
            } else {
                goodsViewHolder.mTxProductName.setText("");
                goodsViewHolder.mTxGoodsSpec.setText("");
                goodsViewHolder.mTxParameter.setText("");
                goodsViewHolder.mTxPackNumber.setText("");
            }
            goodsViewHolder.mTxGoodsPrice.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(orderGoodsBean.getPresentPrice())));
            // %d needs getBoxes to return an integer type; for example, 3 boxes shows "x3".
            goodsViewHolder.mTxGoodsBoxes.setText(String.format("x%d", orderGoodsBean.getBoxes()));
            goodsViewHolder.mTxGoodsWeight.setText(String.format("重量：%s吨", weightFormat.format(orderGoodsBean.getWeight())));
        } else if (itemType == 2) {
            // 尾部信息
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            String payAmount = String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(0L));
            footerViewHolder.mTxCostAmount.setText(TextFormatUtil.colorText("应付金额：", payAmount, "#ed0310"));
        }
    }

    /**
     * Must stay in step with getItemViewType. Types 2 and 3 both use FooterViewHolder, and the
     * type is passed so that only the footer layout gets its views bound.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int itemType) {
        if (itemType == 0) {
            View view = inflater.inflate(R.layout.adapter_order_list_shop_item, parent, false);
            return new ShopViewHolder(view);
        } else if (itemType == 1) {
            View view = inflater.inflate(R.layout.adapter_order_list_goods_item, parent, false);
            return new GoodsViewHolder(view);
        } else if (itemType == 2) {
            View view = inflater.inflate(R.layout.adapter_order_list_footer_item, parent, false);
            return new FooterViewHolder(view, itemType);
        } else if (itemType == 3) {
            View view = inflater.inflate(R.layout.widget_empty_data, parent, false);
            return new FooterViewHolder(view, itemType);
        }
        // Not reached for any type that getItemViewType returns, since it returns only 0 to 3.
        return null;
    }

    /**
     * Status 0 and status 1 get their own labels; every other value, including negatives, maps to
     * the closed label.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 0:
                return "待审核";
            case 1:
                return "待付款";
            default:
                return "已关闭";
        }
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_order_list_item_supplier_name)
        TextView mTxSupplierName;
        @BindView(R.id.tx_order_list_item_status_name)
        TextView mTxStatusName;

        public ShopViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the click listener to the shop layout; an id
            // missing from the layout throws here.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.layout_order_list_item_shop_item})
        public void onClickEvent(View view) {
            // The tag set in bindViewHolder is cast to String, so getStorePk must return a
            // String.
            String storePk = (String) itemView.getTag();
            ActivityNavigator.startStoreDetailsActivity(view.getContext(), storePk, "orderList");
        }
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        // 货品名称
        @BindView(R.id.tx_order_list_item_product_name)
        TextView mTxProductName;
        // 规格
        @BindView(R.id.tx_order_list_item_goods_spec)
        TextView mTxGoodsSpec;
        // 参数
        @BindView(R.id.tx_order_list_item_parameter)
        TextView mTxParameter;
        // 包装
        @BindView(R.id.tx_order_list_item_pack)
        TextView mTxPackNumber;
        // 牌子
        @BindView(R.id.tx_order_list_item_brand_name)
        TextView mTxBrandName;
        // 价格
        @BindView(R.id.tx_order_list_item_price)
        TextView mTxGoodsPrice;
        // 箱数
        @BindView(R.id.tx_order_list_item_boxes)
        TextView mTxGoodsBoxes;
        // 重量
        @BindView(R.id.tx_order_list_item_goods_weight)
        TextView mTxGoodsWeight;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.layout_order_list_item_goods_details})
        public void onClickEvent(View view) {
            // The tag is the order number set in bindViewHolder, so this cast needs getOrderNumber
            // to return a String.
            String orderNumber = (String) itemView.getTag();
            ActivityNavigator.startOrderDetailsActivity(view.getContext(), orderNumber);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_order_list_item_cost_amount)
        TextView mTxCostAmount;
        @BindView(R.id.btn_order_list_item_upload_voucher)
        TextView mBtnUploadVoucher;
        @BindView(R.id.btn_order_list_item_payment)
        TextView mBtnPayment;
        @BindView(R.id.btn_order_list_item_cancel)
        TextView mBtnCancelOrder;
        @BindView(R.id.btn_order_list_item_again_buy)
        TextView mBtnAgainBuy;

        /**
         * For type 3 the fields stay null; bindViewHolder writes to them only for type 2, so the
         * placeholder is never filled.
         */
        public FooterViewHolder(View itemView, int itemType) {
            super(itemView);
            // 缺省视图没有需要绑定的控件
            if (itemType == 2) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
