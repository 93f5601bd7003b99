/*
 * Holds one goods item: keys, names, fees, prices, stock, store and logistics values, mostly as
 * text. Calling setGoodsInfo with a JSON string parses it with fastjson into a GoodsInfoData,
 * which is stored both as goodsInfoData and as goods. While goodsInfoData is non-null, most name,
 * key and fee getters read from it instead of their own fields, so values given to their setters
 * stay hidden. Some getters put placeholders in place of missing values, and the composite getters
 * build display strings and a price change from the other getters.
 */
package com.pelradex.purchaser.model;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.util.TextFormatUtil;

// <summary>
// 商品信息数据模型
// </summary>
public class GoodsData {

    private String pk; // 商品主键

    private String warehouseNumber; // 仓库编号

    private String type; // 商品类型
    /**
     * This is a plain int with no default other than 0; nothing in this class reads it beyond its
     * accessors.
     */
    private int isOpen;
    private int isUpdown; // 是否涨跌幅
    private String plantName; // 仓库名称
    /**
     * Read by getIsFiberMallGoods, where null counts as true.
     */
    private String block; //板块
    private String upDown; // 涨跌幅
    private String adminFee; // 管理费


    /* 产品信息 */
    private String goodsInfo; // 商品信息json
    /**
     * The parsed form of goodsInfo; when non-null it takes priority in every delegating getter. It
     * can also be set directly, and that does not touch goods or goodsInfo.
     */
    private GoodsInfoData goodsInfoData;
    /**
     * Set to the same parsed object as goodsInfoData only by setGoodsInfo. setGoodsInfoData leaves
     * it unchanged, so the two fields can point at different objects.
     */
    private GoodsInfoData goods;

    /**
     * Kept apart from goodsPk; each has its own accessors, and neither is filled from
     * goodsInfoData.
     */
    private String goodPk;

    private String loadFee;// 搬运费

    private String packageFee;//基础包装费

    private String productName; // 商品名称
    private String brandName; // 品牌名称
    private String varietiesName; // 品种名称
    private String seedvarietyName; // 品种名称
    private String seriesName; // 系列
    private String specName; // 规格
    private String gradeName; // 等级
    private String batchNumber; // 批号

    private String distinctNumber; // 县号
    private String packNumber; // 包号
    private String purposeDescribe; // 用途描述
    private String suitRangeDescribe; // 适用范围描述
    /**
     * Both doubles start at 0 and are returned as stored; no getter falls back to goodsInfoData
     * for them.
     */
    private double upperWeight; // 上限重量
    private double tightStock; // 紧缺库存

    /* 供应商 */
    private String companyName; // 店铺名称
    private String storeName;// 仓库名称
    private String supplierName;// 供应商


    /* 时间 */
    private String startTime; // 开始时间
    private String endTime; // 结束时间
    private String updateTime; // 更新时间


    /* 价格 */
    private String price; // 商品现价
    private String increasePrice;
    private int showPricebfOpen; //是否隐藏价格
    private String salePrice; //代卖价格
    private String yesterdayPrice; // 商品昨日价格
    private String tonPrice; // 商品每吨价

    private String specifications;
    private String goodsPk;
    private String goodsUpdateTime;
    private String weight; // 每件重量(不是库存重量)
    private String totalWeight;

    private String tareWeight;
    private String companyPk;
    private String specPk;
    private String productPk;
    private String brandPk;
    private String storePk;
    private String supplierPk;

    private String seriesPk;
    private String varietiesPk;
    private String seedvarietyPk;
    private String warePk;
    private String wareName;
    private String gradePk;

    /* 点击数量集合对象 */
    private int totalBoxes;// 总件数
    private int boxes; // 箱数
    private int unit;
    private String unitName;

    private String contactsTel; // 联系电话
    private String headPortrait; // 仓库图片(系列商品封面图片)
    private int collectCompanysNum; // 收藏店铺数量
    private int collectGoodsNum; // 收藏商品数量
    /**
     * Starts at 0 and changes only through setIsCollected.
     */
    private int isCollected=0;
    private int isNewProduct; // 是否新商品
    private String plantPk; // 仓库主键
    private String qq; // 仓库QQ
    private String wareAddress; // 仓库地址
    private String cartPk;
    //物流分组
    private double logisticsPrice=0; // 费用
    private double logisticsTotalPrice=0; // 总费用
    /**
     * Starts at 3, not 0, when no value has been set.
     */
    private int logisticsType = 3;
    private String logisticsStepInfoPk;
    /**
     * 构造函数
     */
    public GoodsData() {

    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }
    /**
     * A missing block counts as true. Otherwise only the text "cf" in any letter case gives true,
     * so "CF" gives true and an empty block gives false.
     */
    public boolean getIsFiberMallGoods() {
        if(this.block==null){
            return true;
        }else{
            return "cf".equalsIgnoreCase(this.block);
        }
    }
    /**
     * Reads the parsed goodsInfoData whenever it exists, even if that value is null, and falls
     * back to the local field only when no goods info was parsed. Every getter here written as
     * goodsInfoData != null ? parsed : local follows the same rule.
     */
    public String getVarietiesName() {
        if(goodsInfoData!=null){
            return goodsInfoData.getVarietiesName();
        }else {
            return varietiesName;
        }
    }

    /**
     * The value stored here is seen through getVarietiesName only while goodsInfoData is null; the
     * other setters paired with delegating getters behave the same way.
     */
    public void setVarietiesName(String varietiesName) {
        this.varietiesName = varietiesName;
    }
    /**
     * getChangeAmount also reads this; there, null or empty means the change is 0.
     */
    public String getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(String yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    /**
     * Follows the same parsed-first rule; getGoodsSpec builds on this result.
     */
    public String getSpecifications() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSpecifications();
        }else {
            return specifications;
        }
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getGoodsPk() {
        return goodsPk;
    }

    public void setGoodsPk(String goodsPk) {
        this.goodsPk = goodsPk;
    }

    public String getGoodsUpdateTime() {
        return goodsUpdateTime;
    }

    public void setGoodsUpdateTime(String goodsUpdateTime) {
        this.goodsUpdateTime = goodsUpdateTime;
    }

    public String getGradeName() {
        if(goodsInfoData!=null){
            return goodsInfoData.getGradeName();
        }else {
            return gradeName;
        }
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Holds raw text. getChangeAmount parses it as a double, so it should hold a number or be
     * empty.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getSpecName() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSpecName();
        }else {
            return specName;
        }
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSeriesName() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSeriesName();
        }else {
            return seriesName;
        }
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getProductName() {
        if(goodsInfoData!=null){
            return goodsInfoData.getProductName();
        }else {
            return productName;
        }
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Stores the raw text first and then parses it. A malformed string makes the fastjson parse
     * throw after goodsInfo has changed but before goodsInfoData has. A null argument stores null
     * but keeps any goodsInfoData and goods parsed earlier, so the delegating getters go on
     * reading the old values.
     */
    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
        if (goodsInfo != null) {
            // Replaces goodsInfoData, so every delegating getter switches to the parsed values
            // from here on.
            goodsInfoData = JSON.parseObject(goodsInfo, GoodsInfoData.class);
            // Keeps goods pointing at the same parsed object as goodsInfoData.
            setGoods(goodsInfoData);
        }
    }

    public GoodsInfoData getGoodsInfoData() {
        return goodsInfoData;
    }

    /**
     * Replaces the object directly. Passing null sends the delegating getters back to the local
     * fields, while goods and goodsInfo keep their values.
     */
    public void setGoodsInfoData(GoodsInfoData goodsInfoData) {
        this.goodsInfoData = goodsInfoData;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getWarehouseNumber() {
        if(goodsInfoData!=null){
            return goodsInfoData.getWarehouseNumber();
        }else {
            return warehouseNumber;
        }
    }

    public void setWarehouseNumber(String warehouseNumber) {
        this.warehouseNumber = warehouseNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Shows a null or empty brandName as "--". Unlike most name getters, it never reads
     * goodsInfoData.
     */
    public String getBrandName() {
        if (brandName != null && !brandName.isEmpty()) {
            return this.brandName;
        } else {
            return "--";
        }
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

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

    public double getUpperWeight() {
        return upperWeight;
    }

    public void setUpperWeight(double upperWeight) {
        this.upperWeight = upperWeight;
    }

    public String getSuitRangeDescribe() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSuitRangeDescribe();
        }else {
            return suitRangeDescribe;
        }
    }

    public void setSuitRangeDescribe(String suitRangeDescribe) {
        this.suitRangeDescribe = suitRangeDescribe;
    }

    /**
     * The "--" placeholder applies only to the local field. A parsed goodsInfoData value comes
     * back as is, including null or empty.
     */
    public String getPlantName() {
        if(goodsInfoData!=null){
            return goodsInfoData.getPlantName();
        }else {
            if (plantName != null && !plantName.isEmpty()) {
                return this.plantName;
            } else {
                return "--";
            }
        }
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getTightStock() {
        return tightStock;
    }

    public void setTightStock(double tightStock) {
        this.tightStock = tightStock;
    }

    public String getSeedvarietyPk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSeedvarietyPk();
        }else {
            return seedvarietyPk;
        }
    }

    public void setSeedvarietyPk(String seedvarietyPk) {
        this.seedvarietyPk = seedvarietyPk;
    }

    public String getWarePk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getWarePk();
        }else {
            return warePk;
        }
    }

    public void setWarePk(String warePk) {
        this.warePk = warePk;
    }

    // ============== 店铺 ==============
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getShowPricebfOpen() {
        return showPricebfOpen;
    }

    public void setShowPricebfOpen(int showPricebfOpen) {
        this.showPricebfOpen = showPricebfOpen;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getPurposeDescribe() {
        return purposeDescribe;
    }

    public void setPurposeDescribe(String purposeDescribe) {
        this.purposeDescribe = purposeDescribe;
    }

    public String getSpecPk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSpecPk();
        }else {
            return specPk;
        }
    }

    public void setSpecPk(String specPk) {
        this.specPk = specPk;
    }

    public String getCompanyPk() {
        return companyPk;
    }

    public void setCompanyPk(String companyPk) {
        this.companyPk = companyPk;
    }

    /**
     * Only the local fallback goes through TextFormatUtil.dashIfEmpty; the parsed value is
     * returned unchanged.
     */
    public String getPackNumber() {
        if(goodsInfoData!=null){
            return goodsInfoData.getPackNumber();
        }else {
            return TextFormatUtil.dashIfEmpty(packNumber);
        }

    }

    public void setPackNumber(String packNumber) {
        this.packNumber = packNumber;
    }

    /**
     * Follows the same split as getPackNumber: only the local batch number passes through
     * TextFormatUtil.dashIfEmpty.
     */
    public String getBatchNumber() {
        if(goodsInfoData!=null){
            return goodsInfoData.getBatchNumber();
        }else {
            return TextFormatUtil.dashIfEmpty(batchNumber);
        }

    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    /**
     * Turns a null local value into an empty string, so getGoodsParameter prints nothing for it in
     * that branch. The parsed value comes back without this conversion.
     */
    public String getDistinctNumber() {
        if(goodsInfoData!=null){
            return goodsInfoData.getDistinctNumber();
        }else {
            if(distinctNumber==null){
                return "";
            }
            return distinctNumber;

        }
    }

    public void setDistinctNumber(String distinctNumber) {
        this.distinctNumber = distinctNumber;
    }

    public String getProductPk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getProductPk();
        }else {
            return productPk;
        }
    }

    public void setProductPk(String productPk) {
        this.productPk = productPk;
    }

    public String getBrandPk() {
        return brandPk;
    }

    public void setBrandPk(String brandPk) {
        this.brandPk = brandPk;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSeriesPk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSeriesPk();
        }else {
            return seriesPk;
        }
    }

    public void setSeriesPk(String seriesPk) {
        this.seriesPk = seriesPk;
    }

    public String getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(String tareWeight) {
        this.tareWeight = tareWeight;
    }

    public String getVarietiesPk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getVarietiesPk();
        }else {
            return varietiesPk;
        }
    }

    public void setVarietiesPk(String varietiesPk) {
        this.varietiesPk = varietiesPk;
    }

    public String getSeedvarietyName() {
        if(goodsInfoData!=null){
            return goodsInfoData.getSeedvarietyName();
        }else {
            return seedvarietyName;
        }
    }

    public void setSeedvarietyName(String seedvarietyName) {
        this.seedvarietyName = seedvarietyName;
    }

    public String getStorePk() {
        return storePk;
    }

    public void setStorePk(String storePk) {
        this.storePk = storePk;
    }

    public String getGradePk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getGradePk();
        }else {
            return gradePk;
        }
    }

    public void setGradePk(String gradePk) {
        this.gradePk = gradePk;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Returns an int from either source; with no parsed info and no setUnit call, the result is 0.
     */
    public int getUnit() {
        if(goodsInfoData!=null){
            return goodsInfoData.getUnit();
        }else {
            return unit;
        }
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTonPrice() {
        return tonPrice;
    }

    public void setTonPrice(String tonPrice) {
        this.tonPrice = tonPrice;
    }

    public int getIsUpdown() {
        return isUpdown;
    }
    public void setIsUpdown(int isUpdown) {
        this.isUpdown = isUpdown;
    }

    public int getTotalBoxes() {
        return totalBoxes;
    }

    public void setTotalBoxes(int totalBoxes) {
        this.totalBoxes = totalBoxes;
    }

    /* ----------- 独有 -------------*/
    /**
     * 获取商品描述
     */
    public String getGoodsDescribe() {
        // Joins the product and varieties names with one space, each taken through its delegating
        // getter. String.format prints a null argument as "null", so a product "A" with no
        // varieties name gives "A null".
        return String.format("%s %s", getProductName(), getVarietiesName());
    }

    /**
     * 获取商品规格
     */
    public String getGoodsSpec() {
        String seriesName = getSeriesName();
        String specifications = getSpecifications();

        // A missing series becomes "--", but missing specifications become an empty string. So
        // spec "40S" with no series gives "40S(--)", and both missing give "(--)".
        seriesName = seriesName == null || seriesName.isEmpty() ? "--" : seriesName;
        specifications = specifications == null || specifications.isEmpty() ? "" : specifications;

        return String.format("%s(%s)", specifications, seriesName);
    }

    /**
     * 获取涨跌数值
     */
    public double getChangeAmount() {
        String price = getPrice();
        // A null or empty current price counts as "0", so Double.valueOf does not fail on it. Any
        // other non-numeric text still throws NumberFormatException.
        price = price == null || price.isEmpty() ? "0" : price;
        double _price = Double.valueOf(price);

        String yesterdayPrice = getYesterdayPrice();
        // The local price variable is reused here. With no yesterday price it keeps the current
        // price text, which makes the change 0. Examples: price "12.5" and yesterday "10" give
        // 2.5; an empty price and yesterday "3" give -3.
        price = yesterdayPrice == null || yesterdayPrice.isEmpty() ? price : yesterdayPrice;
        double _yesterdayPrice = Double.valueOf(price);

        return _price - _yesterdayPrice;
    }

    /**
     * 获取商品参数
     */
    public String getGoodsParameter() {
        // Joins batch number, distinct number and grade name with single spaces. Each comes from
        // its delegating getter, so the placeholders and parsed values apply, and a null grade
        // name prints as "null".
        return String.format("%s %s %s", getBatchNumber(), getDistinctNumber(), getGradeName());
    }

    public int getCollectCompanysNum() {
        return collectCompanysNum;
    }

    public void setCollectCompanysNum(int collectCompanysNum) {
        this.collectCompanysNum = collectCompanysNum;
    }

    public int getCollectGoodsNum() {
        return collectGoodsNum;
    }

    public void setCollectGoodsNum(int collectGoodsNum) {
        this.collectGoodsNum = collectGoodsNum;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getIsNewProduct() {
        return isNewProduct;
    }

    public void setIsNewProduct(int isNewProduct) {
        this.isNewProduct = isNewProduct;
    }

    public String getPlantPk() {
        if(goodsInfoData!=null){
            return goodsInfoData.getPlantPk();
        }else {
            return plantPk;
        }
    }

    public void setPlantPk(String plantPk) {
        this.plantPk = plantPk;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * Unlike the other delegating getters, both branches go through TextFormatUtil.dashIfEmpty, so
     * parsed and local addresses are treated alike.
     */
    public String getWareAddress() {
        if(goodsInfoData!=null){
            return TextFormatUtil.dashIfEmpty(goodsInfoData.getWareAddress());
        }else {
            return TextFormatUtil.dashIfEmpty(wareAddress);
        }

    }

    public void setWareAddress(String wareAddress) {
        this.wareAddress = wareAddress;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * Returns what setGoodsInfo last parsed or setGoods last stored. The delegating getters read
     * goodsInfoData, not this field.
     */
    public GoodsInfoData getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfoData goods) {
        this.goods = goods;
    }

    public String getGoodPk() {
        return goodPk;
    }

    public void setGoodPk(String goodPk) {
        this.goodPk = goodPk;
    }

    /**
     * Fee values stay text from either source; this getter and the load and package fee getters
     * all use the parsed-first rule.
     */
    public String getAdminFee() {
        if(goodsInfoData!=null){
            return goodsInfoData.getAdminFee();
        }else {
            return adminFee;
        }
    }

    public void setAdminFee(String adminFee) {
        this.adminFee = adminFee;
    }

    public String getLoadFee() {
        if(goodsInfoData!=null){
            return goodsInfoData.getLoadFee();
        }else {
            return loadFee;
        }
    }

    public void setLoadFee(String loadFee) {
        this.loadFee = loadFee;
    }

    public String getPackageFee() {
        if(goodsInfoData!=null){
            return goodsInfoData.getPackageFee();
        }else {
            return packageFee;
        }
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierPk() {
        return supplierPk;
    }

    public void setSupplierPk(String supplierPk) {
        this.supplierPk = supplierPk;
    }

    public int getBoxes() {
        return boxes;
    }

    public void setBoxes(int boxes) {
        this.boxes = boxes;
    }

    public String getCartPk() {
        return cartPk;
    }

    public void setCartPk(String cartPk) {
        this.cartPk = cartPk;
    }


    /**
     * Starts at 0; the total below also starts at 0 and is stored apart from it, not derived from
     * it.
     */
    public double getLogisticsPrice() {
        return logisticsPrice;
    }

    public void setLogisticsPrice(double logisticsPrice) {
        this.logisticsPrice = logisticsPrice;
    }

    public double getLogisticsTotalPrice() {
        return logisticsTotalPrice;
    }

    public void setLogisticsTotalPrice(double logisticsTotalPrice) {
        this.logisticsTotalPrice = logisticsTotalPrice;
    }

    public int getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(int logisticsType) {
        this.logisticsType = logisticsType;
    }

    public String getLogisticsStepInfoPk() {
        return logisticsStepInfoPk;
    }

    public void setLogisticsStepInfoPk(String logisticsStepInfoPk) {
        this.logisticsStepInfoPk = logisticsStepInfoPk;
    }
}
