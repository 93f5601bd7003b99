/*
 * Lists the user's receiver addresses and returns the one they tap to the caller; the string extra
 * "_data" marks which item shows as already selected. A presenter loads the list and hands it back
 * through onAddressList. onRefresh resets the paging state, so the first result after it replaces
 * the list and later results are appended. Users with address edit permission get a toolbar entry
 * to the manage screen (request 102) and an add button (request 101). An OK result from either
 * reloads the list. A change made on the manage screen is reported with "updateAddress" when the
 * user presses back.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.SelectReceiverAddressAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.ReceiverAddressListCallback;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.presenter.AddressSearchPresenter;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

import java.util.List;

import me.pelsatix.android.util.NetworkUtils;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

public class SelectReceiverAddressActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        SelectReceiverAddressAdapter.SelectReceiverAddressListener, ReceiverAddressListCallback, OnLoadMoreListener {
    @BindView(R.id.receiver_address_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.receiver_address_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_receiver_address_add)
    TextView mBtnAddressAdd;
    private SelectReceiverAddressAdapter adapter;
    /**
     * Read once in initViews from the login data; it decides the toolbar text, whether the adapter
     * shows item operations, and whether onAddressList toggles the add button.
     */
    private boolean isAddressEditPermission;

    /**
     * Advanced only when a result says more pages remain, and reset to 0 by onRefresh.
     */
    private int pageIndex = 0;
    /**
     * Set by onRefresh and cleared by the next onAddressList, which chooses whether that result
     * replaces or extends the adapter's items.
     */
    private boolean isFirstLoad;
    /**
     * Set only when the manage screen (request 102) returns RESULT_OK; onBackPressed then reports
     * "updateAddress".
     */
    private boolean addressChanged = false;
    private String sourceData;
    private boolean isLastPage = true;
    private AddressSearchPresenter presenter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_receiver_address);
        ButterKnife.bind(this);
        // getStringExtra gives null when the caller passed no "_data" extra; the value is handed
        // to the adapter as the selected id.
        this.sourceData = this.getIntent().getStringExtra("_data");
        // This activity implements ReceiverAddressListCallback, and its onAddressList method takes
        // the loaded pages.
        this.presenter = new AddressSearchPresenter(this, this);
    }

    @Override
    protected void initViews() {
        this.setRightTextColor(R.color.color_complete_blue);
        // The add button starts hidden; onAddressList shows it only for users with edit permission
        // whose list is not empty.
        this.mBtnAddressAdd.setVisibility(View.GONE);
        this.mRefreshLayout.setOnRefreshListener(this);
        this.isAddressEditPermission = UserSession.getInstance().getUserLoginData().isAddressEditPermission();
        if (isAddressEditPermission) {
            this.setRightText("管理");
        }

        // 初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.adapter = new SelectReceiverAddressAdapter(this);
        adapter.setSelectedId(sourceData);
        adapter.setShowOperation(isAddressEditPermission);
        this.adapter.setListener(this);
        this.mRecyclerView.setAdapter(adapter);
        this.mRecyclerView.setAdapter(adapter);
        this.mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The wait dialog stays up until the first onAddressList call dismisses it.
        this.waitDialog.show();
        this.onRefresh();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh stops its spinner at once, so only the wait dialog shows progress, when
        // a caller opened it.
        if (this.mRefreshLayout.isRefreshing()) {
            this.mRefreshLayout.setRefreshing(false);
        }
        // Both resets must happen before the request so the coming result replaces the old items
        // instead of being appended to them.
        this.isFirstLoad = true;
        this.pageIndex = 0;
        presenter.searchAddress(pageIndex, 1000);
    }


    @OnClick({R.id.btn_receiver_address_add, R.id.id_toolbar_right_text})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_receiver_address_add:
                onEmptyAction();
                break;
            case R.id.id_toolbar_right_text:
                // The manage screen does not open while the adapter reports isEmpty.
                if (this.adapter != null && this.adapter.isEmpty()) {
                    return;
                }
                // 跳转管理收货地址
                ActivityNavigator.startReceiverAddressActivityForResult(this, 1, 102);
                break;
        }
    }


    @Override
    public void onSelect(ReceiverAddressData data) {
        // ReceiverAddressData goes into the intent through putExtra, so it must be Serializable or
        // Parcelable; the caller gets RESULT_OK with "_type" "selectAddress" and this screen
        // closes.
        Intent intent = new Intent();
        intent.putExtra("_data", data);
        intent.putExtra("_type", "selectAddress");
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onEmptyAction() {
        // Checks run in order, network first and then login, and each one stops the action with a
        // toast or a login screen; only when both pass does the editor open with request code 101.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToastMessage("网络不可用");
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityNavigator.startLoginActivity(this, "againLogin");
            return;
        }
        // 跳转添加收货地址
        ActivityNavigator.startEditRecAddressActivityForResult(this, null, 101);

    }

    @Override
    public void onAddressList(List<ReceiverAddressData> dataList, boolean isLastPage) {
        this.waitDialog.dismiss();
        this.isLastPage = isLastPage;
        this.mRefreshLayout.setRefreshing(false);
        // For example, a result for page 0 with isLastPage false moves pageIndex to 1; a last page
        // leaves it unchanged.
        if (!isLastPage) {
            pageIndex++;
        }
        // The first result after a refresh replaces all items; any later result is appended to
        // them.
        if (this.isFirstLoad) {
            this.isFirstLoad = false;
            adapter.replaceAll(dataList);
            adapter.notifyDataSetChanged();
        } else {
            this.adapter.addAll(dataList);
            this.adapter.notifyDataSetChanged();
        }

        // An empty list hides the add button and blanks the toolbar text, so the manage entry
        // shows no label; a non-empty list shows both.
        if (isAddressEditPermission) {
            boolean isEmpty = this.adapter.getItems().isEmpty();
            this.mBtnAddressAdd.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            this.setRightText(isEmpty ? "" : "管理");
        }
    }

    @Override
    public boolean canLoadMore(int itemCount) {
        return false;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onBackPressed() {
        // Without a change from the manage screen, no result is set before finishing.
        if (this.addressChanged) {
            Intent intent = new Intent();
            intent.putExtra("_type", "updateAddress");
            this.setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; request 101 (add) reloads the list, and request
        // 102 (manage) reloads it and also marks the addresses as changed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                this.waitDialog.show();
                this.onRefresh();
                break;
            case 102:
                this.waitDialog.show();
                this.onRefresh();
                this.addressChanged = true;
                break;

            default:
                break;
        }
    }

}
