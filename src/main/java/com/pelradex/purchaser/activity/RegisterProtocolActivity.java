/*
 * Screen shell whose setup hooks are all empty, so it sets no layout, binds no views and loads no
 * data.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;

import com.pelradex.purchaser.base.BaseToolBarActivity;

public class RegisterProtocolActivity extends BaseToolBarActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
