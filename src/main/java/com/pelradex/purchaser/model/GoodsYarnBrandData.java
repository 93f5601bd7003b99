/*
 * Wraps a list of GoodsAttrData together with first and last page numbers; only the list has
 * accessors.
 */
package com.pelradex.purchaser.model;

import java.util.List;

public class GoodsYarnBrandData {

    private int firstPage;
    private int lastPage;
    private List<GoodsAttrData> dataList;

    public List<GoodsAttrData> getDataList() {
        return dataList;
    }

    public void setDataList(List<GoodsAttrData> dataList) {
        this.dataList = dataList;
    }
}
