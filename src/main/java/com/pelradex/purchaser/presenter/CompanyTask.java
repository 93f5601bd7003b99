/*
 * Submits company forms to the server and turns ok replies into login-callback events.
 * perfectCompany, addSubCompany and updateCompany each start from buildCompanyParams and add their
 * own fields. onSuccess then signs the user in with the returned login data, calls onLogout, or
 * calls onRelogin, depending on the task name.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.UserLoginCallback;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.UserLoginData;

public class CompanyTask extends ApiTask<UserLoginCallback> {

	public CompanyTask(Context context, UserLoginCallback listener) {
		super(context, listener);
	}
	// 完善企业信息请求
	public void perfectCompany(CompanyInfoData data, String companyId) {
		RequestParams params = buildCompanyParams(data);
		params.addParam("companyPk", companyId);
		execute(apiService.perfectCompany(params.query(), params.body()), "perfectCompany");
	}
	// 添加子企业信息请求
	public void addSubCompany(CompanyInfoData data) {
		RequestParams params = buildCompanyParams(data);
		// Sub-company requests carry companyType 1 and no companyPk.
		params.addParam("companyType", "1");
		execute(apiService.addSubCompany(params.query(), params.body()), "addSubCompany");
	}
	// 更新公司信息
	public void updateCompany(CompanyInfoData data, String companyId) {
		RequestParams params = buildCompanyParams(data);
		params.addParam("companyPk", companyId);
		params.addParam("isDelete", "1");
		execute(apiService.updateCompany(params.query(), params.body()), "updateCompany");
	}
	
	/**
	 * Fills in the session pair and every shared company field; values go in exactly as the
	 * getters return them, and remark is always empty.
	 */
	private RequestParams buildCompanyParams(CompanyInfoData data) {
		RequestParams params = new RequestParams();
		params.setQueryToken(appSession.getRegistrationId());
		params.setQuerySessionId(appSession.getSessionId());
		params.addParam("headPortrait", data.getHeadPortrait());
		params.addParam("name", data.getName());
		params.addParam("organizationCode", data.getOrganizationCode());
		params.addParam("contacts", data.getContacts());
		params.addParam("contactsTel", data.getContactsTel());
		params.addParam("provinceName", data.getProvinceName());
		params.addParam("cityName", data.getCityName());
		params.addParam("areaName", data.getAreaName());
		params.addParam("province", data.getProvince());
		params.addParam("city", data.getCity());
		params.addParam("area", data.getArea());
		params.addParam("blUrl", data.getBlUrl());
		params.addParam("ecUrl", data.getEcUrl());
		params.addParam("remark", "");
		return params;
	}
	
	@Override
	protected void onSuccess(String tag, HttpResult result) {
		if (result.isOk()) {
			if (tag.equalsIgnoreCase("perfectCompany")) {
				// perfectCompany is expected to return UserLoginData, and any other payload fails
				// this cast.
				UserLoginData loginData = (UserLoginData) result.getData();
				listener.onUserLogin(loginData);
			} else if (tag.equalsIgnoreCase("addSubCompany")) {
				listener.onLogout();
			} else if (tag.equalsIgnoreCase("updateCompany")) {
				listener.onRelogin();
			}
		}
	}
}
