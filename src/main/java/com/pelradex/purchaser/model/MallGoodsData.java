/*
 * Carries one mall listing as flat mutable fields: store, company and brand keys and names, price
 * and weight figures, time bounds and status flags. The exposed fields are reached through
 * getter/setter pairs that store and return values unchanged. No method reads or derives one field
 * from another, so whoever fills the object must keep the fields consistent. Price and weight
 * figures are held as strings, while the status flags are ints.
 */
package com.pelradex.purchaser.model;

public class MallGoodsData {

    /**
     * Null until set; unlike SearchGoodsData, this class gives block no default.
     */
    private String block;
    private String brandName;
    private String brandPk;
    private String companyName;
    private String companyPk;
    private String endTime;
    private String goodsInfo;
    private int insertTime;
    /**
     * The int flags (isDelete, isNewProduct, isOpen, isUpdown, showPricebfOpen) read 0 when never
     * set, the same as an explicit 0.
     */
    private int isDelete;
    private int isNewProduct;
    private int isOpen;
    private int isUpdown;
    private String pk;
    private String pk1;
    private String pk3;
    private String pk4;
    /**
     * price, salePrice, tonPrice, totalWeight and tareWeight are all strings, so no arithmetic or
     * comparison works on them without parsing first, and a missing value stays null rather than
     * 0.
     */
    private String price;
    private String salePrice;
    private int showPricebfOpen;
    private String startTime;
    private String storeName;
    private String storePk;
    private String tareWeight;
    private String tightStock;
    private String tonPrice;
    private int totalBoxes;
    private String totalWeight;
    private String type;
    /**
     * upDown is stored apart from the int isUpdown, and setting one leaves the other unchanged.
     */
    private String upDown;
    private int upTime;
    private int updateTime;
    private int upperWeight;

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPk() {
        return brandPk;
    }

    public void setBrandPk(String brandPk) {
        this.brandPk = brandPk;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPk() {
        return companyPk;
    }

    public void setCompanyPk(String companyPk) {
        this.companyPk = companyPk;
    }

    /**
     * Times are raw strings; nothing here parses them or checks that startTime comes before
     * endTime.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsNewProduct() {
        return isNewProduct;
    }

    public void setIsNewProduct(int isNewProduct) {
        this.isNewProduct = isNewProduct;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getIsUpdown() {
        return isUpdown;
    }

    public void setIsUpdown(int isUpdown) {
        this.isUpdown = isUpdown;
    }

    /**
     * pk is kept apart from storePk, brandPk and companyPk, and nothing here links them.
     */
    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getShowPricebfOpen() {
        return showPricebfOpen;
    }

    public void setShowPricebfOpen(int showPricebfOpen) {
        this.showPricebfOpen = showPricebfOpen;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePk() {
        return storePk;
    }

    public void setStorePk(String storePk) {
        this.storePk = storePk;
    }

    public String getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(String tareWeight) {
        this.tareWeight = tareWeight;
    }

    public String getTonPrice() {
        return tonPrice;
    }

    public void setTonPrice(String tonPrice) {
        this.tonPrice = tonPrice;
    }

    /**
     * Primitive int, so an absent box count reads 0.
     */
    public int getTotalBoxes() {
        return totalBoxes;
    }

    public void setTotalBoxes(int totalBoxes) {
        this.totalBoxes = totalBoxes;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }
}
