/*
 * Requests an access token with the app's credentials. It stores the token in the session as the
 * registration id, which other tasks send as their query token.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.AccessTokenCallback;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

public class TokenTask extends ApiTask<AccessTokenCallback> {

	public TokenTask(Context context, AccessTokenCallback listener) {
		super(context, listener);
	}
	
	// 请求Token
	public void requestToken() {
		RequestParams params = new RequestParams();
		params.addParam("appId", "YOUR_APP_ID");
		params.addParam("appSecret", "YOUR_APP_SECRET");
		// No query token or session id is attached to this request.
		execute(apiService.getAccessToken(params.query(), params.body()), "Token_Task");
	}

	@Override
	protected void onSuccess(String tag, HttpResult result) {
		if (result.isOk()) {
			if ("Token_Task".equalsIgnoreCase(tag)) {
				AccessTokenData data = (AccessTokenData) result.getData();
				// The token is stored before the callback runs, so requests made from the callback
				// already carry the new token.
				appSession.setRegistrationId(data.getToken());
				listener.onAccessToken(data);
			}
		}
	}
}
