/*
 * Pages through the logged-in company's finance records for a time range. Each page goes to the
 * transaction callback together with a last-page flag.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.TransactionCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

public class FinancesListTask extends ApiTask<TransactionCallback> {

	public FinancesListTask(Context context, TransactionCallback listener) {
		super(context, listener);
	}
	
	public void queryFinances(int financeType, int isSelf, String beginTime, String endTime, int page, int pageSize) {
		RequestParams params = new RequestParams();
		params.setQueryToken(appSession.getRegistrationId());
		params.setQuerySessionId(appSession.getSessionId());
		params.addParam("companyType", "1");
		// Needs a logged-in session, because the company comes from the stored login data.
		params.addParam("companyPk", appSession.getUserLoginData().getCompanyPk());
		// A type of 0 leaves the status field out of the request.
		if (financeType != 0)
			params.addParam("status", financeType +"");
		params.addParam("insertTimeBegin", beginTime);
		params.addParam("insertTimeEnd", endTime);
		params.addParam("start", page +"");
		params.addParam("limit", pageSize +"");
		execute(apiService.searchFinances(params.query(), params.body()), "financesList");
	}

	@Override
	protected void onSuccess(String tag, HttpResult result) {
		if (result.isOk() && tag.equalsIgnoreCase("financesList")) {
			DataListWrap wrap = (DataListWrap) result.getData();
			int currentPage = wrap.getNextPage();
			int totalPage = wrap.getTotalPage();
			// A page is the last when the server's next page equals its total, e.g. nextPage 3
			// with totalPage 3 gives true, and 2 with 3 gives false.
			boolean isLastPage = currentPage == totalPage;
			listener.onTransactions(wrap.getDataList(), isLastPage);
		}
	}
}
