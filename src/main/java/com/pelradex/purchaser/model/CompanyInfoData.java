/*
 * Bean for one company profile: identity, contacts, region, registered address, bank details,
 * image addresses, review state and links to a store and a parent company. Every field but the two
 * status codes is a string, and only plain getters and setters touch them, so no field is checked
 * or derived from another.
 */
package com.pelradex.purchaser.model;

// <summary>
// 公司信息
// </summary>
public class CompanyInfoData {

    private String pk; // 公司主键
    private String name; // 公司名称
    /**
     * A string, since the code mixes digits and capital letters.
     */
    private String organizationCode; // 统一社会信用代码
    private String contacts; // 联系人
    /**
     * A string, so a leading zero or plus sign survives.
     */
    private String contactsTel; // 联系电话
    /**
     * Province, city and area each carry a code and a display name set separately; nothing here
     * keeps a code and its name in step.
     */
    private String province; // 省编码
    private String provinceName; // 省名称
    private String city; // 市编码
    private String cityName; // 市名称
    private String area; // 区编码
    private String areaName; // 区名称
    private String regAddress; // 注册地址
    private String bankName; // 开户银行
    /**
     * A string, so long digit runs and leading zeros are kept exactly.
     */
    private String bankAccount; // 银行账号
    private String headPortrait; // 公司头像
    /**
     * Both image fields hold addresses only; no image is fetched or checked here.
     */
    private String blUrl; // 营业执照图片
    private String ecUrl; // 企业授权书图片
    /**
     * A primitive, so a value never set reads as 0 rather than the approved code 2.
     */
    private int auditStatus; // 审核状态 2 审核通过
    /**
     * Also primitive: an unset value reads as 0, which is not the completed code 2.
     */
    private int isPerfect; // 是否完善资料 2 已完善
    /**
     * Key of the company's store, kept as given; nothing links it to a store object here.
     */
    private String storePk; // 店铺主键
    /**
     * Holds another company's key, not a nested object, so no parent data comes with this bean.
     */
    private String parentPk; // 父公司主键
    private String refuseReason; // 审核拒绝原因

    /**
     * The only constructor takes no arguments, so every field starts null or 0 until a setter
     * runs.
     */
    public CompanyInfoData() {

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

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getBlUrl() {
        return blUrl;
    }

    public void setBlUrl(String blUrl) {
        this.blUrl = blUrl;
    }

    public String getEcUrl() {
        return ecUrl;
    }

    public void setEcUrl(String ecUrl) {
        this.ecUrl = ecUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public String getStorePk() {
        return storePk;
    }

    public void setStorePk(String storePk) {
        this.storePk = storePk;
    }

    public String getParentPk() {
        return parentPk;
    }

    public void setParentPk(String parentPk) {
        this.parentPk = parentPk;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
}
