/*
 * Process-wide session holder, created lazily through the holder class on the first getInstance
 * call. Login data lives both in memory and in UserStorage. setUserLoginData writes both, logout
 * clears both, and the getters reload from storage when the memory copy is null. The constructor
 * calls GlobalContext.getInstance(), so the first getInstance call must follow the Application's
 * onCreate.
 */
package com.pelradex.purchaser.app;

import android.content.Context;

import com.pelradex.purchaser.api.PurchaserApi;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.storage.UserStorage;

public class UserSession {

    // 待做事务
    private int pendingAction = -1;
    private PurchaserApi apiService;
    private UserLoginData userLoginData;

    private Context context;
    private String registrationId;

    private UserSession() {
        this.context = GlobalContext.getInstance();
        this.userLoginData = UserStorage.loadUser(context);
        this.apiService = new RetrofitFactory().createRetrofit().create(PurchaserApi.class);
    }

    public boolean isLoggedIn() {
        return userLoginData != null && userLoginData.getSessionId() != null;
    }

    public void logout() {
        if (userLoginData != null) {
            // The ids are cleared on the object itself first, so other code still holding this
            // instance also sees them as null.
            userLoginData.setSessionId(null);
            userLoginData.setMemberPk(null);
            userLoginData.setCompanyPk(null);
            userLoginData = null;
        }
        UserStorage.clearUser(context);
    }

    public PurchaserApi getApiService() {
        return apiService;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getSessionId() {
        if (userLoginData == null) {
            userLoginData = UserStorage.loadUser(context);
        }
        // Gives an empty string when storage has no user, but null when a stored user has no
        // session id.
        return userLoginData == null ? "" : userLoginData.getSessionId();
    }

    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public UserLoginData getUserLoginData() {
        if (userLoginData == null) {
            userLoginData = UserStorage.loadUser(context);
        }
        return userLoginData;
    }

    public int getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setUserLoginData(UserLoginData userLoginData) {
        this.userLoginData = userLoginData;
        UserStorage.saveUser(context, userLoginData);
    }

    private static class SingletonHolder {
        private static UserSession INSTANCE = new UserSession();
    }
}
