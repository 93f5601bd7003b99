/*
 * Plain bean for one home menu entry holding a name, an icon address and a target path; every
 * field is a string and stays null until set.
 */
package com.pelradex.purchaser.model;

// <summary>
// 首页菜单栏分类
// </summary>
public class CategoryData {

    private String name; // 分类名称
    private String urlLink; // 图标地址
    private String url; // 跳转路径

    public CategoryData() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
