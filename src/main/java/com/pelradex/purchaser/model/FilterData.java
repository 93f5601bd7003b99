/*
 * Bean pairing a filter's display name with its code; both are strings kept as given and null
 * until set.
 */
package com.pelradex.purchaser.model;

// <summary>
// 筛选条件
// </summary>
public class FilterData {

    private String typeName; // 条件名称
    private String typeCode; // 条件编码

    public FilterData() {

    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
