/*
 * Asks the server whether the session's account has a payment password set, and reports the answer
 * to the listener as a boolean. The result data is a JSON string, and its status field is read
 * with fastjson. Failed results give no callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.callback.BooleanCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

public class PayPasswordStatusRequest extends ApiTask<BooleanCallback> {

    public PayPasswordStatusRequest(Context context, BooleanCallback listener) {
        super(context, listener);
    }

    public void requestPayPasswordStatus() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        execute(apiService.hasPayPassword(params.query(), params.body()), "hasPayPassword");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("hasPayPassword")) {
                String json = (String) result.getData();
                JSONObject object = JSON.parseObject(json);
                // getIntValue gives 0 when status is missing, so such a reply reads as false.
                // Status 1 gives true, while 0 or 2 gives false.
                int status = object.getIntValue("status");
                // 1 已配置
                listener.onBooleanResult(status == 1);
            }
        }
    }

}
