/*
 * Lists company invoice records in a vertical vlayout list, reading items in reverse order. Each
 * row shows the company name and a completion status derived from the bank account. Taps on either
 * view go to the single OnInvoiceClickListener set through setListener.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.pelradex.purchaser.model.CompanyInfoData;

public class InvoiceManageAdapter extends ModelListAdapter {
    /**
     * Read when a click happens, so it may be set or replaced after rows are bound; while it is
     * null, taps do nothing.
     */
    private OnInvoiceClickListener listener;

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return createInvoiceViewHolder(layoutInflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        bindInvoiceViewHolder((ViewHolder) holder, position, viewType);
    }

    public InvoiceManageAdapter(Context context) {
        super(context);
    }

    public void setListener(OnInvoiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * Maps the row position to index getItemCount() - 1 - position: with three items, position 0
     * shows item 2 and position 2 shows item 0.
     */
    public void bindInvoiceViewHolder(ViewHolder vh, int position, int viewType) {
        // Items are shown in reverse order
        final CompanyInfoData companyInfo = (CompanyInfoData) getItem(getItemCount() - 1 - position);
        vh.mTxCompanyName.setText(companyInfo.getName());
        String bankAccount = companyInfo.getBankAccount();
        // The status depends only on the bank account: null or empty gives the incomplete label in
        // blue, anything else the complete label in the dark title colour.
        if (bankAccount == null || bankAccount.isEmpty()) {
            vh.mTxInvoiceStatus.setText("未完善");
            vh.mTxInvoiceStatus.setTextColor(ContextCompat.getColor(context, R.color.color_complete_blue));
        } else {
            vh.mTxInvoiceStatus.setText("已完善");
            vh.mTxInvoiceStatus.setTextColor(ContextCompat.getColor(context, R.color.color_title_dark));
        }
        // Both listeners capture this row's companyInfo and are replaced on every bind, so a
        // recycled holder reports the company it currently shows.
        vh.mTxCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNameClick(companyInfo);
                }
            }
        });
        vh.mTxInvoiceStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStatusClick(companyInfo);
                }
            }
        });
    }

    public ViewHolder createInvoiceViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.adapter_invoice_manage_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_invoice_manage_item_company_name)
        TextView mTxCompanyName;
        @BindView(R.id.tx_invoice_manage_item_status)
        TextView mTxInvoiceStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Separate callbacks for a tap on the company name and a tap on the status label, each given
     * the tapped row's company.
     */
    public interface OnInvoiceClickListener {
        void onNameClick(CompanyInfoData companyInfo);

        void onStatusClick(CompanyInfoData companyInfo);
    }
}
