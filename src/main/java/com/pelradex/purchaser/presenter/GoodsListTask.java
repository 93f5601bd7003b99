/*
 * Queries goods with the filters from a SearchGoodsData and saves search keywords for logged-in
 * users. goodsList replies feed the callback with a page and a last-page flag. If the reply isn't
 * ok, the callback gets an empty final list instead. saveSearchKey replies are ignored.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.GoodsListCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.SearchGoodsData;

import java.util.ArrayList;
import java.util.List;

public class GoodsListTask extends ApiTask<GoodsListCallback> {

	public GoodsListTask(Context context, GoodsListCallback listener) {
		super(context, listener);
	}

	// 查询商品列表
	public void searchGoods(SearchGoodsData data, boolean isHome, int page, int pageSize) {
		RequestParams params = new RequestParams();
		params.setQueryToken(appSession.getRegistrationId());
		params.setQuerySessionId(appSession.getSessionId());
		params.addParam("block", data.getBlock());
		params.addParam("orderName", data.getOrderName());
		params.addParam("orderType", data.getOrderType());
		params.addParam("productPk", data.getProductPk());
		params.addParam("specPk", data.getSpecPk());
		params.addParam("seriesPk", data.getSeriesPk());
		params.addParam("varietiesPk", data.getVarietiesPk());
		params.addParam("seedvarietiesPk", data.getSeedvarietiesPk());
		// The same brand value goes under a different field name for a store search than for a
		// general one.
		if (data.isSearchStoreGoods()) {
			params.addParam("brandPk", data.getBrandPk());
		} else {
			params.addParam("brandPks", data.getBrandPk());
		}
		params.addParam("gradePk", data.getGradePk());
		params.addParam("technologyPk", data.getTechnologyPk());
		params.addParam("rawMaterialParentPk", data.getRawMaterialParentPk());
		params.addParam("rawMaterialPk", data.getRawMaterialPk());
		params.addParam("start", page + "");
		params.addParam("limit", pageSize + "");
	    params.addParam("searchKey", data.getSearchKey());
        params.addParam("storePk", data.getStorePk());
		params.addParam("isHome", isHome ? "1" : "0");
		execute(apiService.searchGoods(params.query(), params.body()), "goodsList");
	}

	public void saveSearchKey(String content) {
		// Without a login nothing is sent and no callback fires.
		if (appSession.isLoggedIn()) {
			RequestParams params = new RequestParams();
			params.setQueryToken(appSession.getRegistrationId());
			params.setQuerySessionId(appSession.getSessionId());
			params.addParam("content", content);
			execute(apiService.saveSearchBox(params.query(), params.body()), "saveSearchKey");
		}
	}

	@Override
	protected void onSuccess(String tag, HttpResult result) {
		if (result.isOk()) {
			if (tag.equalsIgnoreCase("goodsList")) {
				DataListWrap wrap = (DataListWrap) result.getData();
				int pageSize = wrap.getDataList().size();
				// A page counts as the last when it holds fewer than 10 items, e.g. 7 items gives
				// true and 10 gives false.
				boolean isLastPage = pageSize < 10;
				listener.onGoods(wrap.getDataList(), isLastPage);
			} else if (tag.equalsIgnoreCase("saveSearchKey")) {
			}
		} else if (tag.equalsIgnoreCase("goodsList")) {

			// 清空界面
			List<GoodsData> goodsDataList = new ArrayList<>();
			listener.onGoods(goodsDataList, true);

		}
	}
}
