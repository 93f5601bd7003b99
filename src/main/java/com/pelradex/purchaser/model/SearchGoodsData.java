/*
 * Collects the filter and sort choices for a goods search as mutable string fields, plus block,
 * which starts as "cf", and a store-goods flag that starts as false. Two bulk setters fill either
 * the fiber attribute set or the yarn attribute set. Each overwrites searchKey and brandPk but
 * leaves the other set's fields as they were. clearData empties the sort and attribute fields
 * while keeping the status, time, batch, type, store and block settings, so calling it first stops
 * old filters carrying over when switching between fiber and yarn searches.
 */
package com.pelradex.purchaser.model;

public class SearchGoodsData {

    //排序字段
    private String orderName;
    //排序类型
    private String orderType;
    //产品代号
    private String productPk;
    //工艺pk
    private String technologyPk;
    //纱支规格
    private String specPk;
    //品牌pk
    private String brandPk;
    //系列pk
    private String seriesPk;
    //品种pk
    private String varietiesPk;
    //品种pk
    private String seedvarietiesPk;
    //等级
    private String gradePk;
    //原料代号
    private String rawMaterialParentPk;
    //材质/原料名称
    private String rawMaterialPk;
    //条件查询关键字
    private String searchKey;
    //在售/下架
    private String isOpen;
    //上架/下架状态
    private String isUpdown;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //批次号
    private String batchNumber;
    //上架类型
    private String type;
    // 店铺Id
    private String storePk;

    // 是板块
    private String block = "cf";

    // 搜索商家下的商品
    private boolean searchStoreGoods = false;

    /**
     * Starts as "cf" rather than null, so a search carries that block unless setBlock replaces it;
     * clearData does not reset it.
     */
    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProductPk() {
        return productPk;
    }

    public void setProductPk(String productPk) {
        this.productPk = productPk;
    }

    public String getSpecPk() {
        return specPk;
    }

    public void setSpecPk(String specPk) {
        this.specPk = specPk;
    }

    public String getSeriesPk() {
        return seriesPk;
    }

    public void setSeriesPk(String seriesPk) {
        this.seriesPk = seriesPk;
    }

    public String getVarietiesPk() {
        return varietiesPk;
    }

    public void setVarietiesPk(String varietiesPk) {
        this.varietiesPk = varietiesPk;
    }

    public String getSeedvarietiesPk() {
        return seedvarietiesPk;
    }

    public void setSeedvarietiesPk(String seedvarietiesPk) {
        this.seedvarietiesPk = seedvarietiesPk;
    }

    public String getBrandPk() {
        return brandPk;
    }

    public void setBrandPk(String brandPk) {
        this.brandPk = brandPk;
    }

    public String getGradePk() {
        return gradePk;
    }

    public void setGradePk(String gradePk) {
        this.gradePk = gradePk;
    }

    public String getTechnologyPk() {
        return technologyPk;
    }

    public void setTechnologyPk(String technologyPk) {
        this.technologyPk = technologyPk;
    }

    public String getRawMaterialParentPk() {
        return rawMaterialParentPk;
    }

    public void setRawMaterialParentPk(String rawMaterialParentPk) {
        this.rawMaterialParentPk = rawMaterialParentPk;
    }

    public String getRawMaterialPk() {
        return rawMaterialPk;
    }

    public void setRawMaterialPk(String rawMaterialPk) {
        this.rawMaterialPk = rawMaterialPk;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * isOpen and isUpdown are strings here, unlike the int flags of the same names in
     * MallGoodsData, so values copied between the two classes must be converted.
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsUpdown() {
        return isUpdown;
    }

    public void setIsUpdown(String isUpdown) {
        this.isUpdown = isUpdown;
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

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStorePk() {
        return storePk;
    }

    public void setStorePk(String storePk) {
        this.storePk = storePk;
    }

    /**
     * Starts as false and is stored apart from storePk, so setting a storePk does not turn this
     * on.
     */
    public boolean isSearchStoreGoods() {
        return searchStoreGoods;
    }

    public void setSearchStoreGoods(boolean searchStoreGoods) {
        this.searchStoreGoods = searchStoreGoods;
    }

    /**
     * Sets searchKey, brandPk, productPk, varietiesPk, seriesPk and gradePk. technologyPk,
     * rawMaterialParentPk, rawMaterialPk, specPk and seedvarietiesPk keep any earlier value, so
     * filters from a previous yarn search remain unless clearData ran first.
     */
    public void setSearchFiberGoodsAttrs(String searchKey, String brandPk, String productPk,
                                         String varietiesPk, String seriesPk, String gradePk) {
        this.searchKey = searchKey;
        this.brandPk = brandPk;
        this.productPk = productPk;
        this.varietiesPk = varietiesPk;
        this.seriesPk = seriesPk;
        this.gradePk = gradePk;
    }

    /**
     * Overwrites searchKey and brandPk and leaves productPk, varietiesPk, seriesPk, gradePk and
     * seedvarietiesPk untouched. For example, after setSearchFiberGoodsAttrs with gradePk "A" and
     * then this call, gradePk is still "A".
     */
    public void setSearchYarnGoodsAttrs(String searchKey, String brandPk, String technologyPk,
                                        String rawMaterialParentPk, String rawMaterialPk, String specPk) {
        this.searchKey = searchKey;
        this.brandPk = brandPk;
        this.technologyPk = technologyPk;
        this.rawMaterialParentPk = rawMaterialParentPk;
        this.rawMaterialPk = rawMaterialPk;
        this.specPk = specPk;
    }

    /**
     * Sets 13 fields to empty strings, not null, so a cleared object differs from a new one, whose
     * fields are null; RequestParams.addParam skips both null and empty values, so either state
     * adds no param there. isOpen, isUpdown, startTime, endTime, batchNumber, type, storePk, block
     * and searchStoreGoods survive the reset.
     */
    public void clearData() {
        orderName = "";
        orderType = "";
        productPk = "";
        specPk = "";
        seriesPk = "";
        varietiesPk = "";
        seedvarietiesPk = "";
        brandPk = "";
        gradePk = "";
        searchKey = "";
        technologyPk = "";
        rawMaterialParentPk = "";
        rawMaterialPk = "";
    }
}
