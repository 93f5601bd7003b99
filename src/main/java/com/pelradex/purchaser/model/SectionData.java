/*
 * Pairs a row type with that row's data for a sectioned list. Both are fixed by the constructor,
 * and callers cast data to the type the key implies.
 */
package com.pelradex.purchaser.model;

// <summary>
// 分区列表项：key 表示行类型（"title"、"value"、"footer"、"empty"），data 为该行数据
// </summary>
public class SectionData {

    private String key; // 行类型
    private Object data; // 行数据

    public SectionData(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
