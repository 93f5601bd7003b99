/*
 * Requests one page of companies tied to the logged-in user's company. It passes the list to the
 * listener together with a flag saying whether this is the last page. The company key is read from
 * appSession's login data, so requestCompanyList depends on that data being set. Failed results
 * give no callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.CompanyListCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

public class CompanyListRequest extends ApiTask<CompanyListCallback> {

    public CompanyListRequest(Context context, CompanyListCallback listener) {
        super(context, listener);
    }

    public void requestCompanyList(String orgType, String companyType, int page, int length) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("companyPk", appSession.getUserLoginData().getCompanyPk());
        params.addParam("returnType", orgType);
        // 企业类型
        params.addParam("companyType", companyType);
        // The two audit filters are sent as empty strings rather than being left out.
        params.addParam("auditStatus", "");
        params.addParam("auditSpStatus", "");
        params.addParam("start", page + "");
        params.addParam("limit", length + "");
        execute(apiService.searchCompanies(params.query(), params.body()), "companyList");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("companyList")) {
                DataListWrap companyList = (DataListWrap) result.getData();
                int cPage = companyList.getNextPage();
                int tPage = companyList.getTotalPage();
                // The last page is detected when nextPage equals totalPage. For example, nextPage
                // 3 with totalPage 3 reports true, while nextPage 2 of 3 reports false.
                listener.onCompanyList(companyList.getDataList(), cPage == tPage);
            }
        }
    }

}
