/*
 * Fetches one page of orders filtered by search type and order status, and hands it to the
 * order-list callback with a last-page flag.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.OrderListCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.SearchOrderData;

public class OrderListTask extends ApiTask<OrderListCallback> {

    public OrderListTask(Context context, OrderListCallback listener) {
        super(context, listener);
    }
    // 查询订单列表
    public void queryOrders(SearchOrderData data, int page, int pageSize) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        // e.g. page 2 with pageSize 20 sends start 2 and limit 20.
        params.addParam("start", page + "");// page
        params.addParam("limit", pageSize + "");// pageSize
        params.addParam("searchType", data.getSearchType());
        params.addParam("orderStatus", data.getOrderStatus());
        execute(apiService.searchOrders(params.query(), params.body()), "orderList");
    }
    @Override
    protected void onSuccess(String name, HttpResult result) {
        if (result.isOk()) {
            // A String switch matches case-sensitively, unlike the equalsIgnoreCase checks used by
            // the other tasks.
            switch (name) {
                case "orderList":
                    DataListWrap wrap = (DataListWrap) result.getData();
                    int currentPage = wrap.getNextPage();
                    int totalPage = wrap.getTotalPage();
                    // The last page is reached when nextPage equals totalPage, e.g. 4 and 4 give
                    // true.
                    boolean isLastPage = currentPage == totalPage;
                    listener.onOrders(wrap.getDataList(), isLastPage);
                    break;
            }
        }
    }
}
