/*
 * Shows the empty-data layout filled in for missing invoice information, with a button that opens
 * the invoice info screen for a result. When that screen returns a successful result, this
 * activity passes it back to its own caller and finishes.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.util.ActivityNavigator;

public class InvoiceInfoAbnormalActivity extends BaseToolBarActivity {

    @BindView(R.id.img_empty_data_sign)
    ImageView mImgSign;

    @BindView(R.id.tx_empty_data_message)
    TextView mTxMsgContent;

    @BindView(R.id.btn_empty_data_operation)
    TextView mBtnAddInvoiceInfo;

    private String dataExtra;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.widget_empty_data);
        ButterKnife.bind(this);
        // The _data string extra is null when the caller sent none, and it is passed on unchanged
        // to the invoice info screen.
        dataExtra=getIntent().getStringExtra("_data");
    }

    @Override
    protected void initViews() {
        mImgSign.setImageResource(R.drawable.ic_none_invoice_info);
        mTxMsgContent.setText("暂无发票信息");
        mBtnAddInvoiceInfo.setText("添加发票信息");
        mBtnAddInvoiceInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_empty_data_operation)
    public void onClickEvent(View view) {
        // Request code 101 tags this launch; onActivityResult below reacts to any RESULT_OK
        // without comparing request codes.
        ActivityNavigator.startInvoiceInfoActivityForResult(this, 1,dataExtra, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, leaves this screen open.
        if (resultCode==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
