/*
 * Callback that delivers credit goods as a list of the nested MineAccountData.CreditGoodsBean
 * type.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.MineAccountData;

import java.util.List;

public interface CreditGoodsCallback extends BaseCallback {
    void onCreditGoods(List<MineAccountData.CreditGoodsBean> list);
}
