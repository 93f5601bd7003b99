package com.pelradex.purchaser.api;

import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.model.BannerData;
import com.pelradex.purchaser.model.CartShopData;
import com.pelradex.purchaser.model.CategoryData;
import com.pelradex.purchaser.model.CollectionStoreData;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.FuturesData;
import com.pelradex.purchaser.model.FuturesTypeData;
import com.pelradex.purchaser.model.GoodsAttrData;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.GoodsYarnBrandData;
import com.pelradex.purchaser.model.HelpMenuData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.LiveBroadData;
import com.pelradex.purchaser.model.LogisticsErpPriceData;
import com.pelradex.purchaser.model.LogisticsModelData;
import com.pelradex.purchaser.model.MineAccountData;
import com.pelradex.purchaser.model.OrderData;
import com.pelradex.purchaser.model.PromotionActionData;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.model.StoreAlbumData;
import com.pelradex.purchaser.model.StoreInfoData;
import com.pelradex.purchaser.model.TransactionDetailsData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.model.VersionInfoData;

import rx.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 请求集合api
 */
public interface PurchaserApi {

    /**
     * 获取公司名称等信息
     */
    @POST("/member/getCompanyBySession")
    Observable<HttpResult<CompanyInfoData>> getCompanyBySession(@QueryMap Map<String, String> params,
                                                                @Body RequestBody model);

    /**
     * 获取短信验证码
     */
    @POST("/member/verificationCode")
    Observable<HttpResult<String>> getVerificationCode(@QueryMap Map<String, String> params,
                                                       @Body RequestBody model);

    /**
     * 修改/忘记登陆密码
     */
    @POST("/member/updatePassword")
    Observable<HttpResult<String>> updatePassword(@QueryMap Map<String, String> params,
                                                  @Body RequestBody model);

    /**
     * 重置登陆密码
     */
    @POST("/member/resetPassword")
    Observable<HttpResult<String>> resetPassword(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);

    /**
     * 校验验证码是否正确
     */
    @POST("/member/checkCode")
    Observable<HttpResult<String>> checkCode(@QueryMap Map<String, String> params,
                                             @Body RequestBody model);

    /**
     * 校验session是否过期
     */
    @POST("/member/verificationSession")
    Observable<HttpResult<String>> verifySession(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);

    /**
     * 注册
     */
    @POST("/member/register")
    Observable<HttpResult<UserLoginData>> register(@QueryMap Map<String, String> params,
                                                   @Body RequestBody model);

    /**
     * 密码登陆
     */
    @POST("/member/login")
    Observable<HttpResult<UserLoginData>> login(@QueryMap Map<String, String> params,
                                                @Body RequestBody model);

    /**
     * 验证码登陆
     */
    @POST("/member/verificationLogin")
    Observable<HttpResult<UserLoginData>> loginByVerificationCode(@QueryMap Map<String, String> params,
                                                                  @Body RequestBody model);

    /**
     * 完善公司信息
     */
    @POST("/member/perfectCompany")
    Observable<HttpResult<UserLoginData>> perfectCompany(@QueryMap Map<String, String> params,
                                                         @Body RequestBody model);


    /**
     * 获取用户信息接口
     */
    @POST("/member/getMember")
    Observable<HttpResult<String>> getMember(@QueryMap Map<String, String> params,
                                             @Body RequestBody model);

    /**
     * 获取token
     */
    @POST("/member/accessToken")
    Observable<HttpResult<AccessTokenData>> getAccessToken(@QueryMap Map<String, String> params,
                                                           @Body RequestBody model);

    /**
     * 设置支付密码
     */
    @POST("/economics/addPayPassword")
    Observable<HttpResult<String>> addPayPassword(@QueryMap Map<String, String> params,
                                                  @Body RequestBody model);

    /**
     * 修改支付密码
     */
    @POST("/economics/editPayPassword")
    Observable<HttpResult<String>> editPayPassword(@QueryMap Map<String, String> params,
                                                   @Body RequestBody model);

    /**
     * 找回支付密码
     */
    @POST("/economics/retrievalPayPassword")
    Observable<HttpResult<String>> retrievePayPassword(@QueryMap Map<String, String> params,
                                                       @Body RequestBody model);

    /**
     * 退出登录
     */
    @POST("/member/doLogout")
    Observable<HttpResult<String>> logout(@QueryMap Map<String, String> params,
                                          @Body RequestBody model);

    /**
     * 获取我的公司列表
     */
    @POST("/shop/searchCompanyList")
    Observable<HttpResult<DataListWrap<CompanyInfoData>>> searchCompanies(@QueryMap Map<String, String> params,
                                                                          @Body RequestBody model);

    /**
     * 获取我的公司详情
     */
    @POST("/shop/getCompany")
    Observable<HttpResult<CompanyInfoData>> getCompany(@QueryMap Map<String, String> params,
                                                       @Body RequestBody model);

    /**
     * 更改公司信息
     */
    @POST("/shop/updateCompany")
    Observable<HttpResult<String>> updateCompany(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);

    /**
     * 添加新公司
     */
    @POST("/shop/addSubCompany")
    Observable<HttpResult<String>> addSubCompany(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);

    /**
     * 删除公司
     */
    @POST("/shop/removeCompanys")
    Observable<HttpResult<String>> removeCompanies(@QueryMap Map<String, String> params,
                                                   @Body RequestBody model);

    /**
     * 获取期货数据
     */
    @POST("/shop/searchFutures")
    Observable<HttpResult<List<FuturesData>>> searchFutures(@QueryMap Map<String, String> params,
                                                            @Body RequestBody model);

    /**
     * 获取期货种类分类
     */
    @POST("/shop/searchFuturesType")
    Observable<HttpResult<List<FuturesTypeData>>> searchFuturesTypes(@QueryMap Map<String, String> params,
                                                                     @Body RequestBody model);

    /**
     * 收藏商品
     */
    @POST("/shop/collectGoods")
    Observable<HttpResult<String>> collectGoods(@QueryMap Map<String, String> params,
                                                @Body RequestBody model);


    /**
     * 批量移除商品
     */
    @POST("/shop/removeGoodsIds")
    Observable<HttpResult<String>> removeGoodsIds(@QueryMap Map<String, String> params,
                                                  @Body RequestBody model);

    /**
     * 保存搜索记录
     */
    @POST("/shop/saveSearchBox")
    Observable<HttpResult<String>> saveSearchBox(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);


    /**
     * 获取营销活动页接口
     */
    @POST("/lottery/luckDrawHomePage")
    Observable<HttpResult<PromotionActionData>> getLuckDrawHomePage(@QueryMap Map<String, String> params,
                                                                    @Body RequestBody model);


    /**
     * C端Banner接口
     */
    @POST("/shop/banner")
    Observable<HttpResult<List<BannerData>>> getBanners(@QueryMap Map<String, String> params,
                                                        @Body RequestBody model);


    /**
     * C端分类检索
     */
    @POST("/shop/searchMemubarManageList")
    Observable<HttpResult<List<CategoryData>>> searchMenubarManageList(@QueryMap Map<String, String> params,
                                                                       @Body RequestBody model);


    /**
     * 获取门店信息
     */
    @POST("/shop/getStoreInfo")
    Observable<HttpResult<StoreInfoData>> getStoreInfo(@QueryMap Map<String, String> params,
                                                       @Body RequestBody model);


    /**
     * C端商品列表
     */
    @POST("/shop/searchGoodsList")
    Observable<HttpResult<DataListWrap<GoodsData>>> searchGoods(@QueryMap Map<String, String> params,
                                                                @Body RequestBody model);


    /**
     * 获取品牌列表
     */
    @POST("/shop/searchBrandsList")
    Observable<HttpResult<List<GoodsAttrData>>> searchBrands(@QueryMap Map<String, String> params,
                                                             @Body RequestBody model);

    /**
     * 获取我的商品品牌
     */
    @POST("/shop/myGoodsBrandList")
    Observable<HttpResult<GoodsYarnBrandData>> getMyGoodsBrands(@QueryMap Map<String, String> params,
                                                                @Body RequestBody model);

    /**
     * 获取品种列表
     */
    @POST("/shop/searchVarietiesList")
    Observable<HttpResult<List<GoodsAttrData>>> searchVarieties(@QueryMap Map<String, String> params,
                                                                @Body RequestBody model);

    /**
     * 获取纱线性能列表
     */
    @POST("/shop/searchSxTechnologyList")
    Observable<HttpResult<List<GoodsAttrData>>> searchSxTechnologies(@QueryMap Map<String, String> params,
                                                                     @Body RequestBody model);

    /**
     * 获取纱线材质列表
     */
    @POST("/shop/searchSxMaterialList")
    Observable<HttpResult<List<GoodsAttrData>>> searchSxMaterials(@QueryMap Map<String, String> params,
                                                                  @Body RequestBody model);

    /**
     * 获取纱线级别列表
     */
    @POST("/shop/searchGradeList")
    Observable<HttpResult<List<GoodsAttrData>>> searchGrades(@QueryMap Map<String, String> params,
                                                             @Body RequestBody model);

    /**
     * 获取纱线规格列表
     */
    @POST("/shop/searchSpecList")
    Observable<HttpResult<List<GoodsAttrData>>> searchSpecs(@QueryMap Map<String, String> params,
                                                            @Body RequestBody model);

    /**
     * 获取纱线规格
     */
    @POST("/shop/getSxSpecList")
    Observable<HttpResult<List<GoodsAttrData>>> getSxSpecs(@QueryMap Map<String, String> params,
                                                           @Body RequestBody model);


    /**
     * 获取销售产品列表
     */
    @POST("/shop/searchProductsList")
    Observable<HttpResult<List<GoodsAttrData>>> searchProducts(@QueryMap Map<String, String> params,
                                                               @Body RequestBody model);


    /**
     * C端商品详情
     */
    @POST("/shop/getGoodDetails")
    Observable<HttpResult<GoodsData>> getGoodDetails(@QueryMap Map<String, String> params,
                                                     @Body RequestBody model);


    /**
     * 直播列表
     */
    @POST("/shop/liveBroadList")
    Observable<HttpResult<DataListWrap<LiveBroadData>>> getLiveBroadList(@QueryMap Map<String, String> params,
                                                                         @Body RequestBody model);


    /**
     * 获取商品涨跌势
     */
    @POST("/shop/searchPriceMovement")
    Observable<HttpResult<DataListWrap<GoodsData>>> searchPriceMovement(@QueryMap Map<String, String> params,
                                                                        @Body RequestBody model);


    /**
     * 获取收藏的商品
     */
    @POST("/shop/collectionGoodsList")
    Observable<HttpResult<DataListWrap<GoodsData>>> getCollectionGoods(@QueryMap Map<String, String> params,
                                                                       @Body RequestBody model);

    /**
     * 获取收藏的公司
     */
    @POST("/shop/collectionCompanyList")
    Observable<HttpResult<DataListWrap<CollectionStoreData>>> getCollectionCompanyList(@QueryMap Map<String, String> params,
                                                                                       @Body RequestBody model);

    /**
     * 收藏门店
     */
    @POST("/shop/collectStore")
    Observable<HttpResult<String>> collectStore(@QueryMap Map<String, String> params,
                                                @Body RequestBody model);


    /**
     * 获取门店相册
     */
    @POST("/shop/searchStoreAlbumByStorePk")
    Observable<HttpResult<DataListWrap<StoreAlbumData>>> searchStoreAlbum(@QueryMap Map<String, String> params,
                                                                          @Body RequestBody model);


    /**
     * 根据购物车的商品Ids获取购物车商品
     */
    @POST("/trade/searchCartListByPks")
    Observable<HttpResult<List<GoodsData>>> searchCartListByPks(@QueryMap Map<String, String> params,
                                                                @Body RequestBody model);


    /**
     * 更新购物车数量
     */
    @POST("/trade/updateCart")
    Observable<HttpResult<String>> updateCart(@QueryMap Map<String, String> params,
                                              @Body RequestBody model);


    /**
     * 获取购物车商品总数
     */
    @POST("/trade/searchCartCounts")
    Observable<HttpResult<String>> getCartCount(@QueryMap Map<String, String> params,
                                                @Body RequestBody model);


    /**
     * 添加购物车
     */
    @POST("/trade/addCart")
    Observable<HttpResult<String>> addCart(@QueryMap Map<String, String> params,
                                           @Body RequestBody model);

    /**
     * 删除购物车
     */
    @POST("/trade/delCart")
    Observable<HttpResult<String>> deleteCart(@QueryMap Map<String, String> params,
                                              @Body RequestBody model);


    /**
     * 获取我的购物车列表
     */
    @POST("/trade/searchCartList")
    Observable<HttpResult<List<CartShopData>>> searchCartList(@QueryMap Map<String, String> params,
                                                              @Body RequestBody model);


    /**
     * 获取物流方式价格
     */
    @POST("/trade/getLogisticsErpPrice")
    Observable<HttpResult<List<LogisticsErpPriceData>>> getLogisticsErpPrice(@QueryMap Map<String, String> params,
                                                                             @Body RequestBody model);


    /**
     * 获取物流方式
     */
    @POST("/trade/searchLogisticsModel")
    Observable<HttpResult<List<LogisticsModelData>>> searchLogisticsModels(@QueryMap Map<String, String> params,
                                                                           @Body RequestBody model);


    /**
     * 提交订单
     */
    @POST("/trade/submitOrder")
    Observable<HttpResult<String>> submitOrder(@QueryMap Map<String, String> params,
                                               @Body RequestBody model);


    /**
     * 更新发票
     */
    @POST("/shop/updateInvoice")
    Observable<HttpResult<String>> updateInvoice(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);


    /**
     * 查询用户订单
     */
    @POST("/trade/searchOrderList")
    Observable<HttpResult<DataListWrap<OrderData>>> searchOrders(@QueryMap Map<String, String> params,
                                                                 @Body RequestBody model);


    /**
     * 查询某订单详情
     */
    @POST("/trade/orderDetails")
    Observable<HttpResult<OrderData>> getOrderDetails(@QueryMap Map<String, String> params,
                                                      @Body RequestBody model);

    /**
     * 获取地址列表
     */
    @POST("/shop/searchAddressList")
    Observable<HttpResult<DataListWrap<ReceiverAddressData>>> searchAddresses(@QueryMap Map<String, String> params,
                                                                              @Body RequestBody model);


    /**
     * 获取地址信息
     */
    @POST("/shop/getAddress")
    Observable<HttpResult<ReceiverAddressData>> getAddress(@QueryMap Map<String, String> params,
                                                           @Body RequestBody model);


    /**
     * 删除地址
     */
    @POST("/shop/delAddress")
    Observable<HttpResult<String>> deleteAddress(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);


    /**
     * 新增地址
     */
    @POST("/shop/addAddress")
    Observable<HttpResult<String>> addAddress(@QueryMap Map<String, String> params,
                                              @Body RequestBody model);


    /**
     * 编辑更新地址
     */
    @POST("/shop/updateAddress")
    Observable<HttpResult<String>> updateAddress(@QueryMap Map<String, String> params,
                                                 @Body RequestBody model);


    /**
     * 查询用户账户详情
     */
    @POST("/economics/lousDetails")
    Observable<HttpResult<MineAccountData>> getAccountDetails(@QueryMap Map<String, String> params,
                                                              @Body RequestBody model);


    /**
     * 查询资金列表
     */
    @POST("/economics/searchFinancesList")
    Observable<HttpResult<DataListWrap<TransactionDetailsData>>> searchFinances(@QueryMap Map<String, String> params,
                                                                                @Body RequestBody model);


    /**
     * 查询用户是否设置交易密码
     */
    @POST("/economics/hasPassword")
    Observable<HttpResult<String>> hasPayPassword(@QueryMap Map<String, String> params,
                                                  @Body RequestBody model);

    /**
     * 检查版本号
     */
    @POST("/member/getVersion")
    Observable<HttpResult<VersionInfoData>> getVersion(@QueryMap Map<String, String> params,
                                                       @Body RequestBody model);


    /**
     * 获取帮助列表
     */
    @POST("/shop/helpList")
    Observable<HttpResult<List<HelpMenuData>>> getHelpList(@QueryMap Map<String, String> params,
                                                           @Body RequestBody model);

    /**
     * 关于我们
     */
    @POST("/shop/aboutUs")
    Observable<HttpResult<String>> getAboutUs(@QueryMap Map<String, String> params,
                                              @Body RequestBody model);
}
