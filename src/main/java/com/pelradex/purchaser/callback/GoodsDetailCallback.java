/*
 * Callback that delivers a single GoodsData detail record alongside the base events.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.GoodsData;

public interface GoodsDetailCallback extends BaseCallback {
    void onGoodsDetail(GoodsData data);
}
