/*
 * Fetches company details either by an explicit company key or for the session's own company. Both
 * calls use the same "companyInfo" tag, so one branch of onSuccess serves them both. A success
 * result is cast to CompanyInfoData and handed to the listener. A failed result with code M008
 * hands the listener null instead, so the caller still gets a callback in that case.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

public class CompanyInfoRequest extends ApiTask<CompanyInfoCallback> {

    public CompanyInfoRequest(Context context, CompanyInfoCallback listener) {
        super(context, listener);
    }

    public void requestCompanyInfo(String pk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("companyPk", pk);
        execute(apiService.getCompany(params.query(), params.body()), "companyInfo");
    }

    public void requestOwnCompanyInfo(String pk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        execute(apiService.getCompanyBySession(params.query(), params.body()), "companyInfo");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("companyInfo")) {
                CompanyInfoData companyInfoData = (CompanyInfoData) result.getData();
                listener.onCompanyInfo(companyInfoData);
            }
        } else {
            // A failure with any other code gives no callback at all, so the listener may not hear
            // back.
            if (result.getCode().equalsIgnoreCase("M008")) {
                listener.onCompanyInfo(null);
            }
        }
    }

}
