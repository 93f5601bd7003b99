/*
 * Callback for store data: one StoreInfoData record and a list of StoreAlbumData, each delivered
 * through its own method.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.StoreAlbumData;
import com.pelradex.purchaser.model.StoreInfoData;

import java.util.List;

public interface StoreCallback extends BaseCallback {
    void onStoreInfo(StoreInfoData data);
    void onStoreAlbums(List<StoreAlbumData> datas);
}
