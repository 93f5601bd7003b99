/*
 * Fetches the about-us content for the current session and reports one field of it to the
 * listener. loadAboutUs sends the registration id and session id under the tag "aboutUs", and
 * onSuccess reacts only to that tag when the result is OK.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.callback.MessageCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 关于我们
 */

public class AboutUsPresenter extends ApiTask<MessageCallback> {

    public AboutUsPresenter(Context context, MessageCallback listener) {
        super(context, listener);
    }

    public void loadAboutUs() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        execute(apiService.getAboutUs(params.query(), params.body()), "aboutUs");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("aboutUs")) {
                String data = (String) result.getData();
                // A null payload produces no callback. Otherwise the payload is parsed as a JSON
                // string and only its "pk" field is passed on.
                if (data != null) {
                    JSONObject object = JSON.parseObject(data);
                    listener.onNotice(object.getString("pk"));
                }
            }
        }
    }

}
