/*
 * Holds one parameter row as a name and its content; both start null and are stored as given
 * through the setters.
 */
package com.pelradex.purchaser.model;

// <summary>
// 商品参数行
// </summary>
public class GoodsParamData {

    private String titleName; // 参数名称
    private String content; // 参数内容

    public GoodsParamData() {

    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
