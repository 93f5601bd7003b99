/*
 * Models an account's credit details together with a list of nested CreditGoodsBean entries. The
 * outer object has accessors only for that list and the contact phone. Each bean is a separate
 * mutable holder: its amounts are doubles, and its rates and dates are strings.
 */
package com.pelradex.purchaser.model;

import java.util.List;

public class MineAccountData {

    private String pk;
    private String memberPk;
    private String companyPk;
    private String financePk;
    private String financeContacts;
    private String creditContacts;
    private String creditAddress;
    private int creditStatus;
    private String source;
    private String creditReason;
    private String creditAuditTime;
    private String creditInsertTime;
    private int isDelete;
    private int isAmount;
    private String creditContactsTel;
    private String companyName;
    private String virtualPayPassword;
    private String processInstanceId;
    private List<CreditGoodsBean> creditGoods;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * it stays null until setCreditGoods is called.
     */
    public List<CreditGoodsBean> getCreditGoods() {
        return creditGoods;
    }

    public void setCreditGoods(List<CreditGoodsBean> creditGoods) {
        this.creditGoods = creditGoods;
    }

    public String getCreditContactsTel() {
        return creditContactsTel;
    }

    public void setCreditContactsTel(String creditContactsTel) {
        this.creditContactsTel = creditContactsTel;
    }

    /**
     * Static nested, so an entry can be created without an outer MineAccountData instance, as a
     * list element needs.
     */
    public static class CreditGoodsBean {
        private String bankPk;
        private String bankAccountNumber;
        private String economicsGoodsPk;
        private String economicsGoodsName;
        private String bank;
        private String sevenRate; //7天利率
        private String totalRate; //最高利率
        private String startTime;
        private String endTime;
        /**
         * The explicit 0 matches Java's default for double, so an entry whose amount is never set
         * reports 0.0 rather than null.
         */
        private double platformAmount = 0; //平台总额度
        private int term;
        private double avaiableAmount = 0; //可用额度
        private String proportion;
        private String pledgeUsedAmount;
        private int goodsType;
        private String bankRate;
        private String pk;


        /**
         * endTime and startTime are raw strings, and no order between them is checked.
         */
        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEconomicsGoodsName() {
            return economicsGoodsName;
        }

        public void setEconomicsGoodsName(String economicsGoodsName) {
            this.economicsGoodsName = economicsGoodsName;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        /**
         * Both amounts are plain doubles, so fractional figures carry binary rounding.
         * avaiableAmount is stored on its own and is not derived from platformAmount.
         */
        public double getPlatformAmount() {
            return platformAmount;
        }

        public void setPlatformAmount(double platformAmount) {
            this.platformAmount = platformAmount;
        }

        /**
         * term is an int and reads 0 when never set.
         */
        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public double getAvaiableAmount() {
            return avaiableAmount;
        }

        public void setAvaiableAmount(double avaiableAmount) {
            this.avaiableAmount = avaiableAmount;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }
    }
}
