/*
 * Handles the mobile-number steps of sign-up: looking up a member by mobile, sending an SMS
 * verification code, and checking that code. Nothing here enforces an order between these steps.
 * Each one is an independent request with its own tag, and none of them sends a session id.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.StateCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 注册流程
 */

public class MemberPresenter extends ApiTask<StateCallback> {

    public MemberPresenter(Context context, StateCallback listener) {
        super(context, listener);
    }

    /**
     * This lookup sets the token through setQueryToken. The other two methods pass the
     * registration id to the RequestParams constructor instead.
     */
    public void loadMemberInfo(String mobile) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("mobile", mobile);
        execute(apiService.getMember(params.query(), params.body()), "memberInfo");
    }

    public void sendMsgCode(String mobile) {
        RequestParams params = new RequestParams(appSession.getRegistrationId());
        params.addParam("mobile", mobile);
        execute(apiService.getVerificationCode(params.query(), params.body()), "msgCode");
    }

    /**
     * The code is sent together with the mobile number it was delivered to. Whether they match is
     * decided by the server, which reports back through the OK check in onSuccess.
     */
    public void checkMsgCode(String mobile, String code) {
        RequestParams params = new RequestParams(appSession.getRegistrationId());
        params.addParam("mobile", mobile);
        params.addParam("code", code);
        execute(apiService.checkCode(params.query(), params.body()), "checkMsgCode");
    }

    @Override
    protected void onSuccess(String action, HttpResult result) {
        // Each step reports through its own listener method: memberInfo to onIdle, msgCode to
        // onFailure, and checkMsgCode to onReset.
        if (result.isOk()) {
            if (action.equalsIgnoreCase("memberInfo")) {
                listener.onIdle();
            } else if (action.equalsIgnoreCase("msgCode")) {
                listener.onFailure();
            } else if (action.equalsIgnoreCase("checkMsgCode")) {
                listener.onReset();
            }
        }
    }

}
