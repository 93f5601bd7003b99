/*
 * Callback with a bare refresh signal and a separate refresh that carries a GoodsData list.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.GoodsData;

import java.util.List;

public interface GoodsRefreshCallback extends BaseCallback {
    void onRefresh();
    void onGoodsListRefresh(List<GoodsData> datas);
}
