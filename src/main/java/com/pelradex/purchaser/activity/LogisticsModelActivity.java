/*
 * Shows a pull-to-refresh list of logistics models loaded through LogisticsRequest and returns the
 * tapped row to the caller. The "_data" extra arrives as a string pk, which the adapter uses as
 * the selected item. The result under the same "_data" key is the int position, not a pk. initData
 * shows the wait dialog and calls onRefresh, and onModels fills the adapter.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.LogisticsAdapter;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.LogisticsCallback;
import com.pelradex.purchaser.model.LogisticsErpPriceData;
import com.pelradex.purchaser.model.LogisticsModelData;
import com.pelradex.purchaser.presenter.LogisticsRequest;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

import java.util.List;

public class LogisticsModelActivity extends BaseToolBarActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        LogisticsAdapter.OnItemClickListener, LogisticsCallback {

    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    private LogisticsAdapter adapter;
    private LogisticsRequest presenter;

    /**
     * Selected pk from the launching intent, possibly null when the extra is absent.
     */
    private String dataExtra;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.widget_refresh_recyclerview);
        ButterKnife.bind(this);
        dataExtra = getIntent().getStringExtra("_data");
        presenter = new LogisticsRequest(this, this);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new LogisticsAdapter(this);
        adapter.setSelectedPk(dataExtra);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        waitDialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so a pull reloads the list without showing progress.
        if (mRefreshLayout.isRefreshAnimating()) {
            mRefreshLayout.setRefreshing(false);
        }
        presenter.requestLogisticsModels();
    }

    @Override
    public void onModels(List<LogisticsModelData> data) {
        waitDialog.dismiss();
        // The new list replaces the old contents completely, and then the whole list is redrawn.
        adapter.replaceAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        Intent data = new Intent();
        // The position is an index into the list as currently shown, so the caller must read it
        // against the same model order.
        data.putExtra("_data", position);
        setResult(RESULT_OK, data);
        this.finish();
    }

    @Override
    public void onErpPrices(List<LogisticsErpPriceData> data) {
    }
}
