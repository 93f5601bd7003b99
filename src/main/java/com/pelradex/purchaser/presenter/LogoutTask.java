/*
 * Logs the user out on the server. On an ok reply it finishes the caller and announces the logout
 * on the event bus.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.FinishCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

import de.greenrobot.event.EventBus;

public class LogoutTask extends ApiTask<FinishCallback> {

    public LogoutTask(Context context, FinishCallback listener) {
        super(context, listener);
    }

    // 注销登录
    public void logout() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        // The session id goes in the body here rather than through setQuerySessionId.
        params.addParam("sessionId", appSession.getSessionId());
        execute(apiService.logout(params.query(), params.body()), "doLogout");
    }

    @Override
    protected void onSuccess(String tag, HttpResult result) {
        if (result.isOk() && tag.equalsIgnoreCase("doLogout")) {
            listener.onFinish();
            // Posted after onFinish; an S003 reply to doLogout also posts userLogout, from
            // ApiTask.onResult.
            EventBus.getDefault().post(new EventData("userLogout"));
        }
    }
}
