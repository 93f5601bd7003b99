/*
 * Feeds attribute entries to an IndexableAdapter, which groups them under index titles and asks
 * this class for two kinds of holder. A title row shows the index string, and a content row shows
 * the entry's name and a check mark. setData replaces the entries and triggers a full redraw, and
 * each content bind reflects the entry's isChecked state.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.GoodsAttrData;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class PickMoreAttrAdapter extends IndexableAdapter<GoodsAttrData> {

    private Context context;
    private LayoutInflater inflater;

    public PickMoreAttrAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<GoodsAttrData> dataList) {
        setDatas(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_goods_attr_more_item_index, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_goods_attr_more_item_content, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleViewHolder) holder).mTxTitle.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, GoodsAttrData entity) {
        bindContentViewHolder(holder, entity);
    }

    /**
     * Sets both the text's selected state and the icon from isChecked. An unchecked row gets a
     * null drawable, which removes an icon left over when a recycled row was checked before.
     */
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, GoodsAttrData entity) {
        ContentVH contentVH = (ContentVH) holder;
        contentVH.mTxContent.setText(entity.getName());
        contentVH.mTxContent.setSelected(entity.isChecked());
        Drawable checkedDrawable = null;
        if (entity.isChecked()) {
            checkedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_blue_checked);
        }
        contentVH.mCheckBox.setImageDrawable(checkedDrawable);
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTxTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // TitleViewHolder has no @BindView fields, so the bind above fills nothing. The
            // layout's root must itself be a TextView, or this cast throws ClassCastException.
            mTxTitle = (TextView) itemView;
        }
    }

    static class ContentVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tx_goods_attr_more_item_content) TextView mTxContent;
        @BindView(R.id.checkBox_goods_attr_more_item_content) ImageView mCheckBox;

        /**
         * Views are bound once per holder, so each content bind only sets values on the stored
         * views.
         */
        public ContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
