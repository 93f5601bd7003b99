package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.GoodsData;

import java.util.List;

/**
 * Gives one page of goods together with the hasMore flag.
 */
public interface GoodsListCallback extends BaseCallback {
    void onGoods(List<GoodsData> list, boolean hasMore);
}
