/*
 * Loads a store's profile and its album for a store key. On success it passes StoreInfoData to
 * onStoreInfo and the album's data list to onStoreAlbums. Failed results give no callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.StoreCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.StoreInfoData;

public class StoreRequest extends ApiTask<StoreCallback> {

    public StoreRequest(Context context, StoreCallback listener) {
        super(context, listener);
    }

    public void requestStoreInfo(String storePk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("storePk", storePk);
        execute(apiService.getStoreInfo(params.query(), params.body()), "storeInfo");
    }

    /**
     * Only the registration id is set for the album request; the store info call also sets the
     * session id.
     */
    public void requestStoreAlbum(String storePk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        // A single request with start 0 and limit 1000 takes the album as one page, ordered by the
        // "desc" orderType. Items beyond the 1000th are not fetched.
        params.addParam("start", 0 + "");
        params.addParam("limit", 1000 + "");
        params.addParam("storePk", storePk);
        params.addParam("orderType", "desc");
        execute(apiService.searchStoreAlbum(params.query(), params.body()), "storeAlbum");
    }

    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            if (apiTag.equalsIgnoreCase("storeInfo")) {
                StoreInfoData infoData = (StoreInfoData) result.getData();
                listener.onStoreInfo(infoData);
            } else if (apiTag.equalsIgnoreCase("storeAlbum")) {
                DataListWrap albums = (DataListWrap) result.getData();
                // Only the data list is forwarded; the paging fields of DataListWrap are not read,
                // since the album comes in one page.
                listener.onStoreAlbums(albums.getDataList());
            }
        }
    }

}
