/*
 * Shows the user's menu categories as a four-column grid of icon tiles. bindViewHolder maps each
 * item's English key to an icon and a view id, and stores the item's children value as the tile's
 * tag. The holder's click handler later reads that id and tag to choose the screen to open. The
 * ids set here and the cases in onClickEvent must stay in step, or a tile stops responding to
 * taps.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.MineCategoryData;
import com.pelradex.purchaser.util.ActivityNavigator;

public class MineCategoryAdapter extends ModelListAdapter {
    public MineCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.GridLayoutHelper(4);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_mine_category_list_item, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder h, int position, int viewType) {
        ViewHolder holder = (ViewHolder) h;
        MineCategoryData data = (MineCategoryData) getItem(position);

        holder.mTitleTextView.setText(data.getText());
        // 条目 id 用于点击时区分类别
        int id = 0;
        // Unrecognised keys keep this default icon and id 0, so such a tile shows the transaction
        // icon.
        int icon = R.drawable.ic_mine_transaction_manage;
        if("transactionManagement".equalsIgnoreCase(data.getEnText())){
            icon = R.drawable.ic_mine_transaction_manage;
            id = R.id.id_mine_transaction_manage;
        }else if("accountManagement".equalsIgnoreCase(data.getEnText())){
            icon = R.drawable.ic_mine_account_manage;
            id = R.id.id_mine_account_manage;
        }else if("activitiesManagement".equalsIgnoreCase(data.getEnText())){
            icon = R.drawable.ic_mine_action_manage;
            id = R.id.id_mine_action_manage;
        }else if("luckDrawManagemnet".equalsIgnoreCase(data.getEnText())){
            icon = R.drawable.ic_mine_lottery_manage;
            id = R.id.id_mine_lottery_manage;
        }else if("myCollection".equalsIgnoreCase(data.getEnText())){
            icon = R.drawable.ic_mine_my_collect;
            id = R.id.id_mine_my_collect;
        }

        holder.mCoverImageView.setImageResource(icon);

        // Overwrites the item view's id, so the id the click handler sees comes from this item's
        // key.
        holder.itemView.setId(id);

        // onClickEvent reads this tag back as a String and passes it to the account-manage and
        // collection screens.
        holder.itemView.setTag(data.getChildren());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_mine_category_imageView)
        ImageView mCoverImageView;
        @BindView(R.id.id_mine_category_textView)
        TextView mTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every tile uses the full layout, so binding here is unconditional, unlike the list
            // adapters that skip placeholder rows.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The switch compares the clicked view's id with the ids set in bindViewHolder. It
         * matches only when the clicked view is itemView itself.
         */
        @OnClick(R.id.id_mine_category_item_view)
        public void onClickEvent(View view) {
            // Read on every click, though only two of the cases use it.
            String children = (String) itemView.getTag();
            // An id with no case, such as 0 from an unrecognised key, matches nothing, and the
            // click opens no screen.
            switch (view.getId()) {
                case R.id.id_mine_account_manage: {
                    ActivityNavigator.startAccountManageActivity(view.getContext(), children);
                    break;
                }
                case R.id.id_mine_lottery_manage: {
                    ActivityNavigator.openWebViewByCode(view.getContext(), 303);
                    break;
                }
                case R.id.id_mine_action_manage: {
                    ActivityNavigator.openWebViewByCode(view.getContext(), 302);
                    break;
                }
                case R.id.id_mine_transaction_manage: {
                    ActivityNavigator.openWebViewByCode(view.getContext(), 300);
                    break;
                }
                case R.id.id_mine_my_collect: {
                    ActivityNavigator.startCollectionListActivity(view.getContext(), children);
                    break;
                }
            }
        }
    }
}
