/*
 * Holds one goods price snapshot, with the current price and yesterdayPrice kept as strings and
 * returned unchanged by the accessors.
 */
package com.pelradex.purchaser.model;

public class PriceMovementData {

    private String goodsInfo;
    private String goodsPk;
    private String goodsUpdateTime;
    private String pk;
    private String price;
    private String yesterdayPrice;

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * goodsPk is kept apart from pk, and nothing here links the two.
     */
    public String getGoodsPk() {
        return goodsPk;
    }

    public void setGoodsPk(String goodsPk) {
        this.goodsPk = goodsPk;
    }

    public String getGoodsUpdateTime() {
        return goodsUpdateTime;
    }

    public void setGoodsUpdateTime(String goodsUpdateTime) {
        this.goodsUpdateTime = goodsUpdateTime;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    /**
     * Both prices are strings, so working out a change such as price minus yesterdayPrice needs
     * parsing first, and either value may be null.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(String yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }
}
