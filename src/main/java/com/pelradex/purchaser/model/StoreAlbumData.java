/*
 * Holds the address of one store album picture as text.
 */
package com.pelradex.purchaser.model;

// <summary>
// 店铺相册图片
// </summary>
public class StoreAlbumData {

    private String url; // 图片地址

    public StoreAlbumData() {

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
