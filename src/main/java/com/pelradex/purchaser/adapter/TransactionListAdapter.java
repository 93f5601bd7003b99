/*
 * Lists transaction records in a single-column vlayout section, or shows one empty-state row when
 * there are none. View type 0 is the empty row and 1 is a record. Holder creation, binding and the
 * holder's view binding all branch on this type.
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
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.TransactionDetailsData;
import com.pelradex.purchaser.util.TextFormatUtil;

/**
 * 交易明细列表
 */
public class TransactionListAdapter extends ModelListAdapter<TransactionDetailsData, TransactionListAdapter.ViewHolder> {

    public TransactionListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateViewHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, int viewType) {
        bindItem(holder, position, viewType);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        if (getItems().isEmpty()) {
            // With no items, one row still exists: the empty-state view.
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so all rows share the same type.
        if (getItems().isEmpty()) {
            return 0;
        } else {
            return 1;
        }
    }

    public void bindItem(ViewHolder holder, int position, int viewType) {
        if (viewType == 1) {
            TransactionDetailsData data = getItem(position);

            // The order number gets a fixed label prefix. The amount is prefixed with the symbol
            // from TextFormatUtil, so 12.50 shows as that symbol followed by 12.50.
            holder.mTxOrderNumber.setText(String.format("交易号：%s", data.getOrderNumber()));
            holder.mTxTradeName.setText(data.getTransactionName());
            holder.mTxTradeAmount.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), data.getTransactionAmount()));
            holder.mTxTradeDate.setText(data.getInsertTime());
            holder.mTxStatusName.setText(data.getStatusName());
        } else if (viewType == 0) {
            TextView emptyText = (TextView)holder.itemView.findViewById(R.id.tx_empty_data_message);
        }
    }

    public ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_transaction_list_item, parent, false), viewType);
        } else if (viewType == 0) {
            return new ViewHolder(inflater.inflate(R.layout.widget_empty_data, parent, false), viewType);
        } else {
            // Any other type gives null.
            return null;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_trade_list_item_order_number)
        TextView mTxOrderNumber;
        @BindView(R.id.tx_trade_list_item_name)
        TextView mTxTradeName;
        @BindView(R.id.tx_trade_list_item_amount)
        TextView mTxTradeAmount;
        @BindView(R.id.tx_trade_list_item_date)
        TextView mTxTradeDate;
        @BindView(R.id.tx_trade_list_item_status_name)
        TextView mTxStatusName;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only the record layout has these ids. Binding the empty layout would fail in
            // findRequiredViewAsType, so its fields stay null.
            if (viewType == 1)
                ButterKnife.bind(this, itemView);
        }
    }
}
