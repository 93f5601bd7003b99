/*
 * Shows one attribute group of a goods filter as a three-column grid built with vlayout. Title
 * rows (view type 0) span a whole line and option rows (type 1) fill one cell each. The row count
 * is cut to four while collapsed, or to ten when expanded and capped. Tapping an option flips its
 * checked flag, updates the selected list and reports that list with the group index to the
 * FilterListener, then redraws every row.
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

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.GoodsAttrData;
import com.pelradex.purchaser.model.GoodsAttrWrapper;
import com.pelradex.purchaser.model.GoodsWrapData;
import me.pelsatix.android.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：筛选子属性列表适配器
 */
public class GoodsAttrFilterSubAdapter extends ModelListAdapter<GoodsAttrWrapper, RecyclerView.ViewHolder> {

    /**
     * Read by getItemCount; while false, the grid shows at most four rows.
     */
    private boolean expanded = false;
    /**
     * When expanded, limits the row count to ten; set only from the constructor.
     */
    private boolean capAtTen = false;
    /**
     * When true, toggleSelection empties the selected list before recording the tapped option.
     */
    private boolean singleSelect = false;
    private int selectedPosition = 0;

    /**
     * Index of this attribute group, sent with every listener call so the receiver can tell groups
     * apart.
     */
    private int attrIndex = 0;
    private FilterListener listener;
    /**
     * Options checked through this adapter, in tap order; the listener is handed this same list
     * instance each time.
     */
    private List<GoodsAttrData> selectedAttrs;

    public GoodsAttrFilterSubAdapter(Context context, boolean capAtTen, int index) {
        super(context);
        this.capAtTen = capAtTen;
        this.attrIndex = index;

        this.selectedAttrs = new ArrayList<>();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // Three columns; the span lookup below decides which rows take a whole line.
        final GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setGap((int) DensityUtil.dpToPx(context, 10));
        int padding = (int) DensityUtil.dpToPx(context, 15);
        layoutHelper.setPadding(padding, 0, padding, padding);
        layoutHelper.setAutoExpand(false);
        layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows span the whole row, content items take one cell
                int spanSize = 0;
                // Title rows (type 0) return the span count, 3, so each starts its own line;
                // options (type 1) take one cell; any other type gets 0.
                int type = getItemViewType(position);
                if (type == 0) {
                    spanSize = layoutHelper.getSpanCount();
                } else if (getItemViewType(position) == 1) {
                    spanSize = 1;
                }
                return spanSize;
            }
        });
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        int count;
        count = super.getItemCount();
        // Example: with 15 items, collapsed gives 4, expanded with capAtTen gives 10, and expanded
        // without it gives all 15.
        if (expanded) {
            if (count > 9 && capAtTen) {
                count = 10;
            }
        } else {
            if (count >= 4) {
                count = 4;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        GoodsAttrWrapper dataWrapper = getItem(position);
        // A missing item counts as a title row, so span lookup and binding take the full-width
        // path.
        if (dataWrapper == null) return 0;
        return getItem(position).getItemType();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {

        if (viewType == 1) {
            // The GoodsAttrData is stored as the view's tag so the shared click listener can find
            // the tapped option without a position.
            GoodsAttrData data = (GoodsAttrData) getItem(position).getData();
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            contentHolder.contentText.setText(data.getName());
            contentHolder.contentText.setTag(data);
            contentHolder.contentText.setSelected(data.isChecked());
            contentHolder.contentText.setOnClickListener(itemClickListener);
        } else if (viewType == 0) {
            // The keyword turns blue when the data is marked updated and dark otherwise; its arrow
            // points up when unfolded.
            GoodsWrapData data = (GoodsWrapData) getItem(position).getData();
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.mTxFilterTitle.setText(data.getWrapName());
            titleHolder.mTxCheckedKeyword.setText(data.getKeyword());
            // 返回外延筛选词
            titleHolder.mTxAttrOutline.setVisibility(data.isOutline() ? View.VISIBLE : View.GONE);
            if(data.isOutline()){
                titleHolder.mTxAttrOutline.setText(data.getOutlineName());
            }
            if (data.isUpdate()) {
                titleHolder.mTxCheckedKeyword.setTextColor(ContextCompat.getColor(context,
                        R.color.color_complete_blue));
            } else {
                titleHolder.mTxCheckedKeyword.setTextColor(ContextCompat.getColor(context,
                        R.color.color_title_dark));
            }
            final Drawable drawable = data.isUnfold() ?
                    ContextCompat.getDrawable(context, R.drawable.ic_up_gray_arrow) :
                    ContextCompat.getDrawable(context, R.drawable.ic_down_gray_arrow);
            titleHolder.mTxCheckedKeyword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            titleHolder.mTxCheckedKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id, so one listener instance serves every option view; other ids
            // are ignored.
            switch (v.getId()) {
                case R.id.tx_goods_attr_filter_item_content:
                    toggleSelection(v);
                    break;
                case R.id.tx_goods_attr_filter_item_all:
                    // Fires only when a listener is set; the group index tells it which group's
                    // "all" entry was tapped.
                    if (listener != null) {
                        listener.onAllClicked(attrIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the GoodsAttrData from the tag set in bindViewHolder and flips its flag. It then keeps
     * selectedAttrs in step: a check adds the option, an uncheck removes it by equals.
     */
    private void toggleSelection(View v) {
        GoodsAttrData data = (GoodsAttrData) v.getTag();
        data.setChecked(!data.isChecked());

        // After this clear, a check leaves just this option in the list and an uncheck leaves it
        // empty; the option's position is kept in selectedPosition.
        if (singleSelect) {
            selectedPosition = data.getPosition();
            selectedAttrs.clear();
        }

        if (data.isChecked()) {
            selectedAttrs.add(data);
        } else {
            selectedAttrs.remove(data);
        }

        // The listener gets the live list rather than a copy, so later taps change what it holds.
        if (listener != null)
            listener.onSelectionChanged(attrIndex, selectedAttrs);

        // Refresh UI
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ContentViewHolder(inflater.inflate(
                    R.layout.adapter_goods_attr_filter_item_content, parent, false), viewType);
        } else if (viewType == 0) {
            return new TitleViewHolder(inflater.inflate(R.layout.adapter_goods_attr_filter_item_sub_title, parent, false));
        }
        // Any view type other than 0 or 1 yields no holder.
        return null;
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public ContentViewHolder(View itemView, int viewType) {
            super(itemView);
            // The option layout's root is itself the TextView, so no lookup is needed; for any
            // other type contentText stays null.
            if (viewType == 1)
                contentText = (TextView) itemView;
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_goods_attr_filter_item_outline)
        TextView mTxAttrOutline;
        @BindView(R.id.tx_goods_attr_filter_item_title)
        TextView mTxFilterTitle;
        @BindView(R.id.tx_goods_attr_filter_item_keyword)
        TextView mTxCheckedKeyword;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives selection changes and "all" taps, each tagged with the group index given to the
     * constructor.
     */
    public interface FilterListener {
        void onSelectionChanged(int index, List<GoodsAttrData> selected);

        void onAllClicked(int index);
    }
}
