/*
 * Callback for a logged-in user's data, plus signals for logout and relogin.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.UserLoginData;

public interface UserLoginCallback extends BaseCallback {
    void onUserLogin(UserLoginData data);
    void onLogout();
    void onRelogin();
}
