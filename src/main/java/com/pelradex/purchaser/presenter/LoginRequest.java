/*
 * Logs a user in with a mobile number and a password passed through Md5Util.md5. On success, it
 * derives edit permissions from the returned menu tree, stores the login data in appSession and
 * notifies the listener. The menu tree is JSON nested inside strings: purMenus holds the top
 * menus, the children of accountManagement hold the submenus, and three of those submenus hold the
 * leaf entries that grant pay password, address and company edit rights.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.callback.LoginCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.MineCategoryData;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.UserLoginData;
import me.pelsatix.android.util.Md5Util;

import java.util.List;

public class LoginRequest extends ApiTask<LoginCallback> {

    public LoginRequest(Context context, LoginCallback listener) {
        super(context, listener);
    }

    public void requestLogin(String phone, String password) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("mobile", phone);
        // Only the Md5Util.md5 value of the password is added as a parameter; the plain string
        // itself is not sent.
        params.addParam("password", Md5Util.md5(password));
        execute(apiService.login(params.query(), params.body()), "Login_Task");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("Login_Task")) {
                UserLoginData loginData = (UserLoginData) result.getData();
                // Must run before setUserLoginData and onLogin, so the object stored in the
                // session already carries its permission flags when the listener reacts.
                applyMenuPermissions(loginData);
                appSession.setUserLoginData(loginData);
                listener.onLogin(result);
            }
        }
    }

    /**
     * Walks three levels of the menu tree. It first finds accountManagement among the top menus,
     * then takes the children strings of myAccount, address and companyManagementPur. Finally it
     * sets a flag when each of those lists contains its edit entry. Flags are only ever set to
     * true here. A missing level leaves its string empty, so the later steps are skipped. For
     * example, an address menu whose children include addressEdit sets only addressEditPermission.
     */
    private void applyMenuPermissions(UserLoginData loginData) {
        String purMenus = loginData.getPurMenus();
        String management = "";
        if (purMenus != null && purMenus.length() > 0) {
            List<MineCategoryData> menus = JSON.parseArray(purMenus, MineCategoryData.class);
            for (MineCategoryData menu : menus) {
                String enText = menu.getEnText();
                // enText is matched case-insensitively, and the loop stops at the first
                // accountManagement entry, so any later duplicate is ignored.
                if ("accountManagement".equalsIgnoreCase(enText)) {
                    management = menu.getChildren();
                    break;
                }
            }
        }
        String myAccount = "";
        String myAddress = "";
        String myCompany = "";
        // getChildren may give null as well as an empty string, so both cases skip parsing.
        if (management != null && management.length() > 0) {
            List<MineCategoryData> menus = JSON.parseArray(management, MineCategoryData.class);
            for (MineCategoryData menu : menus) {
                String enText = menu.getEnText();
                if ("myAccount".equalsIgnoreCase(enText)) {
                    myAccount = menu.getChildren();
                } else if ("address".equalsIgnoreCase(enText)) {
                    myAddress = menu.getChildren();
                } else if ("companyManagementPur".equalsIgnoreCase(enText)) {
                    myCompany = menu.getChildren();
                }
            }
        }
        if (myAccount != null && myAccount.length() > 0) {
            List<MineCategoryData> menus = JSON.parseArray(myAccount, MineCategoryData.class);
            for (MineCategoryData menu : menus) {
                String enText = menu.getEnText();
                if ("myAccountResetPwd".equalsIgnoreCase(enText)) {
                    loginData.setPayPasswordEditPermission(true);
                    break;
                }
            }
        }
        if (myAddress != null && myAddress.length() > 0) {
            List<MineCategoryData> menus = JSON.parseArray(myAddress, MineCategoryData.class);
            for (MineCategoryData menu : menus) {
                String enText = menu.getEnText();
                if ("addressEdit".equalsIgnoreCase(enText)) {
                    loginData.setAddressEditPermission(true);
                    break;
                }
            }
        }
        if (myCompany != null && myCompany.length() > 0) {
            List<MineCategoryData> menus = JSON.parseArray(myCompany, MineCategoryData.class);
            for (MineCategoryData menu : menus) {
                String enText = menu.getEnText();
                if ("companyManagementPurEdit".equalsIgnoreCase(enText)) {
                    loginData.setCompanyEditPermission(true);
                    break;
                }
            }
        }
    }

}
