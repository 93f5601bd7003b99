/*
 * Holds one live message as text, stored as given.
 */
package com.pelradex.purchaser.model;

// <summary>
// 直播消息
// </summary>
public class LiveBroadData {

    private String content; // 直播内容

    public LiveBroadData() {

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
