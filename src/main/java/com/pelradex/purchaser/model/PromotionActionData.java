/*
 * Holds the start and end times of a lottery promotion as text; nothing here parses or compares
 * them.
 */
package com.pelradex.purchaser.model;

// <summary>
// 抽奖活动信息
// </summary>
public class PromotionActionData {

    private String startTime; // 开始时间
    private String endTime; // 结束时间

    public PromotionActionData() {

    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
