/*
 * Feeds a futures screen made of a header row, a second fixed row and one row per FuturesListData.
 * getItemCount adds 2 to the base count, and getItemViewType maps position 0 to type 0, position 1
 * to type 2 and the rest to type 1; bindViewHolder subtracts 2 to reach the data index. For each
 * futures row it compares the last two price records to build the closing price, change and
 * percentage texts, and it colors the percentage by direction. setLiveBroadContent and setBanner
 * only store values, which the header picks up on its next bind.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.model.BannerData;
import com.pelradex.purchaser.model.FuturesData;
import com.pelradex.purchaser.model.FuturesListData;
import me.pelsatix.android.image.ImageLoader2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class FuturesStateAdapter extends ModelListAdapter<FuturesListData, RecyclerView.ViewHolder> {

    /**
     * Formats with at most two decimals and no trailing zeros; for example, 3.456 becomes 3.46 and
     * 2.50 becomes 2.5.
     */
    private NumberFormat numberFormat;
    private String liveBroadContent = "";
    private BannerData banner;

    public FuturesStateAdapter(Context context) {
        super(context);
        numberFormat = new DecimalFormat("0.##");
    }

    public void setLiveBroadContent(String liveBroadContent) {
        this.liveBroadContent = liveBroadContent;
    }

    public void setBanner(BannerData banner) {
        this.banner = banner;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Two extra rows come before the data, so with 3 futures the list has 5 rows and position
        // 4 shows item 2.
        return super.getItemCount() + 2;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        if(viewType == 1) {
            // Position 2 maps to item 0. This index is also stored as the row tag below so
            // onClickEvent can put it into the page address.
            int dataIndex = position - 2;
            FuturesListData data = getItem(dataIndex);
            List<FuturesData> datas = data.getDatas();
            // 计算标签
            double currentPrice = 0;
            // These defaults are what the row shows when fewer than two records exist: a price of
            // 0 and both texts set to "0".
            double changeAmount = 0;
            String changeAmountString = "0";
            double priceLimit = 0;
            String priceLimitString = "0";
            FuturesItemViewHolder viewHolder = (FuturesItemViewHolder) holder;
            if(datas != null && datas.size() >= 2) {
                // 获取最新的两条记录
                FuturesData todayData = datas.get(datas.size() - 1);
                FuturesData yesterdayData = datas.get(datas.size() - 2);
                currentPrice = Double.valueOf(todayData.getPrice());
                double yesterdayPrice = Double.valueOf(yesterdayData.getPrice());
                changeAmount = currentPrice - yesterdayPrice;
                // The percentage is taken without its sign, and the sign is written back below.
                // For example, today 105 and yesterday 100 give a change of 5 and a limit of 5,
                // shown as +5 and +5% in red.
                priceLimit = Math.abs(changeAmount / yesterdayPrice) * 100;
                if(changeAmount > 0) {
                    changeAmountString = String.format("+%s", numberFormat.format(changeAmount));
                    priceLimitString = String.format("+%s%s", numberFormat.format(priceLimit), "%");
                    viewHolder.mTxPriceLimit.setTextColor(ContextCompat.getColor(context, R.color.color_money_red));
                }else if(changeAmount < 0){
                    // No sign is added here because the formatted negative number already carries
                    // its minus; today 98 against 100 shows -2 and -2%.
                    changeAmountString = String.format("%s", numberFormat.format(changeAmount));
                    priceLimitString = String.format("-%s%s", numberFormat.format(priceLimit), "%");
                    viewHolder.mTxPriceLimit.setTextColor(ContextCompat.getColor(context, R.color.color_money_greed));
                }else {
                    // An unchanged price shows 0 for the change, while the percentage text keeps
                    // its default "0" without a percent sign.
                    changeAmountString = "0";
                    viewHolder.mTxPriceLimit.setTextColor(ContextCompat.getColor(context, R.color.color_black_gray));
                }
            }else {
                // Every branch sets a color because holders are recycled, and a row would
                // otherwise keep the color of the item it showed before.
                viewHolder.mTxPriceLimit.setTextColor(ContextCompat.getColor(context, R.color.color_black_gray));
            }
            // 设置记录
            viewHolder.itemView.setTag(dataIndex);
            viewHolder.mTxBreed.setText(data.getFuturesName());
            viewHolder.mTxClosingPrice.setText(numberFormat.format(currentPrice));
            viewHolder.mTxChangeAmount.setText(changeAmountString);
            viewHolder.mTxPriceLimit.setText(priceLimitString);
        }else if(viewType == 0) {
            // Every header field is rewritten on each bind, including the banner's visibility in
            // both cases, so a reused header never keeps stale content.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // 设置直播内容
            viewHolder.mTxLiveBroadContent.setText(liveBroadContent);
            // 设置广告
            viewHolder.mImgAdBanner.setVisibility(banner == null ? View.GONE : View.VISIBLE);
            // 有效性判断
            if(banner != null) {
                // The link is kept on the view and read back in the click handler, so a tap opens
                // the banner that is currently bound.
                viewHolder.mImgAdBanner.setTag(banner.getLinkUrl());
                // 加载广告图片
                String imageUrl = banner.getUrl();
                ImageLoader2.load(Glide.with(context), imageUrl, R.color.color_divide_gray, viewHolder.mImgAdBanner);
                viewHolder.mImgAdBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String linkUrl = (String) view.getTag();
                        ActivityNavigator.openWebViewUrl(view.getContext(), linkUrl);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if(viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.adapter_futures_state_header, parent, false));
        }
        // Types 1 and 2 both use the item layout, and the viewType is passed on so the holder
        // knows whether to bind it.
        return new FuturesItemViewHolder(inflater.inflate(R.layout.adapter_futures_state_item, parent, false), viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0;
        }else if(position == 1) {
            return 2;
        }
        return 1;
    }

    static class FuturesItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tx_futures_state_item_breed)
        TextView mTxBreed;
        @BindView(R.id.tx_futures_state_item_closing_price)
        TextView mTxClosingPrice;
        @BindView(R.id.tx_futures_state_item_change_amount)
        TextView mTxChangeAmount;
        @BindView(R.id.tx_futures_state_item_price_limit)
        TextView mTxPriceLimit;

        public FuturesItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only type 1 binds views. The type-2 row keeps null fields, has no click handler, and
            // is left untouched by bindViewHolder.
            if(viewType == 1) {
                ButterKnife.bind(this, itemView);
            }
        }

        @OnClick(R.id.layout_futures_state_item)
        public void onClickEvent(View view) {
            // The tag must be the Integer index set in bindViewHolder, and %d writes it in decimal.
            String url = String.format("%s/direct/futuresDynamics/%d/1", "http://m.shop.example", (Integer) itemView.getTag());
            // Data index 2, for example, fills the middle segment as futuresDynamics/2/1.
            ActivityNavigator.openWebViewUrl(view.getContext(), url);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_homepage_ad_banner)
        ImageView mImgAdBanner;
        @BindView(R.id.tx_homepage_live_broad_content)
        TextView mTxLiveBroadContent;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.btn_homepage_access_direct_seeding, R.id.btn_goods_list_header_more})
        public void onClickEvent(View view) {
            // Both header buttons share this handler, so the id picks the target: the
            // direct-seeding button passes a resource id as its code, and the more button passes
            // 100.
            switch (view.getId()) {
                case R.id.btn_homepage_access_direct_seeding:
                    ActivityNavigator.openWebViewByCode(view.getContext(), R.id.id_homepage_market_direct_seeding);
                    break;
                case R.id.btn_goods_list_header_more:
                    ActivityNavigator.openWebViewByCode(view.getContext(), 100);
                    break;
            }
        }
    }
}
