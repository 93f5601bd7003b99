package com.pelradex.purchaser.model;

import com.pelradex.purchaser.checkable.Checkable;

import me.yokeyword.indexablerv.IndexableEntity;

// <summary>
// 商品属性（品牌、品种、规格等筛选项）
// </summary>
public class GoodsAttrData implements Checkable, IndexableEntity {

    private String pk; // 属性主键
    private String name; // 属性名称
    private boolean isChecked = false; // 是否选中
    private int position; // 在筛选列表中的位置

    public GoodsAttrData() {

    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The index list sorts and groups by the name.
     */
    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    /**
     * The pinyin is not kept: the index list holds its own copy.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }
}
