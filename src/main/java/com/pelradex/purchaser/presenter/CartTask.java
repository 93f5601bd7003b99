/*
 * Sends cart requests built from the session token and session id plus per-call fields, and passes
 * ok results to the goods-refresh callback. Results named cartList deliver the returned list, and
 * submitOrder triggers a refresh.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.GoodsRefreshCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

import java.util.List;

public class CartTask extends ApiTask<GoodsRefreshCallback> {

	public CartTask(Context context, GoodsRefreshCallback listener) {
		super(context, listener);
	}

	// 获取购物车清单
	public void queryCart(String pks) {
		RequestParams params = new RequestParams();
		params.setQueryToken(appSession.getRegistrationId());
		params.setQuerySessionId(appSession.getSessionId());
		params.addParam("pks", pks);
		execute(apiService.searchCartListByPks(params.query(), params.body()), "cartList");
	}

	// 加入购物车
	public void addToCart(int quantity, String boxWeight, String goodsPk) {
		RequestParams params = new RequestParams();
		params.setQueryToken(appSession.getRegistrationId());
		params.setQuerySessionId(appSession.getSessionId());
		// The box count goes as text, e.g. 3 becomes "3".
		params.addParam("boxes", quantity+"");
		params.addParam("weight", boxWeight);
		params.addParam("goodsPk", goodsPk);
		// Uses the same service call and task name as queryCart, so its ok result also reaches
		// onGoodsListRefresh as a list.
		execute(apiService.searchCartListByPks(params.query(), params.body()), "cartList");
	}

	// 提交订单
	public void submitOrder(String pks) {
		RequestParams params = new RequestParams();
		params.setQueryToken(appSession.getRegistrationId());
		params.setQuerySessionId(appSession.getSessionId());
		params.addParam("isBargaining", "2");
		params.addParam("orders", pks);
		execute(apiService.submitOrder(params.query(), params.body()), "submitOrder");
	}

	@Override
	protected void onSuccess(String tag, HttpResult result) {
		if (result.isOk()) {
			if (tag.equalsIgnoreCase("cartList")) {
				// The data is cast to a raw List, and any other payload type throws
				// ClassCastException here.
				listener.onGoodsListRefresh((List) result.getData());
			} else if (tag.equalsIgnoreCase("submitOrder")) {
				listener.onRefresh();
			}
		 }
	}
}
