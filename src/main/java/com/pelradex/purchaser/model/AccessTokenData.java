/*
 * Bean holding one access token string, null until set; its getter and setter touch nothing else.
 */
package com.pelradex.purchaser.model;

// <summary>
// 接口访问令牌
// </summary>
public class AccessTokenData {

    private String token; // 访问令牌

    public AccessTokenData() {

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
