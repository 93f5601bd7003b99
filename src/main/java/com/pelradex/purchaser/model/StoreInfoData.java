/*
 * Holds a store's profile: key, name, opening and closing times, notice, follow state,
 * introduction and contact details. All values are stored as given, with the times kept as text.
 */
package com.pelradex.purchaser.model;

// <summary>
// 店铺信息
// </summary>
public class StoreInfoData {

    private String pk; // 店铺主键
    private String name; // 店铺名称
    /**
     * Opening and closing times are kept as text and are not parsed or checked against each other
     * here.
     */
    private String startTime; // 开店时间
    private String endTime; // 闭店时间
    private String shopNotices; // 店铺公告
    /**
     * Only 2 means followed; an unset value reads as 0 and so counts as not followed.
     */
    private int isCollection; // 是否已关注 2 已关注
    private String introduce; // 店铺介绍
    private String contacts; // 联系人
    /**
     * Phone and QQ values are kept as text, so leading zeros are kept.
     */
    private String contactsTel; // 联系电话
    private String qq; // QQ

    public StoreInfoData() {

    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getShopNotices() {
        return shopNotices;
    }

    public void setShopNotices(String shopNotices) {
        this.shopNotices = shopNotices;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
