/*
 * Fetches the available logistics models, and fetches ERP freight prices for a chosen model,
 * address, goods string and purchaser. Both calls carry the registration id and the session id.
 * onSuccess routes success results by tag to onModels or onErpPrices, each getting the raw list
 * from the response. Failed results give no callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.LogisticsCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;
import me.pelsatix.android.logging.DebugLog;

import java.util.List;

public class LogisticsRequest extends ApiTask<LogisticsCallback> {

    public LogisticsRequest(Context context, LogisticsCallback listener) {
        super(context, listener);
    }

    public void requestLogisticsModels() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        execute(apiService.searchLogisticsModels(params.query(), params.body()), "logisticsModel");
    }

    public void requestLogisticsPrice(String logisticModel, String address, String goods, String userPk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("logisticsModelPk", logisticModel);
        params.addParam("addressPk", address);
        params.addParam("goods", goods);
        // Writes the goods string to the debug log under the "mark" tag before it is sent.
        DebugLog.d("mark", goods);
        params.addParam("purchaserPk", userPk);
        execute(apiService.getLogisticsErpPrice(params.query(), params.body()), "logisticsPrice");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            // The two tags are distinct, so at most one branch runs for each result.
            if (apiTag.equalsIgnoreCase("logisticsModel")) {
                listener.onModels((List) result.getData());
            } else if (apiTag.equalsIgnoreCase("logisticsPrice")) {
                listener.onErpPrices((List) result.getData());
            }
        }
    }

}
