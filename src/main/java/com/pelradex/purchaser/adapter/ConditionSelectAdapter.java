/*
 * Shows a single-column list of plain strings and reports the tapped row through an optional
 * ConditionSelectListener. Each bind sets the row text and shows a divider under every row except
 * the last. It also installs a click listener that hands the bound position and text to the
 * adapter's listener.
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

public class ConditionSelectAdapter extends ModelListAdapter<String, RecyclerView.ViewHolder> {

    public interface ConditionSelectListener {

        /**
         * 点击
         * @param position -> 位置
         * @param itemText -> 文字
         */
        void onItemSelected(int position, String itemText);
    }

    public ConditionSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final String itemText = getItem(position);
        viewHolder.mItemTextView.setText(itemText);
        // 分割线
        int itemCount = getItemCount();
        // With 4 items, positions 0 to 2 keep the divider and position 3 hides it, so no line
        // trails the final row.
        viewHolder.mDivideLine.setVisibility(position != itemCount - 1 ? View.VISIBLE : View.GONE);
        // A fresh listener on every bind replaces the one from the row's previous use, so a
        // recycled view reports its current item. The adapter's listener is read at click time, so
        // setting it after binding still takes effect, and with none set a tap does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemSelected(position, itemText);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_condition_select_item_view, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_condition_select_item_textView)
        TextView mItemTextView;
        @BindView(R.id.id_condition_select_item_divide_line)
        View mDivideLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // -------------------------------------------------------------------------------------
    // Listener

    private ConditionSelectListener listener;

    public void setListener(ConditionSelectListener listener) {
        this.listener = listener;
    }
}
