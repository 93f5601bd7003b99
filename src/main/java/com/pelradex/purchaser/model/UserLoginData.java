/*
 * Holds session and identity data: member, company and store keys, the token and sessionId,
 * display details, menu strings and three edit-permission flags that start false. It embeds a
 * MemberInfoData and a StoreInfoData. Its own companyPk, companyName, auditStatus, invitationCode
 * and mobile are separate copies that no method here keeps in step with the nested objects.
 */
package com.pelradex.purchaser.model;

public class UserLoginData {

    /**
     * Int flag that reads 0 when never set.
     */
    private int isPerfect;
    // 审核状态
    private int auditStatus;

    private String companyPk; // 公司Id
    // 邀请码
    private String invitationCode;
    // 上次登录时间
    private String lastLoginTime;
    /**
     * sessionId and token are plain strings. RequestParams.setQuerySessionId and setQueryToken
     * ignore null or empty values, so an unset field here adds nothing to the query or the
     * signature.
     */
    private String sessionId;
    private String token;
    private String memberPk;
    private String companyName;
    private String avatarUrl;
    // 是否管理员
    private int isAdmin;
    // 公司性质类型
    private int companyType;
    // 父节点
    private String parentPk;
    // 店铺信息
    private StoreInfoData storeDto;
    // 会员信息
    private MemberInfoData memberDto;
    // 店铺Id
    private String storePk;

    /**
     * purMenus is stored as a single string, and no splitting or parsing happens here.
     */
    private String purMenus;
    private String supMenus;

    private String mobile;

    // 是否编辑或者新建地址
    private boolean addressEditPermission = false;
    // 能否编辑公司
    private boolean companyEditPermission = false;
    // 是否编辑密码
    private boolean payPasswordEditPermission = false;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPurMenus() {
        return purMenus;
    }

    public void setPurMenus(String purMenus) {
        this.purMenus = purMenus;
    }

    public String getMemberPk() {
        return memberPk;
    }

    public void setMemberPk(String memberPk) {
        this.memberPk = memberPk;
    }

    public String getCompanyPk() {
        return companyPk;
    }

    public void setCompanyPk(String companyPk) {
        this.companyPk = companyPk;
    }

    public String getStorePk() {
        return storePk;
    }

    public void setStorePk(String storePk) {
        this.storePk = storePk;
    }

    /**
     * parentPk is a separate string from memberPk and companyPk, and nothing here checks that it
     * refers to either.
     */
    public String getParentPk() {
        return parentPk;
    }

    public void setParentPk(String parentPk) {
        this.parentPk = parentPk;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * companyType is an int that reads 0 when never set.
     */
    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    /**
     * Returns the stored MemberInfoData itself, so edits made through it show here; its companyPk
     * is not synced with this object's companyPk.
     */
    public MemberInfoData getMemberDto() {
        return memberDto;
    }

    public void setMemberDto(MemberInfoData memberDto) {
        this.memberDto = memberDto;
    }

    public StoreInfoData getStoreDto() {
        return storeDto;
    }

    public void setStoreDto(StoreInfoData storeDto) {
        this.storeDto = storeDto;
    }

    /**
     * This mobile is separate from memberDto's mobile, and setting one leaves the other unchanged.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The three permission flags start false and change only through their setters; nothing here
     * derives them from other fields.
     */
    public boolean isAddressEditPermission() {
        return addressEditPermission;
    }

    public void setAddressEditPermission(boolean addressEditPermission) {
        this.addressEditPermission = addressEditPermission;
    }

    public boolean isCompanyEditPermission() {
        return companyEditPermission;
    }

    public void setCompanyEditPermission(boolean companyEditPermission) {
        this.companyEditPermission = companyEditPermission;
    }

    public boolean isPayPasswordEditPermission() {
        return payPasswordEditPermission;
    }

    public void setPayPasswordEditPermission(boolean payPasswordEditPermission) {
        this.payPasswordEditPermission = payPasswordEditPermission;
    }
}
