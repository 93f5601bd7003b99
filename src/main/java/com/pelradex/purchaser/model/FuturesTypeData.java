/*
 * Bean naming one futures type by a key string and a display name, both null until a setter runs.
 */
package com.pelradex.purchaser.model;

// <summary>
// 期货类型
// </summary>
public class FuturesTypeData {

    private String pk; // 期货主键
    private String name; // 期货名称

    public FuturesTypeData() {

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
}
