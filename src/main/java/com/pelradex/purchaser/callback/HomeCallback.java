/*
 * Callback for home data: version info, banners in three variants (plain, refreshed, loaded),
 * categories, live broadcasts, futures types and lists, a promotion, page changes and a goods
 * list. Each section arrives through its own method, so an implementation can update one section
 * without touching the rest. onGoodsList also reports whether that page is the last one,
 * onPageChanged passes only an index, and onEmpty carries no data.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.BannerData;
import com.pelradex.purchaser.model.CategoryData;
import com.pelradex.purchaser.model.FuturesListData;
import com.pelradex.purchaser.model.FuturesTypeData;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.LiveBroadData;
import com.pelradex.purchaser.model.PromotionActionData;
import com.pelradex.purchaser.model.VersionInfoData;

import java.util.List;

public interface HomeCallback extends BaseCallback {
    void onVersion(VersionInfoData data);
    void onBanners(List<BannerData> datas);
    void onBannerRefresh(List<BannerData> datas);
    void onBannerLoaded(List<BannerData> datas);
    void onCategories(List<CategoryData> datas);
    void onLiveBroadcasts(List<LiveBroadData> datas);
    void onFuturesTypes(List<FuturesTypeData> datas);
    void onFuturesList(List<FuturesListData> datas);
    void onPromotion(PromotionActionData data);
    void onPageChanged(int pageIndex);
    void onGoodsList(List<GoodsData> list, boolean isLastPage);
    void onEmpty();
}
