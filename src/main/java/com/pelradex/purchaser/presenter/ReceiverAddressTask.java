/*
 * Reads, adds, updates and deletes receiving addresses. Add and update share buildAddressParams,
 * which sends pk only for updates; delete and detail send just the pk. The three write actions
 * share the task name addressEdit, so onSuccess answers any of them with onAddressEmpty. An
 * addressDetail reply delivers the parsed address.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.AddressCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.model.RequestParams;

public class ReceiverAddressTask extends ApiTask<AddressCallback> {

    public ReceiverAddressTask(Context context, AddressCallback listener) {
        super(context, listener);
    }
    // 获取收货地址详情
    public void queryAddressDetail(String pk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("pk", pk);
        execute(apiService.getAddress(params.query(), params.body()), "addressDetail");
    }
    // 新增收货地址
    public void addAddress(ReceiverAddressData data) {
        RequestParams params = buildAddressParams(data, false);
        execute(apiService.addAddress(params.query(), params.body()), "addressEdit");
    }
    // 更新收货地址
    public void updateAddress(ReceiverAddressData data) {
        RequestParams params = buildAddressParams(data, true);
        execute(apiService.updateAddress(params.query(), params.body()), "addressEdit");
    }
    //删除收货地址
    public void deleteAddress(String pk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("pk", pk);
        // Shares the addressEdit name, so a successful delete is reported the same way as an add
        // or update.
        execute(apiService.deleteAddress(params.query(), params.body()), "addressEdit");
    }

    // 新增、编辑提交参数构建
    private RequestParams buildAddressParams(ReceiverAddressData addressData, boolean isUpdate) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("signingCompany", addressData.getSigningCompany());
        params.addParam("companyPk", addressData.getCompanyPk());
        params.addParam("contacts", addressData.getContacts());
        params.addParam("contactsTel", addressData.getContactsTel());
        params.addParam("provinceName", addressData.getProvinceName());
        params.addParam("cityName", addressData.getCityName());
        // Optional parts (area, town and their names) are sent as empty strings when null, while
        // the other fields go exactly as the getters return them.
        params.addParam("areaName", addressData.getAreaName() == null ? "" : addressData.getAreaName());
        params.addParam("province", addressData.getProvince());
        params.addParam("city", addressData.getCity());
        params.addParam("area", addressData.getArea() == null ? "" : addressData.getArea());
        params.addParam("town", addressData.getTown() == null ? "" : addressData.getTown());
        params.addParam("townName", addressData.getTownName() == null ? "" : addressData.getTownName());
        params.addParam("address", addressData.getAddress());
        // isDefault is sent in its string form.
        params.addParam("isDefault", addressData.getIsDefault() + "");
        if (isUpdate)
            params.addParam("pk", addressData.getPk());
        return params;
    }

    @Override
    protected void onSuccess(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equalsIgnoreCase("addressDetail")) {
                // The data is cast to ReceiverAddressData, and any other payload type fails here.
                listener.onAddress((ReceiverAddressData) result.getData());
            } else if (tag.equalsIgnoreCase("addressEdit")) {
                listener.onAddressEmpty();
            }
        }
    }

}
