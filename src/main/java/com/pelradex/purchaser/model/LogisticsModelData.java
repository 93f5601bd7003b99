/*
 * Holds one logistics option as key, name and type code.
 */
package com.pelradex.purchaser.model;

// <summary>
// 物流方式
// </summary>
public class LogisticsModelData {

    private String pk; // 物流方式主键
    private String name; // 物流方式名称
    /**
     * A primitive int, so it reads as 0 until the setter is called.
     */
    private int type; // 物流类型

    public LogisticsModelData() {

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
