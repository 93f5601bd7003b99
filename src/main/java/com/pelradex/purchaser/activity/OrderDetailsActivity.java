/*
 * Shows one order's details. initContentView reads the order id from the "_data" extra, initData
 * shows the wait dialog and requests the order through OrderDetailPresenter, and onOrder fills the
 * text views from the result. Only the first goods entry of the order is displayed.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.OrderCallback;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.model.OrderData;
import com.pelradex.purchaser.presenter.OrderDetailPresenter;

/**
 * 订单:订单详情
 */
public class OrderDetailsActivity extends BaseToolBarActivity implements OrderCallback {

    @BindView(R.id.tx_order_details_status_name)
    TextView mTxOrderStatusName;
    @BindView(R.id.tx_order_details_number)
    TextView mTxOrderNumber;
    @BindView(R.id.tx_order_details_create_date)
    TextView mTxOrderCreateDate;

    @BindView(R.id.tx_order_details_supplier_name)
    TextView mTxSupplierName;

    @BindView(R.id.tx_order_details_product_name)
    TextView mTxProductName;
    @BindView(R.id.tx_order_details_price)
    TextView mTxGoodsPrice;
    @BindView(R.id.tx_order_details_boxes_param)
    TextView mTxBoxesParam;
    @BindView(R.id.tx_order_details_boxes_count)
    TextView mTxBoxesCount;
    @BindView(R.id.tx_order_details_goods_spec)
    TextView mTxGoodsSpec;
    @BindView(R.id.tx_order_details_parameter)
    TextView mTxParamenter;
    @BindView(R.id.tx_order_details_pack)
    TextView mTxPackNumber;

    private String orderId;
    private OrderDetailPresenter presenter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detilas);
        ButterKnife.bind(this);
        presenter = new OrderDetailPresenter(this, this);
        // The id is null if the extra is missing; it is passed to the presenter unchanged.
        orderId = this.getIntent().getStringExtra("_data");
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        waitDialog.show();
        presenter.loadOrderDetails(orderId);
    }

    @Override
    public void onOrder(OrderData orderData) {
        waitDialog.dismiss();
        mTxOrderNumber.setText(orderData.getOrderNumber());
        // The creation time and the supplier name are shown with fixed label prefixes through
        // String.format.
        mTxOrderCreateDate.setText(String.format("下单时间：%s", orderData.getInsertTime()));
        // The status line is cleared rather than filled from the order data.
        mTxOrderStatusName.setText("");

        OrderData.SupplierInfoBean supplierInfoBean = orderData.getSupplierInfoBean();
        // Supplier info must be present; a null bean would throw here, before any goods field is
        // set.
        mTxSupplierName.setText(String.format("供应商：%s", supplierInfoBean.getSupplierName()));

        // Only the first entry of the goods list is shown; an empty list throws before any goods
        // field is set.
        OrderData.OrderGoodsBean orderGoodsBean = orderData.getOrderGoodsList().get(0);
        GoodsInfoData goodsInfoData = orderGoodsBean.getGoodsInfoData();

        mTxProductName.setText(goodsInfoData.getGoodsDescribe());
        mTxGoodsSpec.setText(goodsInfoData.getGoodsSpec());
        mTxParamenter.setText(goodsInfoData.getGoodsParameter());
        mTxPackNumber.setText(goodsInfoData.getPackNumber());
    }
}
