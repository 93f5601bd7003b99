/*
 * Callback that delivers one OrderData record alongside the base request events.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.OrderData;

public interface OrderCallback extends BaseCallback {
    void onOrder(OrderData data);
}
