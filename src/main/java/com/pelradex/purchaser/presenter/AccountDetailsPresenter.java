/*
 * Loads the account details of the logged-in user's company and hands their credit-goods part to
 * the listener. loadAccountDetails tags its request "lousDetails", which is the tag onSuccess
 * matches before casting the payload to MineAccountData.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.CreditGoodsCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.MineAccountData;
import com.pelradex.purchaser.model.RequestParams;

public class AccountDetailsPresenter extends ApiTask<CreditGoodsCallback> {

    public AccountDetailsPresenter(Context context, CreditGoodsCallback listener) {
        super(context, listener);
    }

    public void loadAccountDetails() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        // The session must hold login data when this runs, because companyPk is read from it to
        // scope the request to the user's company.
        params.addParam("companyPk", appSession.getUserLoginData().getCompanyPk());
        execute(apiService.getAccountDetails(params.query(), params.body()), "lousDetails");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("EconomicsGoods")) {
            } else if (action.equalsIgnoreCase("lousDetails")) {
                MineAccountData data = (MineAccountData) result.getData();
                listener.onCreditGoods(data.getCreditGoods());
            }
        }
    }

}
