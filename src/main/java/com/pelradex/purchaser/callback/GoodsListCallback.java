package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.GoodsData;

import java.util.List;

/**
 * Gives one page of goods together with whether it is the last page.
 */
public interface GoodsListCallback extends BaseCallback {
    void onGoods(List<GoodsData> list, boolean isLastPage);
}
