/*
 * Sends a company's invoice details and calls the listener's onLoad once the server reports
 * success. The details are taken from a CompanyInfoData: organization code, province, city and
 * area names and codes, registered address, contact phone, bank name and account, and the company
 * key. Both the registration id and the session id are attached. Failed results give no callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.LoadCallback;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

public class InvoiceRequest extends ApiTask<LoadCallback> {

    public InvoiceRequest(Context context, LoadCallback listener) {
        super(context, listener);
    }

    public void requestUpdateInvoice(CompanyInfoData data) {
        // The parameter building is kept separate, so the request method only picks the endpoint
        // and the tag.
        RequestParams params = buildInvoiceParams(data);
        execute(apiService.updateInvoice(params.query(), params.body()), "updateInvoice");
    }

    /**
     * Copies each field straight from data with no checks. A null data throws NullPointerException
     * at the first getter, while null field values are handed to addParam unchanged.
     */
    private RequestParams buildInvoiceParams(CompanyInfoData data) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("organizationCode", data.getOrganizationCode());
        params.addParam("provinceName", data.getProvinceName());
        params.addParam("province", data.getProvince());
        params.addParam("cityName", data.getCityName());
        params.addParam("city", data.getCity());
        params.addParam("areaName", data.getAreaName());
        params.addParam("area", data.getArea());
        params.addParam("regAddress", data.getRegAddress());
        params.addParam("contactsTel", data.getContactsTel());
        params.addParam("bankName", data.getBankName());
        params.addParam("bankAccount", data.getBankAccount());
        params.addParam("pk", data.getPk());
        return params;
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("updateInvoice")) {
                listener.onLoad();
            }
        }
    }

}
