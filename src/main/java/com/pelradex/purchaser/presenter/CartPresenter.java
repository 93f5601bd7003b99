/*
 * Lists, updates and deletes shopping-cart entries for the current session. Each of the three
 * request methods tags its call: "searchCart", "updateCart" or "delCart". onSuccess switches on
 * that tag, so a tag changed in one place must be changed in the other too. A result that is not
 * OK produces no callback here.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.CartCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

import java.util.List;

/**
 * 购物车
 */

public class CartPresenter extends ApiTask<CartCallback> {

    public CartPresenter(Context context, CartCallback listener) {
        super(context, listener);
    }

    public void searchCart(String type) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("cartType", type);
        execute(apiService.searchCartList(params.query(), params.body()), "searchCart");
    }

    /**
     * pk identifies the cart entry and boxes is sent as a decimal string. cartPrice is sent under
     * the "weight" key, not under a price key.
     */
    public void updateCart(String pk, int boxes, String cartPrice) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("pk", pk);
        params.addParam("boxes", boxes + "");
        params.addParam("weight", cartPrice);
        execute(apiService.updateCart(params.query(), params.body()), "updateCart");
    }

    /**
     * pks is sent unchanged as a single value under the "pks" key.
     */
    public void deleteCart(String pks) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("pks", pks);
        execute(apiService.deleteCart(params.query(), params.body()), "delCart");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            // The switch compares tags case-sensitively, unlike the equalsIgnoreCase checks used
            // by the other presenters.
            switch (action) {
                case "searchCart":
                    listener.onCartShops((List) result.getData());
                    break;
                case "updateCart":
                    listener.onCartEmpty();
                    break;
                case "delCart":
                    listener.onCartCleared();
                    break;
            }
        }
    }

}
