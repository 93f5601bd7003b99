/*
 * Holds one goods record parsed from goodsInfo JSON and builds the display strings for two kinds
 * of goods. The fields are plain text or int values with getters and setters, filled through the
 * setters after the no-argument constructor. The three methods under the 化纤 marker read through
 * the getters and let null pass into String.format. The three 纱线 methods read the fields directly
 * and pass each part through TextFormatUtil.dashIfEmpty. No method changes state, so the display
 * methods can be called in any order once the fields are set.
 */
package com.pelradex.purchaser.model;

import com.pelradex.purchaser.util.TextFormatUtil;

// <summary>
// 商品详细信息（由 goodsInfo json 解析）
// </summary>
public class GoodsInfoData {

    private String pk; // 商品主键
    /**
     * Kept as the raw int with no range check; if the setter is never called it stays 0, which is
     * none of 1, 2 or 3.
     */
    private int isUpdown; // 上下架状态 1 待上架，2 已上架，3 已下架
    private String productName; // 商品名称
    private String productPk; // 产品主键
    private String varietiesName; // 品种名称
    private String varietiesPk; // 品种主键
    private String seedvarietyName; // 子品种名称
    private String seedvarietyPk; // 子品种主键
    private String seriesName; // 系列
    private String seriesPk; // 系列主键
    private String specName; // 规格
    private String specPk; // 规格主键
    private String specifications; // 规格型号
    private String gradeName; // 等级
    private String gradePk; // 等级主键
    private String batchNumber; // 批号
    private String distinctNumber; // 县号
    private String packNumber; // 包号
    private String warehouseNumber; // 仓库编号
    private String suitRangeDescribe; // 适用范围描述
    private String plantName; // 仓库名称
    private String plantPk; // 仓库主键
    private String wareAddress; // 仓库地址
    private String warePk; // 库位主键
    /**
     * Also a primitive, so an absent value reads as 0 rather than null.
     */
    private int unit; // 包装单位
    /**
     * The three fees stay as the text received; nothing in this class parses, rounds or sums them.
     */
    private String adminFee; // 管理费
    private String loadFee; // 搬运费
    private String packageFee; // 基础包装费
    private String technologyName; // 纱线工艺
    private String materialName; // 物料名称
    private String rawMaterialParentName; // 原料一级名称
    private String rawMaterialName; // 原料二级名称

    /**
     * JSON.parseObject in OrderData.OrderGoodsBean creates instances through this constructor and
     * then fills them by matching JSON keys to the setters.
     */
    public GoodsInfoData() {

    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public int getIsUpdown() {
        return isUpdown;
    }

    public void setIsUpdown(int isUpdown) {
        this.isUpdown = isUpdown;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPk() {
        return productPk;
    }

    public void setProductPk(String productPk) {
        this.productPk = productPk;
    }

    public String getVarietiesName() {
        return varietiesName;
    }

    public void setVarietiesName(String varietiesName) {
        this.varietiesName = varietiesName;
    }

    public String getVarietiesPk() {
        return varietiesPk;
    }

    public void setVarietiesPk(String varietiesPk) {
        this.varietiesPk = varietiesPk;
    }

    public String getSeedvarietyName() {
        return seedvarietyName;
    }

    public void setSeedvarietyName(String seedvarietyName) {
        this.seedvarietyName = seedvarietyName;
    }

    public String getSeedvarietyPk() {
        return seedvarietyPk;
    }

    public void setSeedvarietyPk(String seedvarietyPk) {
        this.seedvarietyPk = seedvarietyPk;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesPk() {
        return seriesPk;
    }

    public void setSeriesPk(String seriesPk) {
        this.seriesPk = seriesPk;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecPk() {
        return specPk;
    }

    public void setSpecPk(String specPk) {
        this.specPk = specPk;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradePk() {
        return gradePk;
    }

    public void setGradePk(String gradePk) {
        this.gradePk = gradePk;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getDistinctNumber() {
        return distinctNumber;
    }

    public void setDistinctNumber(String distinctNumber) {
        this.distinctNumber = distinctNumber;
    }

    public String getPackNumber() {
        return packNumber;
    }

    public void setPackNumber(String packNumber) {
        this.packNumber = packNumber;
    }

    public String getWarehouseNumber() {
        return warehouseNumber;
    }

    public void setWarehouseNumber(String warehouseNumber) {
        this.warehouseNumber = warehouseNumber;
    }

    public String getSuitRangeDescribe() {
        return suitRangeDescribe;
    }

    public void setSuitRangeDescribe(String suitRangeDescribe) {
        this.suitRangeDescribe = suitRangeDescribe;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getPlantPk() {
        return plantPk;
    }

    public void setPlantPk(String plantPk) {
        this.plantPk = plantPk;
    }

    public String getWareAddress() {
        return wareAddress;
    }

    public void setWareAddress(String wareAddress) {
        this.wareAddress = wareAddress;
    }

    public String getWarePk() {
        return warePk;
    }

    public void setWarePk(String warePk) {
        this.warePk = warePk;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public void setAdminFee(String adminFee) {
        this.adminFee = adminFee;
    }

    public String getLoadFee() {
        return loadFee;
    }

    public void setLoadFee(String loadFee) {
        this.loadFee = loadFee;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getTechnologyName() {
        return technologyName;
    }

    public void setTechnologyName(String technologyName) {
        this.technologyName = technologyName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getRawMaterialParentName() {
        return rawMaterialParentName;
    }

    public void setRawMaterialParentName(String rawMaterialParentName) {
        this.rawMaterialParentName = rawMaterialParentName;
    }

    public String getRawMaterialName() {
        return rawMaterialName;
    }

    public void setRawMaterialName(String rawMaterialName) {
        this.rawMaterialName = rawMaterialName;
    }

    /* ----------- 化纤商品显示 ------------- */
    /**
     * 获取商品描述. Same formula as GoodsData: a null name prints "null".
     */
    public String getGoodsDescribe() {
        // Example: product "A" with variety "B" gives "A B"; with variety null it gives "A null".
        return String.format("%s %s", getProductName(), getVarietiesName());
    }

    /**
     * 获取商品规格. Same formula as GoodsData: "specifications(series)", with "--" for an empty
     * series and "" for an empty specification.
     */
    public String getGoodsSpec() {
        String seriesName = getSeriesName();
        String specifications = getSpecifications();

        // Null and "" are treated alike here, so series null or "" both become "--".
        seriesName = seriesName == null || seriesName.isEmpty() ? "--" : seriesName;
        // Turning an empty specification into "" keeps the brackets intact, so "40S" with no
        // series gives "40S(--)" and both empty give "(--)".
        specifications = specifications == null || specifications.isEmpty() ? "" : specifications;

        return String.format("%s(%s)", specifications, seriesName);
    }

    /**
     * 获取商品参数. Same formula as GoodsData: "batch distinct grade".
     */
    public String getGoodsParameter() {
        // Unlike getGoodsSpec, nothing is replaced: batch "B1", distinct null and grade "A" give
        // "B1 null A".
        return String.format("%s %s %s", getBatchNumber(), getDistinctNumber(), getGradeName());
    }

    /* ----------- 纱线商品显示 ------------- */
    /**
     * 纱线商品列表标题：工艺 物料名称. An empty part shows as "--".
     */
    public String getSXGoodsTechnology() {
        // Reads the fields directly rather than the getters. Example: technology "T" with an empty
        // material gives "T --".
        return String.format("%s %s", TextFormatUtil.dashIfEmpty(technologyName),
                TextFormatUtil.dashIfEmpty(materialName));
    }

    /**
     * 纱线商品列表参数：原料二级 规格. The first-level raw material has its own line in the
     * lists. An empty part shows as "--".
     */
    public String getSXGoodsParameter() {
        // Example: raw material "R" with spec "S" gives "R S"; rawMaterialParentName is not used
        // here.
        return String.format("%s %s", TextFormatUtil.dashIfEmpty(rawMaterialName),
                TextFormatUtil.dashIfEmpty(specName));
    }

    /**
     * 纱线商品详情标题：物料名称. The detail page shows technology, raw materials and spec in
     * their own rows. An empty name shows as "--".
     */
    public String getSXGoodsProduct() {
        // Only the material name is used, so technologyName, both raw material names and specName
        // have no effect on this result.
        return TextFormatUtil.dashIfEmpty(materialName);
    }

}
