/*
 * Shows logistics entries as a single-column vlayout list of text rows, in reverse order of the
 * adapter's items. createViewHolder inflates a LogisticsViewHolder, and bindViewHolder hands it to
 * bindItemView. bindItemView sets the name, colours the row whose pk matches selectedPk, and wires
 * a click that reports the item's type to the listener. selectedPk is read only while binding, so
 * a new value shows once rows are bound again.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.LogisticsModelData;

public class LogisticsAdapter extends ModelListAdapter {
    /**
     * Matched case-insensitively against each item's pk; left null, no row gets the selected
     * colour.
     */
    private String selectedPk;
    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                                    ViewGroup parent, int type) {
        return inflateViewHolder(inflater, parent, type);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int type) {
        // The cast holds because createViewHolder only returns LogisticsViewHolder.
        bindItemView((LogisticsViewHolder) holder, position, type);
    }

    public LogisticsAdapter(Context context) {
        super(context);
    }


    public void setSelectedPk(String selectedPk) {
        this.selectedPk = selectedPk;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public void bindItemView(LogisticsViewHolder holder, int position, int type) {
        // Reads items from the end: with 3 items, position 0 binds item 2 and position 2 binds
        // item 0.
        final LogisticsModelData model = (LogisticsModelData) getItem(getItemCount() - 1 - position);
        holder.titleView.setText(model.getName());
        if (model.getPk().equalsIgnoreCase(selectedPk)) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_complete_blue));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_title_dark));
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at tap time, so it can be set after rows are bound; the item's
                // type is reported, not its position or pk.
                if (listener != null) {
                    listener.onItemClick(model.getType());
                }
            }
        });
    }

    public LogisticsViewHolder inflateViewHolder(LayoutInflater inflater,
                                                 ViewGroup parent, int type) {
        // The layout's root must be a TextView, since the holder casts itemView to one.
        return new LogisticsViewHolder(inflater.inflate(R.layout.adapter_common_textview_item, parent, false));
    }


    static class LogisticsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            this.titleView = ((TextView) itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
