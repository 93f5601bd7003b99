/*
 * Changes the user's password and, on an ok reply, tells the callback to reload.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.ReloadCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

import me.pelsatix.android.util.Md5Util;

public class PasswordTask extends ApiTask<ReloadCallback> {

	public PasswordTask(Context context, ReloadCallback listener) {
		super(context, listener);
	}
	
	// 修改密码
	public void changePassword(String oldPwd, String newPwd) {
		RequestParams params = new RequestParams();
		params.setQueryToken(appSession.getRegistrationId());
		// The session id goes in the body rather than the query.
		params.addParam("sessionId", appSession.getSessionId());
		// Both passwords are sent as MD5 hashes from Md5Util, never as typed text.
		params.addParam("password", Md5Util.md5(oldPwd));
		params.addParam("newPassword", Md5Util.md5(newPwd));
		execute(apiService.updatePassword(params.query(), params.body()), "alterPassword");
	}

	@Override
	protected void onSuccess(String tag, HttpResult result) {
		if (result.isOk() && tag.equalsIgnoreCase("alterPassword")) {
			listener.onReload();
		}
	}
}
