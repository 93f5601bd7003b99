/*
 * Reads the "_data" extra as a JSON list of categories, reveals each of three buttons whose enText
 * matches, and on a tap checks network then login before opening the chosen screen. initViews
 * reads myCategories, so it relies on initContentView having parsed it first.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.model.MineCategoryData;
import com.pelradex.purchaser.util.ActivityNavigator;

import java.util.List;

import me.pelsatix.android.util.NetworkUtils;

/**
 * 账户管理：我的账户、收货地址、企业管理，按"_data"传入的子分类JSON显示对应按钮
 */
public class AccountManageActivity extends BaseToolBarActivity {

    @BindView(R.id.btn_account_manage_mine_por)
    TextView mBtnMineAccount;
    @BindView(R.id.btn_account_manage_receiver_address)
    TextView mBtnReceiverAddress;
    @BindView(R.id.btn_account_manage_company_setting)
    TextView mBtnCompanySetting;

    /**
     * Stays null when the extra is missing or empty, and initViews then changes no button.
     */
    private List<MineCategoryData> myCategories;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String categories = intent.getStringExtra("_data");
        if (categories != null && categories.length() > 0) {
            // fastjson maps each array element onto MineCategoryData; for example
            // [{"enText":"address","text":"Address"}] gives one item, which reveals only the
            // address button.
            myCategories = JSON.parseArray(categories, MineCategoryData.class);
        }
    }

    @Override
    protected void initViews() {
        if (myCategories != null && myCategories.size() > 0) {
            for (MineCategoryData category : myCategories) {
                String enText = category.getEnText();
                // The match ignores case, so "MyAccount" works too; values matching none of the
                // three reveal nothing.
                if (enText.equalsIgnoreCase("myAccount")) {
                    // The label comes from the category's text, replacing the layout's.
                    mBtnMineAccount.setText(category.getText());
                    mBtnMineAccount.setVisibility(View.VISIBLE);
                } else if (enText.equalsIgnoreCase("address")) {
                    mBtnReceiverAddress.setText(category.getText());
                    mBtnReceiverAddress.setVisibility(View.VISIBLE);
                } else if (enText.equalsIgnoreCase("companyManagementPur")) {
                    mBtnCompanySetting.setText(category.getText());
                    mBtnCompanySetting.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.btn_account_manage_mine_por,
            R.id.btn_account_manage_receiver_address, R.id.btn_account_manage_company_setting})
    public void onClickEvent(View view) {
        // The network check runs first, so an offline tap only shows the toast, even when logged
        // out.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastMessage("网络不可用");
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            // Without a session the user goes to login, with "againLogin" passed, instead of the
            // chosen screen.
            ActivityNavigator.startLoginActivity(this, "againLogin");
            return;
        }

        switch (view.getId()) {
            case R.id.btn_account_manage_mine_por:
                // 我的账户
                ActivityNavigator.startMineAccountActivity(this);
                break;
            case R.id.btn_account_manage_receiver_address:
                // 收货地址
                ActivityNavigator.startReceiverAddressActivity(this, 0);
                break;
            case R.id.btn_account_manage_company_setting:
                // 企业管理
                ActivityNavigator.startCompanyManageActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to load: all data comes from the intent in initContentView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
