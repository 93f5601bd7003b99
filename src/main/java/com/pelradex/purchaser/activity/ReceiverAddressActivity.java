/*
 * Shows the user's receiver addresses in a pull-to-refresh list and lets users with address-edit
 * permission add, edit, set default or delete them. AddressSearchPresenter loads the list and
 * reports back through onAddressList. ReceiverAddressTask performs updates and deletes, and its
 * onAddressEmpty callback shows a success toast and reloads the list. Add and edit open another
 * activity with request code 101, and a RESULT_OK reply reloads the list. With intent extra _type
 * 1 the screen uses its own title, and back press returns RESULT_OK when something changed.
 */
package com.pelradex.purchaser.activity;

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
import com.pelradex.purchaser.adapter.ReceiverAddressAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.AddressCallback;
import com.pelradex.purchaser.callback.ReceiverAddressListCallback;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.presenter.AddressSearchPresenter;
import com.pelradex.purchaser.presenter.ReceiverAddressTask;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import me.pelsatix.android.util.NetworkUtils;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.loadmore.recycler.LoadMoreScrollListener;

import java.util.List;

public class ReceiverAddressActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        ReceiverAddressAdapter.ReceiverAddressListener, HintFragment.OnConfirmListener,
        AddressCallback, ReceiverAddressListCallback, OnLoadMoreListener {

    @BindView(R.id.receiver_address_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.receiver_address_swipe_refreshLayout)
    AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.btn_receiver_address_add)
    TextView mBtnAddressAdd;

    /**
     * Starts true so canLoadMore says no before the first result arrives.
     */
    private boolean lastPage = true;
    /**
     * Set by onRefresh and cleared by the next onAddressList, which then replaces the adapter
     * contents instead of appending.
     */
    private boolean refreshing;
    /**
     * Reset to 0 on refresh and advanced only when a result is not the last page.
     */
    private int pageIndex = 0;
    /**
     * From intent extra _type, 0 when absent. Value 1 changes the title, hides the add button
     * logic and enables reporting changes to the caller.
     */
    private int openType = 0;

    // 是否存在收货地址删除、设为默认操作
    private boolean canEditAddress;
    /**
     * Decides whether onBackPressed sets RESULT_OK. Only operations done while openType is 1 set
     * it.
     */
    private boolean resultChanged = false;
    /**
     * Holds the id between onDelete and the dialog's onConfirm, because onConfirm gets no
     * argument.
     */
    private String pendingDeleteId;
    private ReceiverAddressAdapter adapter;
    private AddressSearchPresenter listPresenter;
    private ReceiverAddressTask operationPresenter;

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.activity_receiver_address);
        ButterKnife.bind(this);
        // Must be paired with the unregister in onDestroy; the registration is what lets
        // onEventMainThread receive login events.
        EventBus.getDefault().register(this);
        listPresenter = new AddressSearchPresenter(this, this);
        operationPresenter = new ReceiverAddressTask(this, this);
        openType = getIntent().getIntExtra("_type", 0);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setOnRefreshListener(this);

        // 验证用户具备地址权限
        canEditAddress = UserSession.getInstance().getUserLoginData().isAddressEditPermission();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ReceiverAddressAdapter(this);
        adapter.setShowOperation(canEditAddress);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        // Hidden until the first result; onAddressList decides visibility from the loaded items.
        mBtnAddressAdd.setVisibility(View.GONE);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // In management mode (openType 1) the passed title is replaced with a fixed one; otherwise
        // it is kept.
        super.onTitleChanged(openType == 1 ? "收货地址管理" : title, color);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Dismissed in onAddressList when the first result arrives.
        waitDialog.show();
        onRefresh();
    }

    @OnClick(R.id.btn_receiver_address_add)
    public void onClickEvent(View view) {
        onEmptyAction();
    }

    @Override
    public void onRefresh() {
        // The spinner shown by a swipe is stopped at once; onAddressList also stops it.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Always asks for page 0 with size 1000, so the whole list normally comes back in one
        // page. The refreshing flag makes that page replace the old items.
        refreshing = true;
        pageIndex = 0;
        listPresenter.searchAddress(pageIndex, 1000);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onAddressList(List<ReceiverAddressData> list, boolean isLastPage) {
        waitDialog.dismiss();
        // Example: a result with isLastPage false turns pageIndex from 0 to 1 and lets canLoadMore
        // return true.
        lastPage = isLastPage;
        mRefreshLayout.setRefreshing(false);
        if (!isLastPage) {
            pageIndex += 1;
        }
        if (refreshing) {
            refreshing = false;
            adapter.replaceAll(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // The add button can appear only for editors in normal mode, and stays hidden while the
        // loaded list is empty.
        if (canEditAddress && openType == 0) {
            mBtnAddressAdd.setVisibility(adapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAddress(ReceiverAddressData data) {

    }

    @Override
    public boolean canLoadMore(int position) {
        return !lastPage;
    }

    /**
     * 添加收货地址
     */
    @Override
    public void onEmptyAction() {
        // Network is checked before login, so offline users see the toast and are not sent to
        // login.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastMessage("网络不可用");
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityNavigator.startLoginActivity(this, "againLogin");
            return;
        }
        // A null id opens the editor for a new address. The code 101 equals the 0x0065 handled in
        // onActivityResult.
        ActivityNavigator.startEditRecAddressActivityForResult(this, null, 101);
    }

    @Override
    public void onSetDefault(ReceiverAddressData data) {
        waitDialog.show();
        // Mutates the list item in place before the update is sent. The list is reloaded after the
        // success callback.
        data.setIsDefault(1);
        operationPresenter.updateAddress(data);
    }

    @Override
    public void onEdit(String addressId) {
        ActivityNavigator.startEditRecAddressActivityForResult(this, addressId, 101);
    }

    @Override
    public void onDelete(String addressId) {
        pendingDeleteId = addressId;
        HintFragment hintFragment = new HintFragment();
        hintFragment.setContent("确认要删除吗？");
        hintFragment.setCancelText("取消");
        hintFragment.setConfirmText("确认");
        hintFragment.showNeatCenterDialog(getSupportFragmentManager());
    }

    /**
     * Delete address of {@link #pendingDeleteId}
     */
    @Override
    public void onConfirm() {
        waitDialog.show();
        operationPresenter.deleteAddress(pendingDeleteId);
    }

    @Override
    public void onAddressEmpty() {
        // After a successful update or delete the list is reloaded. In management mode the caller
        // will also get RESULT_OK on back.
        showToastMessage("操作成功");
        onRefresh();

        if (openType == 1) {
            resultChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a change no result is set, so the caller receives the default RESULT_CANCELED.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 0x0065 is 101, the request code used by onEmptyAction and onEdit.
            case 0x0065:
                if (openType == 0) {
                    onRefresh();
                    // In normal mode the flag is cleared after a reload, so back press sets no
                    // result.
                    resultChanged = false;
                } else if (openType == 1) {
                    onRefresh();
                    resultChanged = true;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initContentView, so the destroyed activity gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventData event) {
        // The key is compared ignoring case; only a userLogin event starts the refresh animation.
        if (event.getKey().equalsIgnoreCase("userLogin")) {
            mRefreshLayout.startRefreshAnimation();
        }
    }
}
