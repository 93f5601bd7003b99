/*
 * Callback that delivers one CompanyInfoData record alongside the base request events.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.CompanyInfoData;

public interface CompanyInfoCallback extends BaseCallback {
    void onCompanyInfo(CompanyInfoData data);
}
