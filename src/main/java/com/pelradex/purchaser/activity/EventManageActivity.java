/*
 * A toolbar activity whose three setup hooks are all empty, so no content view is set and no data
 * is loaded.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;

import com.pelradex.purchaser.base.BaseToolBarActivity;

public class EventManageActivity extends BaseToolBarActivity {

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
