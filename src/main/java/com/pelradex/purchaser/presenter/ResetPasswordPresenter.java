/*
 * Resets the password for a mobile number. resetPassword sends the mobile and an MD5 hash of the
 * new password with only the registration token and no session id. onSuccess calls onRestore for
 * an OK "resetPassword" result.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.ResetCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

import me.pelsatix.android.util.Md5Util;

/**
 * 重置密码
 */

public class ResetPasswordPresenter extends ApiTask<ResetCallback> {

    public ResetPasswordPresenter(Context context, ResetCallback listener) {
        super(context, listener);
    }

    public void resetPassword(String mobile, String password) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("mobile", mobile);
        // The password is hashed with the same Md5Util call that RegisterPresenter uses at
        // sign-up.
        params.addParam("password", Md5Util.md5(password));
        execute(apiService.resetPassword(params.query(), params.body()), "resetPassword");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("resetPassword")) {
                listener.onRestore();
            }
        }
    }

}
