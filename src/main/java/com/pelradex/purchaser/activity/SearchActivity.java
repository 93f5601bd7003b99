/*
 * Sets the search layout as the screen's content and nothing else: the views and data hooks are
 * empty, so no views are bound and nothing is loaded.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;

/**
 * 搜索
 * */
public class SearchActivity extends BaseToolBarActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
