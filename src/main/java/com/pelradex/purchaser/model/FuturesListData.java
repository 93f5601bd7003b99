/*
 * Groups a list of FuturesData entries under one futures name. Both fields stay null until their
 * setters are called.
 */
package com.pelradex.purchaser.model;

import java.util.List;

public class FuturesListData {

    private String futuresName;


    private List<FuturesData> datas;

    public String getFuturesName() {
        return futuresName;
    }

    public void setFuturesName(String futuresName) {
        this.futuresName = futuresName;
    }

    public List<FuturesData> getDatas() {
        return datas;
    }

    public void setDatas(List<FuturesData> datas) {
        this.datas = datas;
    }
}
