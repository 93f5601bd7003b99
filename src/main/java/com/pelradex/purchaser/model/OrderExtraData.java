/*
 * Carries the store key, supplier name and status for the store header row of an order list. All
 * three are set once by the full constructor and have no setters, so these methods cannot change
 * them after construction.
 */
package com.pelradex.purchaser.model;

// <summary>
// 订单列表中店铺标题行的数据
// </summary>
public class OrderExtraData {

    private String storePk; // 店铺主键
    private String supplierName; // 供应商名称
    private int orderStatus; // 订单状态 0 待审核，1 待付款，其他 已关闭

    public OrderExtraData() {

    }

    /**
     * The no-argument constructor leaves both strings null and the status 0.
     */
    public OrderExtraData(String storePk, String supplierName, int orderStatus) {
        this.storePk = storePk;
        this.supplierName = supplierName;
        this.orderStatus = orderStatus;
    }

    public String getStorePk() {
        return storePk;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
