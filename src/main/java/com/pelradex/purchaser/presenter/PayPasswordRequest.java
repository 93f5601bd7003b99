/*
 * Sets, changes or resets the payment password, and looks up the account's credit contact phone.
 * The three password calls share the "editPayPassword" tag, so onClear fires for whichever one
 * succeeded and cannot tell them apart. Every password is passed through Md5Util.md5 before it is
 * added. requestAccountDetails reads the company key from the login data in appSession. Failed
 * results give no callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.TextCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.MineAccountData;
import com.pelradex.purchaser.model.RequestParams;
import me.pelsatix.android.util.Md5Util;

public class PayPasswordRequest extends ApiTask<TextCallback> {

    public PayPasswordRequest(Context context, TextCallback listener) {
        super(context, listener);
    }

    public void requestSetPayPassword(String password) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("password", Md5Util.md5(password));
        execute(apiService.addPayPassword(params.query(), params.body()), "editPayPassword");
    }

    /**
     * The old and new passwords are hashed the same way, so both values reach the server in the
     * same form.
     */
    public void requestChangePayPassword(String oldPassword, String password) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("oldPassword", Md5Util.md5(oldPassword));
        params.addParam("newPassword", Md5Util.md5(password));
        execute(apiService.editPayPassword(params.query(), params.body()), "editPayPassword");
    }

    /**
     * A reset proves identity with the phone number and a verification code instead of the old
     * password; the new password goes under virtualPayPassword.
     */
    public void requestResetPayPassword(String phone, String password, String code) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("creditContactsTel", phone);
        params.addParam("virtualPayPassword", Md5Util.md5(password));
        params.addParam("code", code);
        execute(apiService.retrievePayPassword(params.query(), params.body()), "editPayPassword");
    }

    public void requestAccountDetails() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        // If getUserLoginData returns null, this line throws NullPointerException, so this call
        // belongs after login.
        params.addParam("companyPk", appSession.getUserLoginData().getCompanyPk());
        execute(apiService.getAccountDetails(params.query(), params.body()), "lousDetails");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("editPayPassword")) {
                listener.onClear();
            } else if (apiTag.equalsIgnoreCase("lousDetails")) {
                MineAccountData accountData = (MineAccountData) result.getData();
                // Only the credit contact phone from MineAccountData reaches the listener, passed
                // as text.
                listener.onText(accountData.getCreditContactsTel());
            }
        }
    }

}
