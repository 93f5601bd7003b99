/*
 * Holds one member's profile as mutable fields; the accessors copy values in and out unchanged and
 * enforce nothing. UserLoginData keeps one of these as memberDto, while storing companyPk,
 * companyName, auditStatus, invitationCode and mobile in its own separate fields.
 */
package com.pelradex.purchaser.model;

public class MemberInfoData {

    private int auditStatus;
    private String invitationCode;
    private int level;
    private String levelName;
    private String experience;
    private int registerSource;
    private String shell;
    private String feedTime;
    private String companyName;
    private int addMembers;
    private String pk;
    private String companyPk;
    private String mobile;
    private String password;
    private int isVisable;
    private String insertTime;
    private String updateTime;
    private String auditTime;

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getCompanyPk() {
        return companyPk;
    }

    public void setCompanyPk(String companyPk) {
        this.companyPk = companyPk;
    }

    /**
     * feedTime is kept as raw text, with no date parsing.
     */
    public String getFeedTime() {
        return feedTime;
    }

    public void setFeedTime(String feedTime) {
        this.feedTime = feedTime;
    }

    /**
     * Int, so an unset status reads 0, the same as an explicit 0.
     */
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

    /**
     * level is an int and levelName a separate string. setLevel does not update levelName, so both
     * must be set together to stay matched.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Kept as a string, so any numeric use needs the caller to parse it.
     */
    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public int getRegisterSource() {
        return registerSource;
    }

    public void setRegisterSource(int registerSource) {
        this.registerSource = registerSource;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getAddMembers() {
        return addMembers;
    }

    public void setAddMembers(int addMembers) {
        this.addMembers = addMembers;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * pk and companyPk are independent fields, and neither setter touches the other.
     */
    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
}
