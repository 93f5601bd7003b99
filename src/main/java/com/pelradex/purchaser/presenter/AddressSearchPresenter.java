/*
 * Pages through the receiver addresses of the logged-in user's company. searchAddress sends the
 * start and limit values with the session credentials. onSuccess unwraps the DataListWrap and
 * passes the list to the listener, together with whether this was the last page.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.ReceiverAddressListCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 查询地址
 */

public class AddressSearchPresenter extends ApiTask<ReceiverAddressListCallback> {

    public AddressSearchPresenter(Context context, ReceiverAddressListCallback listener) {
        super(context, listener);
    }

    public void searchAddress(int start, int limit) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("companyPk", appSession.getUserLoginData().getCompanyPk());
        // start and limit are sent as decimal strings, so 20 and 10 become "20" and "10".
        params.addParam("start", start + "");
        params.addParam("limit", limit + "");
        execute(apiService.searchAddresses(params.query(), params.body()), "searchAddress");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("searchAddress")) {
                DataListWrap data = (DataListWrap) result.getData();
                int nextPage = data.getNextPage();
                int totalPage = data.getTotalPage();
                // The last page is flagged when nextPage equals totalPage. With totalPage 3, a
                // response whose nextPage is 3 reports true, and one whose nextPage is 2 reports
                // false.
                listener.onAddressList(data.getDataList(), nextPage == totalPage);
            }
        }
    }

}
