/*
 * Holds one settings row read from XML: the id, icon and title are stored as resource names in
 * text form, not as resolved resource ids.
 */
package com.pelradex.purchaser.model;

// <summary>
// 设置列表项（从设置xml解析）
// </summary>
public class SettingData {

    private String id; // 资源id名称
    private String icon; // 图标名称
    private String title; // 标题字符串名称

    public SettingData() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
