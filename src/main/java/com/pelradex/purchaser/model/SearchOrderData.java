/*
 * Holds the filter values for an order search: a search type and an order status, both as text.
 * The status here is a string, unlike the int status in OrderData.
 */
package com.pelradex.purchaser.model;

// <summary>
// 订单查询条件
// </summary>
public class SearchOrderData {

    private String searchType; // 查询类型
    private String orderStatus; // 订单状态

    public SearchOrderData() {

    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
