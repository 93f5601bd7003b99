/*
 * Sends an add-to-cart request for a goods key and box count, attaching the registration id and
 * session id from appSession. When the server reports success for the "addCart" tag, it tells the
 * listener to clear. Failed results give no callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.ClearCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

public class CartRequest extends ApiTask<ClearCallback> {

    public CartRequest(Context context, ClearCallback listener) {
        super(context, listener);
    }

    public void requestAddCart(String pk, int quantity, String type) {
        // Delegates with empty strings for the two trailing arguments, and passes type through as
        // unit.
        requestAddCartDetailed(pk, quantity, type, "", "");
    }

    public void requestAddCartDetailed(String pk, int quantity, String unit, String logisticsModel, String address) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("goodsPk", pk);
        // The box count goes out as a decimal string, so 3 becomes "3".
        params.addParam("boxes", quantity + "");
        execute(apiService.addCart(params.query(), params.body()), "addCart");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("addCart")) {
                listener.onClearAll();
            }
        }
    }

}
