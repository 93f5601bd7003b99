/*
 * Lists account entries as linear rows, or one empty-data placeholder row when there are none.
 * Item count and view type follow the same rule: an empty list yields a single type-0 row, and
 * otherwise every item is a type-1 row. Binding a type-1 row formats its name, two amounts and a
 * usage date range from a MineAccountData.CreditGoodsBean.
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
import com.pelradex.purchaser.model.MineAccountData;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MineAccountAdapter extends ModelListAdapter {

    /**
     * Drops trailing zeros and keeps at most two decimals: 12.50 formats as "12.5", 1500.0 as
     * "1500" and 3.456 as "3.46".
     */
    private NumberFormat numberFormat = new DecimalFormat("0.##");

    public MineAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        if (getItems().isEmpty()) {
            return 1;
        }
        return super.getItemCount();
    }

    // 无数据时为空页面类型 0，否则为账户类型 1
    @Override
    public int getItemViewType(int position) {
        if (getItems().isEmpty()) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_mine_account_item, parent, false), viewType);
        } else if (viewType == 0) {
            return new ViewHolder(inflater.inflate(R.layout.widget_empty_data, parent, false), viewType);
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder h, int position, int viewType) {
        ViewHolder holder = (ViewHolder) h;
        if (viewType == 1) {
            MineAccountData.CreditGoodsBean data = (MineAccountData.CreditGoodsBean) getItem(position);
            holder.mTxEconomicsGoodsName.setText(data.getEconomicsGoodsName());

            double platformAmount = data.getPlatformAmount();
            // An amount of exactly zero shows the dash text instead of a formatted zero. Any other
            // value, negative included, is formatted and given the unit suffix.
            if(platformAmount == 0){
                holder.mTxPlatformAmount.setText("-元");
            }else {
                String _platformAmount = numberFormat.format(platformAmount);
                holder.mTxPlatformAmount.setText(String.format("%s元", _platformAmount));
            }

            double avaiableAmount = data.getAvaiableAmount();
          if(avaiableAmount == 0){
              holder.mTxAvailableAmount.setText("-元");
          }else {
              String _avaiableAmount = numberFormat.format(avaiableAmount);
              holder.mTxAvailableAmount.setText(String.format("%s元", _avaiableAmount));
          }

            String startTime = data.getStartTime();
            String endTime = data.getEndTime();
            // A present time string keeps only its first 10 characters, the leading date part when
            // the value starts with a yyyy-MM-dd date; a null or empty value becomes "--".
            startTime = startTime  == null || startTime.isEmpty() ? "--" : startTime.substring(0, 10);
            endTime = endTime  == null || endTime.isEmpty() ? "--" : endTime.substring(0, 10);

            // When both times are missing, the row reads "-- 至 --".
            holder.mTxUseLimit.setText(String.format( "%s 至 %s",  startTime, endTime));

        } else {
            TextView view = (TextView) holder.itemView.findViewById(R.id.tx_empty_data_message);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tx_mine_account_item_economics_goods_name)
        TextView mTxEconomicsGoodsName;
        @BindView(R.id.tx_mine_account_item_platform_amount)
        TextView mTxPlatformAmount;
        @BindView(R.id.tx_mine_account_item_available_amount)
        TextView mTxAvailableAmount;
        @BindView(R.id.tx_mine_account_item_use_limit)
        TextView mTxUseLimit;


        public ViewHolder(View itemView, int type) {
            super(itemView);
            // Placeholder holders skip binding and leave all four fields null; bindViewHolder
            // reads them only for type 1.
            if (type == 1) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
