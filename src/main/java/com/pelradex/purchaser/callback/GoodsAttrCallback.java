/*
 * Callback for goods attribute options: nine methods each deliver a List of GoodsAttrData, and
 * since the element type is shared, the method called is what tells the category, such as colors,
 * sizes, specs, stocks or prices.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.GoodsAttrData;

import java.util.List;

public interface GoodsAttrCallback extends BaseCallback {
    void onColors(List<GoodsAttrData> list);
    void onSizes(List<GoodsAttrData> list);
    void onBrands(List<GoodsAttrData> list);
    void onAttrs(List<GoodsAttrData> list);
    void onSpecs(List<GoodsAttrData> list);
    void onTypes(List<GoodsAttrData> list);
    void onUnits(List<GoodsAttrData> list);
    void onStocks(List<GoodsAttrData> list);
    void onPrices(List<GoodsAttrData> list);
}
