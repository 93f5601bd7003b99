/*
 * Holds one order with its number, time, store, status, supplier and goods lines. Each goods line
 * keeps its price, box count and weight, plus a GoodsInfoData object built from the goodsInfo JSON
 * text passed to setGoodsInfo. The display strings for a line come from that GoodsInfoData, so
 * they are only available after setGoodsInfo has received non-null text.
 */
package com.pelradex.purchaser.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

// <summary>
// 订单数据
// </summary>
public class OrderData {

    private String orderNumber; // 订单编号
    private String insertTime; // 下单时间
    private String storePk; // 店铺主键
    /**
     * A primitive, so an order whose status was never set reads as 0, the 待审核 value.
     */
    private int orderStatus; // 订单状态 0 待审核，1 待付款，2 待确认，3 待发货，4 部分发货，5 待收货，6 已完成，7 已关闭
    private SupplierInfoBean supplierInfoBean; // 供应商信息
    /**
     * Null until set; the list passed in is stored as the same reference.
     */
    private List<OrderGoodsBean> orderGoodsList; // 订单商品

    public OrderData() {

    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getStorePk() {
        return storePk;
    }

    public void setStorePk(String storePk) {
        this.storePk = storePk;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public SupplierInfoBean getSupplierInfoBean() {
        return supplierInfoBean;
    }

    public void setSupplierInfoBean(SupplierInfoBean supplierInfoBean) {
        this.supplierInfoBean = supplierInfoBean;
    }

    public List<OrderGoodsBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<OrderGoodsBean> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    /**
     * Wraps just the supplier name for an order.
     */
    public static class SupplierInfoBean {

        private String supplierName; // 供应商名称

        public SupplierInfoBean() {

        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }
    }

    /**
     * One goods line of an order; its goods details live in goodsInfoData rather than in fields of
     * its own.
     */
    public static class OrderGoodsBean {

        private String block; // 板块
        /**
         * Price and weight are doubles, so sums over many lines carry the usual binary
         * floating-point rounding.
         */
        private double presentPrice; // 成交单价
        private int boxes; // 箱数
        private double weight; // 重量
        /**
         * setGoodsInfo fills this by parsing the goodsInfo JSON text, as GoodsData does.
         */
        private GoodsInfoData goodsInfoData;

        public OrderGoodsBean() {

        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public double getPresentPrice() {
            return presentPrice;
        }

        public void setPresentPrice(double presentPrice) {
            this.presentPrice = presentPrice;
        }

        public int getBoxes() {
            return boxes;
        }

        public void setBoxes(int boxes) {
            this.boxes = boxes;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        /**
         * 商品信息json. fastjson throws on malformed text. A null argument keeps the previously
         * parsed goodsInfoData.
         */
        public void setGoodsInfo(String goodsInfo) {
            // Skipping null leaves any earlier result in place instead of clearing it.
            if (goodsInfo != null) {
                // A successful parse replaces the whole object, so fields set on the previous one
                // are not merged in.
                goodsInfoData = JSON.parseObject(goodsInfo, GoodsInfoData.class);
            }
        }

        /**
         * Returns null until setGoodsInfo has been given non-null text.
         */
        public GoodsInfoData getGoodsInfoData() {
            return goodsInfoData;
        }
    }
}
