/*
 * Activity that, in the initLayout hook it overrides from BaseActivity, sets its content view and
 * binds views through ButterKnife; initViews and initData are overridden with empty bodies. Its
 * fields hold merchant, order, token, URL, signature and parameter state, each starting as an
 * empty string, false or null.
 */
package com.pelradex.purchaser.ccbhdn;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseActivity;

import java.util.Map;

/**
 * HDN SDK
 */
public class HDNSdkActivity extends BaseActivity {

    /**
     * 是否已经初始化
     */
    private boolean initialized = false;
    /**
     * 商户编码
     */
    private String merchantId = "";
    /**
     * 订单号
     */
    private String orderNo = "";
    /**
     * tn号码
     */
    private String token = "";
    /***
     * 前置URL,HDN SDK地址
     * */
    public String sdkUrl = "";
    /**
     * 商户接收支付结果的URL网地址（HTTP或HTTPS）
     */
    public String callbackUrl = "";
    /**
     * 用户编号
     */
    private String userId = "";
    /**
     * 商户签名
     */
    private String signature = "";
    /**
     * 交换参数
     */
    private Map params = null;
    /***
     * URL,需要加载的建行接口地址
     * */
    private String ccbUrl = "";

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in it.
        setContentView(R.layout.activity_hdn_sdk);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


}
