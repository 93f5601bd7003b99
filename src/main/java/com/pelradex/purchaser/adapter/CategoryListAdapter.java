/*
 * Fills a grid section of a virtual-layout list with category cells, each showing a name and a
 * cover image. The grid helper comes from the caller and gets its gap, margins, background and
 * auto-expand setting in onCreateLayoutHelper. A tap on a cell whose url is "/gallery" in any case
 * goes to the registered listener; any other url is appended to the base address and opened in the
 * web view screen.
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

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.CategoryData;
import com.pelradex.purchaser.util.ActivityNavigator;

import me.pelsatix.android.image.ImageLoader2;
import me.pelsatix.android.util.DensityUtil;

/**
 * category列表 LayoutHelper adapter
 */
public class CategoryListAdapter extends ModelListAdapter<CategoryData, RecyclerView.ViewHolder> {
    /**
     * Supplied by the caller and changed in place by onCreateLayoutHelper, so the caller's own
     * reference sees the same gap and margins.
     */
    private GridLayoutHelper mLayoutHelper;
    /**
     * Optional; without it, taps on "/gallery" cells do nothing.
     */
    private OnCategoryClickListener mListener;

    public interface OnCategoryClickListener {
        void onCategoryClick(String url);
    }

    public void setListener(OnCategoryClickListener listener) {
        mListener = listener;
    }

    public CategoryListAdapter(Context context, GridLayoutHelper layoutHelper) {
        super(context);
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 25 dp converted to pixels, e.g. 50 px at density 2, used as the horizontal gap and as
        // the top and bottom margins.
        int margin = (int) DensityUtil.dpToPx(context, 25);
        mLayoutHelper.setHGap(margin);
        mLayoutHelper.setMargin(0, margin, 0, margin);
        mLayoutHelper.setAutoExpand(false);
        mLayoutHelper.setBgColor(ContextCompat.getColor(context, R.color.color_white));
        return mLayoutHelper;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        bindCategory((ViewHolder) holder, position, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createCategoryViewHolder(inflater, parent, viewType);
    }

    public ViewHolder createCategoryViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_category_list_item, parent, false));
    }

    public void bindCategory(ViewHolder holder, int position, int viewType) {
        final CategoryData category = (CategoryData) getItem(position);
        // The cell carries its CategoryData as a tag for code that reads it from the view.
        holder.itemView.setTag(category);
        holder.mTitleTextView.setText(category.getName());
        // A null image link shows the gray placeholder color; any non-null link, empty included,
        // goes to the loader with that color as placeholder.
        if (category.getUrlLink() != null) {
            String url = category.getUrlLink();
            ImageLoader2.load(Glide.with(context), url, R.color.color_cover_gray, holder.mCoverImageView);
        } else {
            holder.mCoverImageView.setImageResource(R.color.color_cover_gray);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = category.getUrl();
                if (url.equalsIgnoreCase("/gallery")) {
                    if (mListener != null) {
                        mListener.onCategoryClick(url);
                    }
                } else {
                    // E.g. url "/category/5" opens the base address followed by "/category/5".
                    String categoryUrl = String.format("%s%s", "http://m.mall.example", url);
                    ActivityNavigator.openWebViewUrl(view.getContext(), categoryUrl);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_textView) TextView mTitleTextView;
        @BindView(R.id.id_imageView) ImageView mCoverImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
