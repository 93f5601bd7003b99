/*
 * Extends CheckableGroup over GoodsAttrData and adds a name, a keyword, an int type, an outline
 * name and three boolean flags for outline, update and unfold state. The three-argument
 * constructor sets the name, keyword and type. The flags start false, and everything else stays at
 * its default until its setter is called.
 */
package com.pelradex.purchaser.model;

import com.pelradex.purchaser.checkable.CheckableGroup;

//<summary>
//商品包裹模型
//</summary>

public class GoodsWrapData extends CheckableGroup<GoodsAttrData> {

    private String wrapName;
    private String keyword;
    private int type;
    private boolean isOutline=false;
    private boolean isUpdate=false;
    private boolean isUnfold=false;

    public String getOutlineName() {
        return outlineName;
    }

    public void setOutlineName(String outlineName) {
        this.outlineName = outlineName;
    }

    /**
     * Declared after its accessors and null until set, unlike the boolean flags, which start
     * false.
     */
    private String outlineName;

    public GoodsWrapData() {
    }

    public GoodsWrapData(String wrapName, String keyword, int type) {
        this.wrapName = wrapName;
        this.keyword = keyword;
        this.type = type;
    }

    public String getWrapName() {
        return wrapName;
    }

    public void setWrapName(String wrapName) {
        this.wrapName = wrapName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOutline() {
        return isOutline;
    }

    /**
     * The setter names drop the "is" prefix of the fields, so setOutline writes isOutline, and the
     * update and unfold setters work the same way.
     */
    public void setOutline(boolean outline) {
        isOutline = outline;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }
}
