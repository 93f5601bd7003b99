/*
 * Groups goods for placing an order under one supplier, with the supplier key, its name and its
 * GoodsData list. The list is stored by reference and stays null until set.
 */
package com.pelradex.purchaser.model;

import java.util.List;

// <summary>
// 下单商品按供应商分组
// </summary>
public class OrderGoodsData {

    private String supplierPk; // 供应商主键
    private String supplierName; // 供应商名称
    private List<GoodsData> goodsDataList; // 该供应商的商品

    public OrderGoodsData() {

    }

    public void setSupplierPk(String supplierPk) {
        this.supplierPk = supplierPk;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<GoodsData> getGoodsDataList() {
        return goodsDataList;
    }

    public void setGoodsDataList(List<GoodsData> goodsDataList) {
        this.goodsDataList = goodsDataList;
    }
}
