/*
 * Callback that receives the whole HttpResult wrapper of a login, not just UserLoginData.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.UserLoginData;

public interface LoginCallback extends BaseCallback {
    void onLogin(HttpResult<UserLoginData> result);
}
