/*
 * A toolbar activity that only inflates the transaction-details layout. Its view and data setup
 * hooks are empty, so nothing in the layout is filled in.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;

public class ContractManageActivity extends BaseToolBarActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction_details);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
