/*
 * Lays out filter choices in a grid supplied by the caller and keeps one of them marked as
 * selected. bindViewHolder writes each FilterData's name, selection state and type code into the
 * button. A tap stores the tapped row as selectedPosition and redraws every row so the old choice
 * loses its mark. It then passes the code from the button's tag to the optional
 * FilterSelectListener.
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
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.FilterData;
import me.pelsatix.android.util.DensityUtil;

public class FilterConditionAdapter extends ModelListAdapter<FilterData, RecyclerView.ViewHolder> {

    public interface FilterSelectListener {

        void onFilterSelected(String typeCode);
    }

    private GridLayoutHelper layoutHelper;

    /**
     * Starts at 0, so the first filter shows as selected until a tap or setSelectedPosition moves
     * it.
     */
    private int selectedPosition = 0;

    public FilterConditionAdapter(Context context, GridLayoutHelper layoutHelper) {
        super(context);
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Configures the helper handed to the constructor rather than a new one, so that helper
        // must not be null; its horizontal gap becomes whatever DensityUtil.dpToPx returns for 25.
        int spaceSize = (int)DensityUtil.dpToPx(context, 25.0F);
        layoutHelper.setHGap(spaceSize);
        layoutHelper.setAutoExpand(false);
        // 返回
        return layoutHelper;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;

        FilterData data = getItem(position);
        viewHolder.mBtnCondition.setText(data.getTypeName());
        viewHolder.mBtnCondition.setSelected(position == selectedPosition);
        viewHolder.mBtnCondition.setTag(data.getTypeCode());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_filter_condition_item, parent, false));
    }

    // ------------------------------------------------------------------------------------
    // ViewHolder

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_filter_condition_item)
        TextView mBtnCondition;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_filter_condition_item)
        public void onClickEvent(View view) {
            // 选择位置
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                // A holder whose row has been removed has no adapter position, and storing
                // NO_POSITION as the selection would leave no row marked.
                return;
            }
            selectedPosition = getAdapterPosition();
            // 刷新
            notifyItemRangeChanged(0, getItemCount());
            // 事件回调
            if(listener != null) {
                listener.onFilterSelected((String) mBtnCondition.getTag());
            }
        }
    }

    // ------------------------------------------------------------------------------------
    // Listener

    private FilterSelectListener listener;

    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not redraw; rows show the new selection only when they are next bound.
        this.selectedPosition = selectedPosition;
    }
}
