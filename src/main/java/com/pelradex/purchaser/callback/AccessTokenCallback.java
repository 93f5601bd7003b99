/*
 * Callback that receives access token data on top of the base request events.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.AccessTokenData;

public interface AccessTokenCallback extends BaseCallback {
    void onAccessToken(AccessTokenData data);
}
