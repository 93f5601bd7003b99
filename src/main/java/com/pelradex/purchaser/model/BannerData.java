/*
 * Banner bean that travels in Intents and Bundles as a Parcelable, its three strings written and
 * read back in one fixed order.
 */
package com.pelradex.purchaser.model;

import android.os.Parcel;
import android.os.Parcelable;

// <summary>
// 广告/轮播图数据
// </summary>
public class BannerData implements Parcelable {

    private String url; // 图片地址
    private String linkUrl; // 点击跳转地址
    private String endTime; // 结束时间

    public BannerData() {

    }

    /**
     * Reads url, linkUrl, endTime in the order writeToParcel writes them; changing one order
     * without the other swaps the fields.
     */
    protected BannerData(Parcel in) {
        url = in.readString();
        linkUrl = in.readString();
        endTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and typed arrays from a parcel.
     */
    public static final Creator<BannerData> CREATOR = new Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel in) {
            return new BannerData(in);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };

    /**
     * 0 means no file descriptors in the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(linkUrl);
        dest.writeString(endTime);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
