/*
 * Shows a single header row for one attribute group: its name, current keyword, optional outline
 * label and an unfold arrow, all read from one shared GoodsWrapData. updateKeyword either writes a
 * new keyword or restores the one captured at construction, then redraws. Tapping the keyword
 * flips the data's unfold flag and passes the same object to the TitleClickListener.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.GoodsWrapData;

public class GoodsAttrTitleAdapter extends ModelListAdapter {
    private TitleClickListener titleListener;
    /**
     * This is the caller's own object, so keyword, update and unfold changes made here show up on
     * it.
     */
    private GoodsWrapData wrapData;
    /**
     * Keyword as it stood when the adapter was built; updateKeyword uses it to undo a change.
     */
    private String originalKeyword;

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateViewHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        bindTitle((ViewHolder) holder, position, viewType);
    }

    public GoodsAttrTitleAdapter(Context context, GoodsWrapData wrapData) {
        super(context);
        this.wrapData = wrapData;
        originalKeyword = wrapData.getKeyword();
    }

    public void setTitleListener(TitleClickListener listener) {
        this.titleListener = listener;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public interface TitleClickListener {
        public void onUnfoldToggled(GoodsWrapData data);
    }

    public void updateKeyword(String keyword) {
        // A non-empty keyword replaces the shown one and marks it updated, which binds in blue.
        // Null or empty restores the original keyword and the dark colour; for example,
        // updateKeyword("") brings back the constructor-time keyword.
        if (wrapData != null && keyword != null && keyword.length() > 0) {
            wrapData.setKeyword(keyword);
            wrapData.setUpdate(true);
        } else {
            wrapData.setKeyword(originalKeyword);
            wrapData.setUpdate(false);
        }
        notifyDataSetChanged();
    }

    public void bindTitle(ViewHolder holder, int position, int viewType) {
        // With no wrap data the row stays as inflated.
        if (wrapData != null) {
            holder.mTxFilterTitle.setText(wrapData.getWrapName());
            holder.mTxCheckedKeyword.setText(wrapData.getKeyword());
            // 返回外延筛选词
            holder.mTxAttrOutline.setVisibility(wrapData.isOutline() ? View.VISIBLE : View.GONE);
            if(wrapData.isOutline()){
                holder.mTxAttrOutline.setText(wrapData.getOutlineName());
            }
            if (wrapData.isUpdate()) {
                holder.mTxCheckedKeyword.setTextColor(ContextCompat.getColor(context,
                        R.color.color_complete_blue));
            } else {
                holder.mTxCheckedKeyword.setTextColor(ContextCompat.getColor(context,
                        R.color.color_title_dark));
            }
            final Drawable drawable = wrapData.isUnfold() ?
                    ContextCompat.getDrawable(context, R.drawable.ic_up_gray_arrow) :
                    ContextCompat.getDrawable(context, R.drawable.ic_down_gray_arrow);
            holder.mTxCheckedKeyword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.mTxCheckedKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips only when a listener is set, and before the callback, so the
                    // listener sees the new state; the arrow redraws only on the next bind.
                    if (titleListener != null) {
                        boolean unfold = wrapData.isUnfold();
                        wrapData.setUnfold(!unfold);
                        titleListener.onUnfoldToggled(wrapData);
                    }
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates the title layout, whose three views the generated binding class looks up.
        return new ViewHolder(inflater.inflate(R.layout.adapter_goods_attr_filter_item_title, parent, false));
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the underlying model list holds.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_goods_attr_filter_item_outline)
        TextView mTxAttrOutline;
        @BindView(R.id.tx_goods_attr_filter_item_title)
        TextView mTxFilterTitle;
        @BindView(R.id.tx_goods_attr_filter_item_keyword)
        TextView mTxCheckedKeyword;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
