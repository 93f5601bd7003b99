/*
 * Shows one product attribute's values as a three-column grid of selectable labels, optionally
 * ending with an "all" button. When collapsed, only the first row of three is shown; when
 * expanded, up to eight values are shown, plus the button. Tapping a label flips its checked flag,
 * updates selectedItems and reports the whole selection to the listener. In single-choice mode,
 * the rebind that follows unchecks every label except the last one tapped. The button only reports
 * attrId.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.GoodsAttrData;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.util.DensityUtil;

public class GoodsAttrFilterAdapter extends ModelListAdapter<GoodsAttrData, GoodsAttrFilterAdapter.FilterViewHolder> {

    private OnAttrSelectListener selectListener;

    private boolean expanded = false;
    private boolean showAllButton = false;
    private boolean singleChoice = false;
    /**
     * Position of the last tapped label in single-choice mode. bindFilterItem unchecks every other
     * position.
     */
    private int selectedPosition = 0;
    private int attrId = 0;

    /**
     * Cached by getItemCount and read by getItemViewType, so getItemCount must run before view
     * types are requested.
     */
    private int itemCount = 0;
    private List<GoodsAttrData> selectedItems;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Labels and the "all" button share this listener. The button case matches only if the
            // inflated button root has the id tx_goods_attr_filter_item_all.
            switch (view.getId()) {
                case R.id.tx_goods_attr_filter_item_content:
                    onItemClicked(view);
                    break;
                case R.id.tx_goods_attr_filter_item_all:
                    if (selectListener != null) {
                        selectListener.onSelectAll(attrId);
                    }
                    break;
            }
        }
    };

    public GoodsAttrFilterAdapter(Context context, boolean showAllButton, int attrId) {
        super(context);
        this.showAllButton = showAllButton;
        this.attrId = attrId;
        selectedItems = new ArrayList<>();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public List<GoodsAttrData> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectListener(OnAttrSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void clearSelection() {
        // When nothing is selected, this does nothing, not even a rebind.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            selectedItems.clear();
            for (GoodsAttrData item : getItems()) {
                item.setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        com.alibaba.android.vlayout.layout.GridLayoutHelper helper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(3);
        helper.setGap((int) DensityUtil.dpToPx(context, 10.0F));
        int space = (int) DensityUtil.dpToPx(context, 15.0F);
        helper.setPadding(space, 0, space, space);

        helper.setAutoExpand(false);

        return helper;
    }

    @Override
    public int getItemCount() {
        itemCount = super.getItemCount();
        if (expanded) {
            // Values are capped at 8 with the button in the ninth cell, so 12 values give 9 rows.
            // Below the cap, 5 values give 6 rows with the button last.
            if (showAllButton && itemCount > 8) {
                return 9;
            }
            // Add the "all" button.
            return showAllButton ? itemCount + 1 : itemCount;
        }
        // Collapsed shows the first grid row only and no button: 5 values give 3 rows, 2 values
        // give 2.
        return itemCount < 3 ? itemCount : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The button sits at position 8 when values are cut off, or right after the last value
        // when there are fewer than 8. With exactly 8 values, both conditions point to position 8.
        if (showAllButton && (position == 8 || (itemCount < 8 && itemCount == position))) {
            return 1;
        }
        return 0;
    }

    @Override
    public FilterViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createFilterViewHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(FilterViewHolder holder, int position, int viewType) {
        bindFilterItem(holder, position, viewType);
    }

    public void bindFilterItem(FilterViewHolder holder, int position, int viewType) {

        if (viewType == 0) {
            GoodsAttrData data = getItem(position);
            holder.label.setText(data.getName());

            // Single choice takes effect here: when notifyDataSetChanged rebinds the grid, every
            // label except selectedPosition loses its check.
            if (singleChoice && selectedPosition != position) {
                data.setChecked(false);
            }

            holder.label.setSelected(data.isChecked());
            holder.label.setOnClickListener(itemClickListener);
            // The stored position and the tag let onItemClicked find the data behind the tapped
            // label.
            data.setPosition(position);
            holder.label.setTag(data);

        } else if (viewType == 1) {
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    private void onItemClicked(View view) {

        GoodsAttrData data = (GoodsAttrData) view.getTag();
        data.setChecked(!data.isChecked());

        // Clearing first means the list holds at most one item in single-choice mode: the new item
        // if it became checked, or none if it was unchecked.
        if (singleChoice) {
            selectedPosition = data.getPosition();
            selectedItems.clear();
        }

        if (data.isChecked()) {
            selectedItems.add(data);
        } else {
            selectedItems.remove(data);
        }

        if (selectListener != null) {
            // The listener receives the adapter's own list, the same one getSelectedItems returns,
            // not a copy.
            selectListener.onSelectionChanged(attrId, selectedItems);
        }
        notifyDataSetChanged();
    }

    public FilterViewHolder createFilterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        if (viewType == 0) {

            return new FilterViewHolder(inflater.inflate(R.layout.adapter_goods_attr_filter_item_content, parent, false), viewType);
        } else if (viewType == 1) {
            return new FilterViewHolder(inflater.inflate(R.layout.adapter_goods_attr_filter_item_all, parent, false), viewType);
        } else {
            return null;
        }
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public FilterViewHolder(View itemView, int viewType) {
            super(itemView);

            // label stays null for the "all" button, and binding never writes to it.
            if (viewType == 0)
                label = (TextView)itemView;
        }
    }

    public interface OnAttrSelectListener {

        void onSelectAll(int attrId);

        void onSelectionChanged(int attrId, List<GoodsAttrData> items);
    }
}
