/*
 * Sets the luck-draw layout and binds it with ButterKnife. initViews and initData are both empty,
 * so the screen does nothing beyond showing its layout.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;

public class LuckDrawManageActivity extends BaseToolBarActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_luck_draw_manage);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
