/*
 * Registers a new account and records its login. register sends the mobile, an MD5 hash of the
 * password, the SMS code and an invitation code. On an OK "Register_Task" result, onSuccess stores
 * the returned UserLoginData in the session before calling the listener, so the session already
 * holds the new login when the listener runs.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.LoginResultCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.UserLoginData;

import me.pelsatix.android.util.Md5Util;

/**
 * 注册
 */

public class RegisterPresenter extends ApiTask<LoginResultCallback> {

    public RegisterPresenter(Context context, LoginResultCallback listener) {
        super(context, listener);
    }

    public void register(String mobile, String password, String code, String invitationCode) {
        RequestParams params = new RequestParams(appSession.getRegistrationId());
        params.addParam("mobile", mobile);
        params.addParam("password", Md5Util.md5(password));
        params.addParam("code", code);
        params.addParam("invitationCode", invitationCode);
        execute(apiService.register(params.query(), params.body()), "Register_Task");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk() && action.equalsIgnoreCase("Register_Task")) {
            UserLoginData data = (UserLoginData) result.getData();
            appSession.setUserLoginData(data);
            listener.onLoginResult(result);
        }
    }

}
