package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.GoodsData;

import java.util.List;

/**
 * Gives one page of goods together with whether it is the last page.
 */
public interface GoodsPagedCallback extends BaseCallback {
    void onGoodsPage(List<GoodsData> list, boolean isLastPage);
}
