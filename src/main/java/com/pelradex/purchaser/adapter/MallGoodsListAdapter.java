/*
 * Shows the mall's goods list in a vlayout-based list, or a single empty-data placeholder row when
 * there are no items. getItemCount and getItemViewType switch the adapter between one placeholder
 * row of type 0 and one type-1 row per item. createViewHolder inflates the matching layout, and
 * bindViewHolder fills goods rows only. Binding takes text from either the goods record or its
 * nested info record. It then sets the price text and the buy button's state from the user
 * session, and forwards buy clicks by position to the optional OnChooseBuyListener.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.TextFormatUtil;

public class MallGoodsListAdapter extends ModelListAdapter {
    /**
     * Optional; while it is null, buy-button clicks do nothing.
     */
    private OnChooseBuyListener chooseBuyListener;

    public MallGoodsListAdapter(Context context) {
        super(context);
    }

    public void setChooseBuyListener(OnChooseBuyListener chooseBuyListener) {
        this.chooseBuyListener = chooseBuyListener;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // With no items the count is 1, so the placeholder row is laid out; getItemViewType gives
        // that row type 0.
        if (getItems().isEmpty()) {
            return 1;
        }
        return super.getItemCount();
    }

    // 无数据时为空页面类型 0，否则为商品类型 1
    @Override
    public int getItemViewType(int position) {
        if (getItems().isEmpty()) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_mall_goods_list_item, parent, false), viewType);
        } else if (viewType == 0) {
            return new ViewHolder(inflater.inflate(R.layout.widget_empty_data, parent, false), viewType);
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder h, int position, int viewType) {
        ViewHolder holder = (ViewHolder) h;
        if (viewType == 1) {
            GoodsData data = (GoodsData) getItem(position);

            // Fiber-mall goods carry their own description, spec, parameter and pack number. Other
            // goods take their text from the nested GoodsInfoData and leave the pack number blank.
            if (data.getIsFiberMallGoods()) {
                holder.mTxProductName.setText(data.getGoodsDescribe());
                holder.mTxGoodsSpec.setText(data.getGoodsSpec());
                holder.mTxParameter.setText(data.getGoodsParameter());
                holder.mTxPackNumber.setText(data.getPackNumber());
            } else {
                GoodsInfoData goodsInfoData = data.getGoodsInfoData();
                holder.mTxProductName.setText(goodsInfoData.getSXGoodsTechnology());
                holder.mTxGoodsSpec.setText(goodsInfoData.getRawMaterialParentName());
                holder.mTxParameter.setText(goodsInfoData.getSXGoodsParameter());
                // Cleared explicitly because recycled holders could still show the previous row's
                // pack number.
                holder.mTxPackNumber.setText("");
            }
            holder.mTxBrand.setText(data.getBrandName());

            // Reset to enabled and unselected first so a recycled holder drops its last row's
            // state; logged-out users keep this state.
            holder.mBtnChooseBuy.setEnabled(true);
            holder.mBtnChooseBuy.setSelected(false);

            if (UserSession.getInstance().isLoggedIn()) {
                double salePrice = 0.0;
                // A null or empty price string becomes 0.0, which makes the row fail the price
                // test below.
                salePrice = check(data.getSalePrice()) ? Double.valueOf(data.getSalePrice()) : 0.0;
                String subAuditPk = "";
                int authenticateType = 0;
                UserLoginData userData = UserSession.getInstance().getUserLoginData();
                if (userData != null) {
                    subAuditPk = userData.getStoreDto() == null ? "" : userData.getStoreDto().getPk();
                    authenticateType = userData.getAuditStatus();
                }

                //审核状态为 2、有价格且不是自己店铺内的商品，购买按钮才可用
                if (authenticateType == 2  && !data.getStorePk().equalsIgnoreCase(subAuditPk) && salePrice > 0) {
                    //拍卖商品
                    if(!"auction".equalsIgnoreCase(data.getType())) {
                        // Example: audit status 2, a store pk different from the user's, and a
                        // price of 15.0 reach here for a non-auction item, which leaves the button
                        // enabled. An auction item instead gets the disabled, selected look used
                        // for ineligible items.
                        holder.mBtnChooseBuy.setEnabled(true);
                        holder.mBtnChooseBuy.setSelected(false);
                    }else{
                        //禁用选中 拍卖商品
                        holder.mBtnChooseBuy.setEnabled(false);
                        holder.mBtnChooseBuy.setSelected(true);
                    }
                } else {
                    //禁用选中
                    holder.mBtnChooseBuy.setEnabled(false);
                    holder.mBtnChooseBuy.setSelected(true);
                }
                // The formatter receives both the record and the parsed price, so a price parsed
                // as 0.0 is still passed through it.
                holder.mTxMoney.setText(TextFormatUtil.formatDisplayPrice(data, salePrice));
            } else {
                holder.mTxMoney.setText("**");
            }

            // Recomputed on each bind; with items present this is the last item's position, so
            // only that row hides its divider.
            final int lastIndex = getItemCount() - 1;

            holder.mBtnChooseBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseBuyListener != null) {
                        // Passes the position captured when the row was bound, not the holder's
                        // current adapter position.
                        chooseBuyListener.onChooseBuyClick(position);
                    }
                }
            });

            // 最后一项不显示分割线
            holder.mDividerLine.setVisibility(position == lastIndex ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startGoodsDetailsActivity(context, data.getPk(), data.getBlock(), null);
                }
            });
        }
    }

    /**
     * True when the string is non-null and has at least one character; its content is not
     * inspected.
     */
    private boolean check(String number){
        if(number==null||number.length()==0){
            return false;
        }
        return true;
    }
    /**
     * Receives the position of the row whose buy button was tapped.
     */
    public interface OnChooseBuyListener {
        void onChooseBuyClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_mall_goods_list_item_product_name)
        TextView mTxProductName;
        @BindView(R.id.tx_mall_goods_list_item_goods_spec)
        TextView mTxGoodsSpec;
        @BindView(R.id.tx_mall_goods_list_item_parameter)
        TextView mTxParameter;
        @BindView(R.id.tx_mall_goods_list_item_pack)
        TextView mTxPackNumber;
        @BindView(R.id.tx_mall_goods_list_item_brand)
        TextView mTxBrand;
        @BindView(R.id.tx_mall_goods_list_item_price)
        TextView mTxMoney;
        @BindView(R.id.btn_mall_goods_list_item_choose_buy)
        TextView mBtnChooseBuy;
        @BindView(R.id.mall_goods_list_item_divider_line)
        View mDividerLine;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            // Placeholder rows skip binding and leave every field null, so bindViewHolder must not
            // touch these fields for type 0.
            if (type == 1) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
