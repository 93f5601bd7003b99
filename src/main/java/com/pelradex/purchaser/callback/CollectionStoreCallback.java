package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.CollectionStoreData;

import java.util.List;

/**
 * Gives one page of stores together with whether it is the last page.
 */
public interface CollectionStoreCallback extends BaseCallback {
    void onCollectionStores(List<CollectionStoreData> list, boolean isLastPage);
}
