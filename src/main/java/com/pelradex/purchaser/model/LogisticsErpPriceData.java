/*
 * Holds one logistics price record as plain mutable state. Each accessor stores or returns its
 * value unchanged, with no validation and no link between fields.
 */
package com.pelradex.purchaser.model;

public class LogisticsErpPriceData {

    /**
     * Kept as text, so callers must parse it before any arithmetic.
     */
    private String weight;
    /**
     * Primitive double, so a price never set reads 0.0 and can't be told apart from a real zero;
     * lowPrice behaves the same way.
     */
    private double price;
    private int boxes;
    private String logisticsStepInfoPk;
    private double lowPrice;
    private String logisticsPk;
    private String goodsPk;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLogisticsStepInfoPk() {
        return logisticsStepInfoPk;
    }

    public void setLogisticsStepInfoPk(String logisticsStepInfoPk) {
        this.logisticsStepInfoPk = logisticsStepInfoPk;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getLogisticsPk() {
        return logisticsPk;
    }

    public void setLogisticsPk(String logisticsPk) {
        this.logisticsPk = logisticsPk;
    }

    public String getGoodsPk() {
        return goodsPk;
    }

    public void setGoodsPk(String goodsPk) {
        this.goodsPk = goodsPk;
    }
}
