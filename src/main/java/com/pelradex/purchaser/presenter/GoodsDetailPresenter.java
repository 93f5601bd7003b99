/*
 * Loads the details of one goods item and passes them to the listener as GoodsData.
 * loadGoodsDetails sends the goods pk and an auctionPk with the session credentials. onSuccess
 * forwards the payload only for an OK "goodsDetails" result.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.GoodsDetailCallback;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 查询商品详情
 */

public class GoodsDetailPresenter extends ApiTask<GoodsDetailCallback> {

    public GoodsDetailPresenter(Context context, GoodsDetailCallback listener) {
        super(context, listener);
    }

    public void loadGoodsDetails(String pk, String auctionPk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("pk", pk);
        params.addParam("auctionPk", auctionPk);
        execute(apiService.getGoodDetails(params.query(), params.body()), "goodsDetails");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("goodsDetails")) {
                // The payload is cast without a null check, so a null payload reaches the listener
                // as null.
                listener.onGoodsDetail((GoodsData) result.getData());
            }
        }
    }

}
