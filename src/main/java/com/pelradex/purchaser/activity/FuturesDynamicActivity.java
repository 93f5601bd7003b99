/*
 * Shows the futures dynamics layout and binds its views with Butter Knife. The view setup and data
 * loading hooks are left empty, so the screen displays only static layout content.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;

public class FuturesDynamicActivity extends BaseToolBarActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_futures_dynamic);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
