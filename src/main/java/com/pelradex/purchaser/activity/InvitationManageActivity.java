/*
 * An activity whose content, view and data hooks are all empty, so it sets no layout and loads
 * nothing.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;

import com.pelradex.purchaser.base.BaseToolBarActivity;

public class InvitationManageActivity extends BaseToolBarActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
