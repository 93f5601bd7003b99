package com.pelradex.purchaser.model;

import com.pelradex.purchaser.checkable.Checkable;

// <summary>
// 进货单商品
// </summary>
public class CartGoodsData extends GoodsData implements Checkable {

    private String goodsType; // 商品类型 presale 预售
    private String totalPrice; // 小计金额
    private boolean isChecked = false; // 是否选中
    /**
     * The shop row this item belongs to. It is set after parsing, not read from JSON.
     */
    private CartShopData shopData;

    public CartGoodsData() {

    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public CartShopData getShopData() {
        return shopData;
    }

    public void setShopData(CartShopData shopData) {
        this.shopData = shopData;
    }
}
