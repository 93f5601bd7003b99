/*
 * Shows up to three buttons set up by a JSON list passed in the intent, and sends taps through
 * network and login checks. initContentView parses the "_data" extra into myCategories, and
 * initViews then labels and shows each button whose enText matches. Only the button bound to
 * btn_account_manage_receiver_address opens another screen, the order list.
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

public class TransactionManageActivity extends BaseToolBarActivity {

    @BindView(R.id.btn_account_manage_mine_por)
    TextView mBtnMyCartList;
    @BindView(R.id.btn_account_manage_receiver_address)
    TextView mBtnMyOrder;
    @BindView(R.id.btn_account_manage_company_setting)
    TextView mBtnContractManage;

    private List<MineCategoryData> myCategories;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing or empty extra leaves myCategories null, and initViews then shows no button.
        String categories = intent.getStringExtra("_data");
        if(categories != null && categories.length() > 0){
            myCategories =  JSON.parseArray(categories,MineCategoryData.class);
        }
    }

    @Override
    protected void initViews() {
        if(myCategories!= null&& myCategories.size()>0){
            // Matching ignores case, and each entry needs a non-null enText or equalsIgnoreCase
            // throws. Entries with other keys are skipped, and a repeated key relabels the same
            // button.
            for (MineCategoryData category:myCategories) {
                String enText = category.getEnText();
                if(enText.equalsIgnoreCase("myCart")){
                    mBtnMyCartList.setText(category.getText());
                    mBtnMyCartList.setVisibility(View.VISIBLE);
                }
                else if(enText.equalsIgnoreCase("myOrder")){
                    mBtnMyOrder.setText(category.getText());
                    mBtnMyOrder.setVisibility(View.VISIBLE);
                }else if(enText.equalsIgnoreCase("contractManage")){
                    mBtnContractManage.setText(category.getText());
                    mBtnContractManage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.btn_account_manage_receiver_address,
            R.id.btn_account_manage_mine_por, R.id.btn_account_manage_company_setting})
    public void onClickEvent(View view) {
        // Both checks run before the switch, so every bound button shows the toast or opens login
        // when they fail, even one whose case does nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastMessage("网络不可用");
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityNavigator.startLoginActivity(this, "againLogin");
            return;
        }

        // Only this id leads anywhere; taps on the other two buttons end here once the checks
        // pass.
        switch (view.getId()) {
            case R.id.btn_account_manage_receiver_address:
                ActivityNavigator.startOrderListActivity(this);
                break;
            default:
                break;
        }
    }



    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
