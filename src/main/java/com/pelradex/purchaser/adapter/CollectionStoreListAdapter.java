/*
 * Feeds a vlayout list of followed stores. An empty item list shows one placeholder row of type 0;
 * otherwise each item becomes a row of type 1. Binding fills a row with the store's name, follow
 * time, opening hours and avatar, and greys out stores that are not open. Tapping an open store's
 * content opens its details screen. The cancel button in the swipe menu closes the menu and passes
 * the store id to the OnCancelListener supplied at construction.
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
import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.model.CollectionStoreData;
import com.pelradex.purchaser.widget.imageview.SquareCornerImage;
import com.pelradex.purchaser.widget.view.SwipeMenuView;

import me.pelsatix.android.image.ImageLoader2;

public class CollectionStoreListAdapter extends ModelListAdapter {

    /**
     * Receives the store id from getStorePk() when the user stops following a store. The adapter
     * itself leaves its list unchanged.
     */
    public interface OnCancelListener {
        void onCancel(String storeId);
    }

    /**
     * Kept for Glide.with when avatars are loaded during binding.
     */
    private Context context;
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

    public CollectionStoreListAdapter(Context context, OnCancelListener cancelListener) {
        super(context);
        this.context = context;
        this.cancelListener = cancelListener;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // An empty list is reported as one row so that the placeholder appears instead of a blank
        // list.
        if (getItems().isEmpty()) {
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty; position is ignored.
        if (getItems().isEmpty()) {
            return 0;
        }
        return 1;
    }

    // viewType: 1 = store item, 0 = empty placeholder
    public void bindHolder(final ViewHolder vh, int position, int viewType) {
        // Every field and listener is reset on each bind because the holder may be reused for
        // another store.
        if (viewType == 1) {
            final CollectionStoreData collectionStoreData = (CollectionStoreData) getItem(position);
            // onClickEvent reads the store back from this tag.
            vh.itemView.setTag(collectionStoreData);

            vh.mTxUpdateTime.setText(String.format("关注时间：%s", collectionStoreData.getInsertTime()));//设置关注时间
            vh.mTxCompanyName.setText(collectionStoreData.getStoreName());
            // Start and end times are joined with "--"; for example, 08:00 and 18:00 show as
            // 开店时间：08:00--18:00.
            vh.mTxOpeningHours.setText(String.format("开店时间：%s--%s", collectionStoreData.getStartTime(),
                    collectionStoreData.getEndTime()));
            vh.mBtnCancel.setText("取消\n关注");
            String avatarUrl = collectionStoreData.getHeadPortrait();
            // The avatar URL, a drawable resource and the target image view go to the loader, with
            // Glide bound to the context given at construction.
            ImageLoader2.load(Glide.with(context),
                    avatarUrl,
                    R.drawable.bg_default_gray_collection,
                    vh.mImgAvatar);

            // Only 1 counts as open. Any other value, such as 0, greys the row and divider, shows
            // 关店 and hides the check button.
            int openStatus = collectionStoreData.getIsOpen();//1-开店，其他-关店
            vh.mLayoutContent.setBackgroundResource(openStatus == 1 ? R.color.color_white : R.color.color_sold_gray);
            vh.mDividerSpace.setBackgroundResource(openStatus == 1 ? R.color.color_divide_gray : R.color.color_input_hint);
            vh.mTxOpenStatus.setText(openStatus == 1 ? "开店" : "关店");

            vh.mBtnCheck.setVisibility(openStatus == 1 ? View.VISIBLE : View.GONE);

            // Replacing the listener on each bind keeps the callback tied to the store now shown.
            vh.mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vh.mSwipeMenuView.closeMenu();
                    if (cancelListener != null) {
                        cancelListener.onCancel(collectionStoreData.getStorePk());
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
        // Any other type returns null; getItemViewType yields only 0 or 1.
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_collection_store_list_item,
                    parent,
                    false), viewType);
        } else if (viewType == 0) {
            return new ViewHolder(inflater.inflate(R.layout.widget_empty_data, parent, false),
                    viewType);
        }
        return null;
    }

    /**
     * Fields are bound only for store rows; in a placeholder holder they stay null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipeMenuView_collection_store_list_item)
        SwipeMenuView mSwipeMenuView;
        @BindView(R.id.layout_collection_store_list_item_content)
        RelativeLayout mLayoutContent;
        @BindView(R.id.tx_collection_store_list_item_update_time)
        TextView mTxUpdateTime;
        @BindView(R.id.collection_store_list_item_divider_space)
        View mDividerSpace;
        @BindView(R.id.img_collection_store_list_item_avatar)
        SquareCornerImage mImgAvatar;
        @BindView(R.id.tx_collection_store_list_item_company_name)
        TextView mTxCompanyName;
        @BindView(R.id.tx_collection_store_list_item_opening_hours)
        TextView mTxOpeningHours;
        @BindView(R.id.tx_collection_store_list_item_open_status)
        TextView mTxOpenStatus;
        @BindView(R.id.btn_collection_store_list_item_check)
        TextView mBtnCheck;
        @BindView(R.id.btn_collection_store_list_item_cancel)
        Button mBtnCancel;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // The empty-data layout has none of the bound ids, so binding it would throw.
            if (viewType == 1) {
                ButterKnife.bind(this, itemView);
            }
        }

        @OnClick({ R.id.layout_collection_store_list_item_content })
        public void onClickEvent(View v) {
            // The tag set in bindHolder supplies the store. Taps on stores that are not open do
            // nothing.
            CollectionStoreData collectionStoreData = (CollectionStoreData) itemView.getTag();
            if (collectionStoreData.getIsOpen() == 1) {
                //跳转到卖家详情界面
                ActivityNavigator.startStoreDetailsActivity(v.getContext(), collectionStoreData.getStorePk(), "collection");
            }
        }
    }
}
