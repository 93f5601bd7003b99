/*
 * Adds a store to, or removes stores from, the user's collected stores. collectStore and
 * removeStore both send their value under the "storePk" key with the session credentials and
 * differ only in endpoint and tag. onSuccess turns an OK "collectStore" result into onEnable and
 * an OK "removeStore" result into onDisable.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.ToggleCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 收藏店铺
 */

public class CollectStorePresenter extends ApiTask<ToggleCallback> {

    public CollectStorePresenter(Context context, ToggleCallback listener) {
        super(context, listener);
    }

    public void collectStore(String pk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("storePk", pk);
        execute(apiService.collectStore(params.query(), params.body()), "collectStore");
    }

    /**
     * The pks argument goes out under the singular "storePk" key, the same key collectStore uses,
     * so the caller supplies whatever combined value the endpoint accepts.
     */
    public void removeStore(String pks) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("storePk", pks);
        execute(apiService.removeCompanies(params.query(), params.body()), "removeStore");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("collectStore")) {
                listener.onEnable();
            } else if (action.equalsIgnoreCase("removeStore")) {
                listener.onDisable();
            }
        }
    }

}
