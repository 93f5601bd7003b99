/*
 * Pages through the stores the user has collected. loadCollectionStores sends start and limit with
 * the session credentials under the "collectionStore" tag. onSuccess passes the unwrapped list and
 * a last-page flag to the listener.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.CollectionStoreCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

/**
 * 收藏的店铺
 */

public class CollectionStorePresenter extends ApiTask<CollectionStoreCallback> {

    public CollectionStorePresenter(Context context, CollectionStoreCallback listener) {
        super(context, listener);
    }

    public void loadCollectionStores(int start, int limit) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("start", start + "");
        params.addParam("limit", limit + "");
        execute(apiService.getCollectionCompanyList(params.query(), params.body()), "collectionStore");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equals("collectionStore")) {
                DataListWrap data = (DataListWrap) result.getData();
                int nextPage = data.getNextPage();
                int totalPage = data.getTotalPage();
                // The flag is nextPage == totalPage. For totalPage 4, nextPage 2 yields false and
                // nextPage 4 yields true.
                listener.onCollectionStores(data.getDataList(), nextPage == totalPage);
            }
        }
    }

}
