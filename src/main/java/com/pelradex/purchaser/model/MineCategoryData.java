/*
 * Holds one menu entry for the mine page with its identifier, display text and children.
 */
package com.pelradex.purchaser.model;

// <summary>
// 我的页面菜单（权限菜单）
// </summary>
public class MineCategoryData {

    private String enText; // 菜单英文标识
    private String text; // 菜单名称
    /**
     * Kept as raw JSON text; this class does not parse it into entries.
     */
    private String children; // 子菜单json

    public MineCategoryData() {

    }

    public String getEnText() {
        return enText;
    }

    public void setEnText(String enText) {
        this.enText = enText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }
}
