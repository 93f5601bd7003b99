package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.OrderData;

import java.util.List;

/**
 * Gives one page of orders together with whether it is the last page.
 */
public interface OrderListCallback extends BaseCallback {
    void onOrders(List<OrderData> list, boolean isLastPage);
}
