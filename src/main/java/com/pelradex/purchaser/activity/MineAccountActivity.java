/*
 * Shows the user's account as a list of credit goods. initData shows the wait dialog and asks
 * AccountDetailsPresenter to load the details, which answer through onCreditGoods; that callback
 * dismisses the dialog and replaces the adapter's contents. A "userLogin" event reloads the same
 * way, and the toolbar's right text opens transaction details.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.MineAccountAdapter;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CreditGoodsCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.MineAccountData;
import com.pelradex.purchaser.presenter.AccountDetailsPresenter;
import com.pelradex.purchaser.util.ActivityNavigator;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MineAccountActivity extends BaseToolBarActivity implements CreditGoodsCallback {

    @BindView(R.id.mine_account_recyclerView)
    RecyclerView mRecyclerView;

    private MineAccountAdapter adapter;
    private AccountDetailsPresenter presenter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_account);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so login events reach onEventMainThread
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        presenter = new AccountDetailsPresenter(this, this);
    }

    @Override
    protected void initViews() {
        // The right toolbar text shows the trade details title and is the click target bound to
        // onClickEvent.
        this.setRightText(getString(R.string.string_trade_details_title_text));
        adapter = new MineAccountAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        waitDialog.show();
        presenter.loadAccountDetails();
    }

    @OnClick({R.id.id_toolbar_right_text})
    public void onClickEvent(View view) {
        ActivityNavigator.startTransactionDetailsActivity(this);
    }

    @Override
    public void onCreditGoods(List<MineAccountData.CreditGoodsBean> goodsData) {
        waitDialog.dismiss();
        // A null list dismisses the dialog but keeps the rows already shown.
        if (goodsData != null) {
            adapter.replaceAll(goodsData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventData event) {
        // Keys are compared case-insensitively, so "UserLogin" also reloads; a null key would
        // throw.
        if (event.getKey().equalsIgnoreCase("userLogin")) {
            waitDialog.show();
            presenter.loadAccountDetails();
        }
    }
}
