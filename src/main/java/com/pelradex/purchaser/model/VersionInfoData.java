/*
 * Holds the data for an app update: a version number, release notes and a download address.
 */
package com.pelradex.purchaser.model;

// <summary>
// 版本更新信息
// </summary>
public class VersionInfoData {

    /**
     * An int so it can be compared with a number; an unset value reads as 0.
     */
    private int version; // 版本号
    private String remark; // 更新说明
    private String downloadUrl; // 下载地址

    public VersionInfoData() {

    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
