package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.TransactionDetailsData;

import java.util.List;

/**
 * Gives one page of transactions together with whether it is the last page.
 */
public interface TransactionCallback extends BaseCallback {
    void onTransactions(List<TransactionDetailsData> list, boolean isLastPage);
}
