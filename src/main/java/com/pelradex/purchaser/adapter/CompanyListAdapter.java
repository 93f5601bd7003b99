/*
 * Lists companies in a single vlayout column and shows one placeholder row when the list is empty.
 * getItemCount and getItemViewType agree on the empty case: an empty list yields one row of type
 * 0, and otherwise every row is type 1. createViewHolder inflates the matching layout.
 * bindViewHolder fills in the name and stores the company key in the row's tag, and a click reads
 * that tag back to open the company editing screen.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.activity.CompanyManageActivity;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.model.CompanyInfoData;

public class CompanyListAdapter extends ModelListAdapter<CompanyInfoData, RecyclerView.ViewHolder> {

    public CompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder appears; for example, zero
        // companies gives a count of 1 and position 0 gets type 0.
        if(getItems().isEmpty())
            return 1;
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if(getItems().isEmpty())
            return 0;
        return 1;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType) {
        if(viewType == 1) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CompanyInfoData data = getItem(position);
            viewHolder.nameText.setText(data.getName());
            // onClickEvent casts this tag to String, so the key must be a String.
            viewHolder.itemView.setTag(data.getPk());
        }else if(viewType == 0){
            // 数据为空
            TextView txMessage = (TextView) holder.itemView.findViewById(R.id.tx_empty_data_message);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder resultHolder = null;
        if(viewType == 1) {
            resultHolder = new ViewHolder(inflater.inflate(R.layout.adapter_company_list_item, parent, false), viewType);
        } else if(viewType == 0){
            resultHolder = new ViewHolder(inflater.inflate(R.layout.widget_empty_data, parent, false), viewType);
        }
        return resultHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only type 1 binds the click handler, because the placeholder layout has no
            // btn_company_list_item and binding it would throw.
            if(viewType == 1) {
                ButterKnife.bind(this, itemView);
                // 整个条目视图即名称文本
                nameText = (TextView) itemView;
            }
        }

        @OnClick(R.id.btn_company_list_item)
        public void onClickEvent(View view) {
            String uid = (String) itemView.getTag();
            // The row must sit in a CompanyManageActivity; any other context makes this cast throw
            // ClassCastException.
            CompanyManageActivity manageActivity = (CompanyManageActivity) view.getContext();
            ActivityNavigator.startPerfectCompanyActivityForResult(manageActivity, uid, "updateCompany", 103);
        }
    }
}
