/*
 * Lists the user's companies so that one can be chosen for invoicing. Loading requests up to 100
 * companies, keeps only those with audit status 2, and hands them to the adapter. A name tap
 * returns the company pk to the caller. A status tap opens the invoice detail screen or, for a
 * company without a bank account, the abnormal-info screen. A RESULT_OK from either closes this
 * list with RESULT_OK as well.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.InvoiceManageAdapter;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CompanyListCallback;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.presenter.CompanyListRequest;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InvoiceManageActivity extends BaseToolBarActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        InvoiceManageAdapter.OnInvoiceClickListener,
        CompanyListCallback {

    private InvoiceManageAdapter adapter;
    private CompanyListRequest presenter;
    private String dataPk;

    @BindView(R.id.id_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.widget_refresh_recyclerview);
        ButterKnife.bind(this);
        dataPk = getIntent().getStringExtra("_data");
        // Answers arrive in onCompanyList.
        presenter = new CompanyListRequest(this, this);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new InvoiceManageAdapter(this);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shown only for the first load; pull-to-refresh runs the same onRefresh without it.
        waitDialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner stops as soon as the request is sent, not when the response arrives.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The callback ignores the last-page flag, so only this one response is ever shown.
        presenter.requestCompanyList("1", "1", 0, 100);
    }

    @Override
    public void onCompanyList(List<CompanyInfoData> data, boolean isLastPage) {
        waitDialog.dismiss();
        List<CompanyInfoData> result = new ArrayList<>();
        // Only audit status 2 is kept; statuses [1, 2, 2] give two rows, and an empty response
        // gives an empty list.
        for (CompanyInfoData bind : data) {
            if (bind.getAuditStatus() == 2) {
                result.add(bind);
            }
        }
        adapter.replaceAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNameClick(CompanyInfoData data) {
        // The caller receives the chosen company's pk under "_data".
        Intent data2 = new Intent();
        data2.putExtra("_data", data.getPk());
        setResult(Activity.RESULT_OK, data2);
        finish();
    }

    @Override
    public void onStatusClick(CompanyInfoData data) {
        String account = data.getBankAccount();
        String dataPk = data.getPk();
        // A null or empty bank account opens the abnormal screen (request 102). Otherwise the
        // detail screen opens with type 2 (request 101), which after a successful save finishes
        // with RESULT_OK once its hint is confirmed.
        if (account == null || account.isEmpty()) {
            ActivityNavigator.startInvoiceInfoAbnormalActivityForResult(this, dataPk, 102);
        } else {
            ActivityNavigator.startInvoiceInfoActivityForResult(this, 2, dataPk, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, and this path returns RESULT_OK without the "_data"
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
