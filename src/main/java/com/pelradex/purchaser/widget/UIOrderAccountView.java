/*
 * Inflates the order summary panel, binds its fields through ButterKnife and hands it back as a
 * detached view for the caller to add to a parent. It keeps the chosen batch-send option in a
 * boolean that the two radio buttons set. It shows transport and goods costs with a yen prefix and
 * returns the trimmed remark and delivery text.
 */
package com.pelradex.purchaser.widget;

import android.content.Context;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.TextFormatUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class UIOrderAccountView {

    @BindView(R.id.et_order_account_remark)
    EditText mEtRemark;
    @BindView(R.id.et_order_account_deliver_details)
    EditText mEtDeliverDetails;
    @BindView(R.id.group_order_account_deliver_details)
    Group mGroupDeliverDetails;
    @BindView(R.id.tx_order_account_total_count)
    TextView mTxTotalCount;
    @BindView(R.id.tx_order_account_total_weight)
    TextView mTxTotalWeight;
    @BindView(R.id.group_order_account_deliver_weight)
    Group mGroupWeight;
    @BindView(R.id.tx_order_account_transport_cost)
    TextView mTxTransportCost;
    @BindView(R.id.tx_order_account_goods_total_cost)
    TextView mTxGoodsTotalCost;
    @BindView(R.id.radioGroup_order_account_batch_send)
    RadioGroup mRadioGroup;

    /**
     * At most two decimals and no trailing zeros: 3.0 shows as 3, and 12.456 rounds to 12.46.
     */
    private NumberFormat priceFormat = new DecimalFormat("0.##");
    private NumberFormat weightFormat = new DecimalFormat("0.#####");

    /**
     * Follows the radio group only through clicks; a programmatic check() does not reach
     * onClickRadioBtn, so this flag is set by hand wherever the checked button is set in code.
     */
    private boolean batchSend = false;

    private View rootView;

    public UIOrderAccountView(Context context, ViewGroup rootParent) {
        // attachToRoot is false, so rootParent only supplies layout parameters; the caller must
        // add getRootView() to a parent.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.wight_order_account_view, rootParent, false);
        ButterKnife.bind(this, rootView);
        batchSend = false;
        mRadioGroup.check(R.id.radioBtn_order_account_batch_no);
        // 默认隐藏
        mGroupWeight.setVisibility(View.GONE);
        setDeliverDetailsVisible(false);

        // 重置计算信息
        mTxTransportCost.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), "0"));
        mTxGoodsTotalCost.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), "0"));
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Formats transportCost and goodsCost with priceFormat behind the yen symbol; e.g. 8.5 shows
     * as the symbol followed by 8.5, and 20.0 as the symbol followed by 20.
     */
    public void updateCosts(int count, double weight, double transportCost, double goodsCost) {
        mTxTransportCost.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(transportCost)));
        mTxGoodsTotalCost.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(goodsCost)));
    }

    public String getRemark() {
        // Leading and trailing spaces are dropped, so an empty or blank field returns an empty
        // string.
        return mEtRemark.getText().toString().trim();
    }

    public String getDeliverDetails() {
        return mEtDeliverDetails.getText().toString().trim();
    }

    public void setDeliverDetailsVisible(boolean visible) {
        // GONE removes the grouped views from layout rather than only hiding them.
        mGroupDeliverDetails.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @return 1 when batch sending is chosen, otherwise 0
     */
    public int getBatchSendValue() {
        return (batchSend ? 1 : 0);
    }

    @OnClick({R.id.radioBtn_order_account_batch_yes, R.id.radioBtn_order_account_batch_no})
    public void onClickRadioBtn(View v) {
        switch (v.getId()) {
            case R.id.radioBtn_order_account_batch_yes: {
                batchSend = true;
                break;
            }
            case R.id.radioBtn_order_account_batch_no: {
                batchSend = false;
                break;
            }
            // Any other view id leaves batchSend unchanged.
            default: {
                break;
            }
        }
    }
}
