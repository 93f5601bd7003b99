/*
 * Loads one order by its order number and passes it to the listener as OrderData. loadOrderDetails
 * sends the number with the session credentials under the "orderDetails" tag. onSuccess forwards
 * the payload only when the result is OK and the tag matches, ignoring case.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.OrderCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.OrderData;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 订单详情
 */

public class OrderDetailPresenter extends ApiTask<OrderCallback> {

    public OrderDetailPresenter(Context context, OrderCallback listener) {
        super(context, listener);
    }

    public void loadOrderDetails(String orderNumber) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("orderNumber", orderNumber);
        execute(apiService.getOrderDetails(params.query(), params.body()), "orderDetails");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("orderDetails")) {
                listener.onOrder((OrderData) result.getData());
            }
        }
    }

}
