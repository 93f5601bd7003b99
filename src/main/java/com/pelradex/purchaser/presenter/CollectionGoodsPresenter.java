/*
 * Searches the user's collected goods with paging and a set of filters taken from a
 * SearchGoodsData. searchCollectionGoods copies each filter field into the request. onSuccess
 * unwraps the DataListWrap into a page of goods and a last-page flag for the listener.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.GoodsPagedCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.SearchGoodsData;

import me.pelsatix.android.logging.DebugLog;

/**
 * 搜索收藏
 */

public class CollectionGoodsPresenter extends ApiTask<GoodsPagedCallback> {

    public CollectionGoodsPresenter(Context context, GoodsPagedCallback listener) {
        super(context, listener);
    }

    public void searchCollectionGoods(SearchGoodsData data, int start, int limit) {
        // This reads the login data, so the session must be logged in before any request is built.
        // The mobile number is written to the debug log.
        DebugLog.d("mark", appSession.getUserLoginData().getMobile());
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("start", start + "");
        params.addParam("limit", limit + "");
        // Each filter is copied exactly as its getter returns it. Note that the "seedvarietyPk"
        // key is filled from getSeedvarietiesPk.
        params.addParam("isOpen", data.getIsOpen());
        params.addParam("isUpdown", data.getIsUpdown());
        params.addParam("startTime", data.getStartTime());
        params.addParam("endTime", data.getEndTime());
        params.addParam("batchNumber", data.getBatchNumber());/* ・ 批次编号 */
        params.addParam("type", data.getType());
        params.addParam("productPk", data.getProductPk());/* ・ 分类id */
        params.addParam("varietiesPk", data.getVarietiesPk());/* ・ 品种id */
        params.addParam("seedvarietyPk", data.getSeedvarietiesPk());/* ・ 种植品种id*/
        params.addParam("specPk", data.getSpecPk());/* ・ 规格id */
        params.addParam("seriesPk", data.getSeriesPk());/* ・ 系列id */
        params.addParam("gradePk", data.getGradePk());/* ・ 等级id */
        execute(apiService.getCollectionGoods(params.query(), params.body()), "collectionGoods");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(String action, HttpResult result) {
        // Both the OK check and the exact tag match must hold. A last page is flagged when
        // nextPage equals totalPage, so 5 and 5 give true.
        if (result.isOk() && action.equals("collectionGoods")) {
            DataListWrap data = (DataListWrap) result.getData();
            int nextPage = data.getNextPage();
            int totalPage = data.getTotalPage();
            listener.onGoodsPage(data.getDataList(), nextPage == totalPage);
        }
    }

}
