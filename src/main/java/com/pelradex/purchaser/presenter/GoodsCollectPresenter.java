/*
 * Adds goods to, or removes goods from, the user's collection. collectGoods sends one id under
 * "goodsPk", and removeGoods sends its pks string under "goodPk". onSuccess reports an OK
 * "collectGoods" result through onCancel and an OK "removeGoods" result through onSuccess.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.ActionCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 收藏商品
 */

public class GoodsCollectPresenter extends ApiTask<ActionCallback> {

    public GoodsCollectPresenter(Context context, ActionCallback listener) {
        super(context, listener);
    }

    public void collectGoods(String pk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("goodsPk", pk);
        execute(apiService.collectGoods(params.query(), params.body()), "collectGoods");
    }

    /**
     * The key here is "goodPk", without the "s" that collectGoods uses in "goodsPk". Keep the two
     * keys as they are when editing either request.
     */
    public void removeGoods(String pks) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("goodPk", pks);
        execute(apiService.removeGoodsIds(params.query(), params.body()), "removeGoods");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("collectGoods")) {
                listener.onCancel();
            } else if (action.equalsIgnoreCase("removeGoods")) {
                listener.onSuccess();
            }
        }
    }

}
