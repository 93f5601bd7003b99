/*
 * Bean for one favorited store: key, name, times and avatar as strings and the open state as an
 * int, with no logic beyond getters and setters.
 */
package com.pelradex.purchaser.model;

// <summary>
// 收藏的店铺
// </summary>
public class CollectionStoreData {

    private String storePk; // 店铺主键
    private String storeName; // 店铺名称
    /**
     * The three times are kept as received strings; nothing here parses or compares them.
     */
    private String insertTime; // 收藏时间
    private String startTime; // 开店时间
    private String endTime; // 闭店时间
    private String headPortrait; // 店铺头像
    /**
     * A primitive, so a value never set reads as 0 rather than 1.
     */
    private int isOpen; // 是否营业 1 营业

    /**
     * The only constructor takes no arguments, so every field starts null or 0 until a setter
     * runs.
     */
    public CollectionStoreData() {

    }

    public String getStorePk() {
        return storePk;
    }

    public void setStorePk(String storePk) {
        this.storePk = storePk;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
