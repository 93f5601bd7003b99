/*
 * Feeds a vlayout list of followed goods. When the item list is empty it reports a single row of
 * view type 0 showing an empty-data layout; otherwise it reports one row of type 1 per item.
 * createViewHolder and bindViewHolder route to createHolder and bindHolder, which inflate a goods
 * row and fill it according to the item's listing status. Tapping the content area of a listed
 * item opens its details screen. The cancel button in the swipe menu closes the menu and hands the
 * item's id to the OnCancelListener given at construction.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.widget.view.SwipeMenuView;

public class CollectionGoodsListAdapter extends ModelListAdapter {

    /**
     * Callback for removing a goods item from the followed list. The adapter only passes the id
     * and does not change its own items.
     */
    public interface OnCancelListener {
        void onCancel(String goodsId);
    }

    /**
     * May be null; in that case the cancel button only closes the swipe menu.
     */
    private OnCancelListener cancelListener;

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The cast holds because createHolder returns this adapter's ViewHolder for both types
        // that getItemViewType produces.
        bindHolder((ViewHolder) holder, position, viewType);
    }

    public CollectionGoodsListAdapter(Context context, OnCancelListener cancelListener) {
        super(context);
        this.cancelListener = cancelListener;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // Lays the rows out as a single vertical column.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder layout is shown; otherwise the
        // count comes from the base class.
        if (getItems().isEmpty()) {
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position, so the list holds
        // either goods rows only or the single placeholder.
        if (getItems().isEmpty()) {
            return 0;
        }
        return 1;
    }

    // viewType: 1 = goods item, 0 = empty placeholder
    public void bindHolder(final ViewHolder vh, int position, int viewType) {
        // Goods rows reset their fields on every bind because a recycled holder keeps the text,
        // visibility and listener of the item it showed before.
        if (viewType == 1) {
            final GoodsData goodsData = (GoodsData) getItem(position);
            final GoodsInfoData goodsInfo = goodsData.getGoods();
            vh.mTxUpdateTime.setText(String.format("更新时间：%s", goodsData.getUpdateTime()));//设置更新时间
            int goodsStatus;//商品状态：1 待上架，2 已上架，3 已下架
            // The status comes from the nested goods object when getGoodsInfo() is null, and from
            // the top-level data otherwise. The cancel handler and onClickEvent use the same
            // switch to pick the id, so all three must change together.
            if (goodsData.getGoodsInfo() == null) {
                goodsStatus = goodsInfo.getIsUpdown();
            } else {
                goodsStatus = goodsData.getIsUpdown();
            }
            // onClickEvent runs on the holder without access to the adapter's list, so it finds
            // the bound item through this tag.
            vh.itemView.setTag(goodsData);//设置行数据

            //设置商品价格
            if (goodsStatus == 2) {
                String salePrice = goodsData.getSalePrice();
                // A missing or empty sale price shows as 0; for example, "12.50" becomes 12.5
                // before formatting. A non-numeric string makes Double.valueOf throw
                // NumberFormatException.
                double displayPrice = 0;
                if (salePrice != null && salePrice.length() > 0) {
                    displayPrice = Double.valueOf(salePrice);
                }
                vh.mTxPrice.setText(TextFormatUtil.formatDisplayPrice(goodsData, displayPrice));
            }
            //设置商品特殊规格信息
            if (goodsData.getIsFiberMallGoods()) {
                vh.mTxProductName.setText(goodsInfo.getGoodsDescribe());
                vh.mTxSpec.setText(goodsInfo.getGoodsSpec());
                vh.mTxParameter.setText(goodsInfo.getGoodsParameter());
                vh.mTxPack.setText(goodsInfo.getPackNumber());
            } else {
                vh.mTxProductName.setText(goodsInfo.getSXGoodsTechnology());
                vh.mTxSpec.setText(goodsInfo.getRawMaterialParentName());
                vh.mTxParameter.setText(goodsInfo.getSXGoodsParameter());
                vh.mTxPack.setText("");
            }

            // Status 2 shows the price and check button and hides the status label; any other
            // status does the reverse.
            vh.mTxPrice.setVisibility(goodsStatus == 2 ? View.VISIBLE : View.GONE);
            vh.mBtnCheck.setVisibility(goodsStatus == 2 ? View.VISIBLE : View.GONE);
            vh.mTxUpdown.setVisibility(goodsStatus == 2 ? View.GONE : View.VISIBLE);
            // Label texts exist only for statuses 1 and 3.
            if (goodsStatus == 1) {
                vh.mTxUpdown.setText("待上架");
            } else if (goodsStatus == 3) {
                vh.mTxUpdown.setText("已下架");
            }
            // Items that are not listed get grey backgrounds for both the row and the divider.
            vh.mLayoutContent.setBackgroundResource(goodsStatus == 2 ? R.color.color_white : R.color.color_sold_gray);
            vh.mDividerSpace.setBackgroundResource(goodsStatus == 2 ? R.color.color_divide_gray : R.color.color_input_hint);

            vh.mBtnCancel.setText("取消\n关注");
            // A new listener replaces the previous one on each bind, so it captures the item this
            // holder currently shows.
            vh.mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu closes whether or not a listener is set.
                    vh.mSwipeMenuView.closeMenu();
                    if (cancelListener != null) {
                        String goodPk = goodsData.getGoodsInfo() == null ? goodsData.getGoodPk() :
                                goodsInfo.getPk();
                        cancelListener.onCancel(goodPk);
                    }
                }
            });

        } else if (viewType == 0) {
            TextView txMessage = (TextView) vh.itemView.findViewById(R.id.tx_empty_data_message);
            // Do nothing
        }
    }

    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent,
                                   int viewType) {
        // Any other view type yields null; getItemViewType produces only 0 and 1.
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_collection_goods_list_item,
                    parent,
                    false), viewType);
        } else if (viewType == 0) {
            return new ViewHolder(inflater.inflate(R.layout.widget_empty_data, parent, false),
                    viewType);
        }
        return null;
    }

    /**
     * Holds the goods-row views. In placeholder holders these fields stay null because binding is
     * skipped.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.menuView_collection_goods_list_item)
        SwipeMenuView mSwipeMenuView;
        @BindView(R.id.layout_collection_goods_list_item_content)
        RelativeLayout mLayoutContent;
        @BindView(R.id.tx_collection_goods_list_item_update_time)
        TextView mTxUpdateTime;
        @BindView(R.id.collection_goods_list_item_divider_space)
        View mDividerSpace;
        @BindView(R.id.tx_collection_goods_list_item_price)
        TextView mTxPrice;
        @BindView(R.id.btn_collection_goods_list_item_check)
        TextView mBtnCheck;
        @BindView(R.id.tx_collection_goods_list_item_updown)
        TextView mTxUpdown;
        @BindView(R.id.tx_collection_goods_list_item_product_name)
        TextView mTxProductName;
        @BindView(R.id.tx_collection_goods_list_item_spec)
        TextView mTxSpec;
        @BindView(R.id.tx_collection_goods_list_item_parameter)
        TextView mTxParameter;
        @BindView(R.id.tx_collection_goods_list_item_pack)
        TextView mTxPack;
        @BindView(R.id.btn_collection_goods_list_item_cancel)
        Button mBtnCancel;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // The placeholder layout lacks these ids and binding it would throw, so only goods
            // rows are bound.
            if (viewType == 1) {
                ButterKnife.bind(this, itemView);
            }
        }

        @OnClick({ R.id.layout_collection_goods_list_item_content })
        public void onClickEvent(View v) {
            // Reads the item stored by bindHolder. Only goods rows have the content view, so the
            // tag is always set when this runs.
            GoodsData goodsData = (GoodsData) itemView.getTag();
            int goodsStatus//商品状态：1 待上架，2 已上架，3 已下架
                    = goodsData.getGoodsInfo() == null ? goodsData.getGoods().getIsUpdown() : goodsData.getIsUpdown();
            String goodsId = goodsData.getGoodsInfo() == null ? goodsData.getGoodPk() :
                    goodsData.getGoods().getPk();
            // Taps on items in other statuses are ignored. The string "collection" is passed to
            // the details screen as given.
            if (goodsStatus == 2) {//上架状态-->才进行跳转商品详情
                ActivityNavigator.startGoodsDetailsActivity(v.getContext(), goodsId,
                        goodsData.getBlock(), "collection");
            }
        }
    }
}
