/*
 * Wraps any row value T so header and content rows fit one list type.
 */
package com.pelradex.purchaser.model;

// <summary>
// 筛选列表项包装：itemType 0 为标题行，1 为内容行
// </summary>
public class GoodsAttrWrapper<T> {

    /**
     * A primitive, so a row never set reads as 0, a header.
     */
    private int itemType; // 行类型
    private T data; // 行数据

    public GoodsAttrWrapper() {

    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
