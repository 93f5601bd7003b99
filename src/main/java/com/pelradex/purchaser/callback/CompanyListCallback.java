package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.CompanyInfoData;

import java.util.List;

/**
 * Gives one page of companies together with whether it is the last page.
 */
public interface CompanyListCallback extends BaseCallback {
    void onCompanyList(List<CompanyInfoData> list, boolean isLastPage);
}
