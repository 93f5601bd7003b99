/*
 * Lists goods parameters as title-and-content rows in a vertical vlayout list. The two
 * RecyclerView callbacks delegate straight to createParamViewHolder and bindParamViewHolder, and
 * each bind reads the GoodsParamData at the same position, with no header offset.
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

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.GoodsParamData;

/**
 * Extends the raw ModelListAdapter, so items come back untyped and are cast to GoodsParamData when
 * bound.
 */
public class GoodsParamAdapter extends ModelListAdapter {
    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return createParamViewHolder(layoutInflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        bindParamViewHolder((ViewHolder) holder, position, viewType);
    }

    public GoodsParamAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public void bindParamViewHolder(ViewHolder viewHolder, int position, int viewType) {
        // The cast throws if any other item type was put in the list.
        GoodsParamData goodsParamData = (GoodsParamData) getItem(position);
        viewHolder.mTxTitle.setText(goodsParamData.getTitleName());
        String content = goodsParamData.getContent();
        // Null or empty content is shown as "--", so the content view always gets a placeholder
        // instead of an empty text.
        if (content == null || "".equals(content)) {
            content = "--";
        }
        viewHolder.mTxContent.setText(content);
    }

    public ViewHolder createParamViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.adapter_goods_param_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_goods_param_item_title)
        TextView mTxTitle;
        @BindView(R.id.tx_goods_param_item_content)
        TextView mTxContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
