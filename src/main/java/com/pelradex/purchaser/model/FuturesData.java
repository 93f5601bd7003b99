/*
 * Bean with one price, kept as the received text so no rounding changes it.
 */
package com.pelradex.purchaser.model;

// <summary>
// 期货行情记录
// </summary>
public class FuturesData {

    private String price; // 价格

    public FuturesData() {

    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
