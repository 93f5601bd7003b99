/*
 * Callback for cart events: shop and goods lists, an empty or cleared cart, and count updates for
 * one cart id, each tagged with an action string.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.CartGoodsData;
import com.pelradex.purchaser.model.CartShopData;

import java.util.List;

public interface CartCallback extends BaseCallback {
    void onCartShops(List<CartShopData> list);
    void onCartEmpty();
    void onCartGoods(List<CartGoodsData> list);
    void onCartCleared();
    void onCartUpdate(String cartId, int count, String action);
}
