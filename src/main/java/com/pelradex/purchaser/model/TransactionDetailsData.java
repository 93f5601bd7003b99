/*
 * Holds one row of transaction details: order number, transaction name, amount, time and status
 * name. The amount is kept as text, so it is shown as received and is not parsed, rounded or
 * summed here. The status comes as a ready name rather than a code, so no mapping from code to
 * label happens in this class.
 */
package com.pelradex.purchaser.model;

// <summary>
// 交易明细
// </summary>
public class TransactionDetailsData {

    private String orderNumber; // 订单编号
    private String transactionName; // 交易名称
    private String transactionAmount; // 交易金额
    private String insertTime; // 交易时间
    private String statusName; // 状态名称

    public TransactionDetailsData() {

    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
