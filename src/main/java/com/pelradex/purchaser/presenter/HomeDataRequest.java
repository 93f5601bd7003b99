/*
 * Gathers the home screen's data: version info, banners for three positions, the menu bar, a
 * lucky-draw promotion, live broadcast pages, futures types and price series, price movement
 * pages, session verification and the cart count. Most methods build RequestParams with the
 * registration id and call execute with a tag. onSuccess then switches on that tag to call the
 * matching listener method and ignores failed results. Futures take two steps: requestFuturesType
 * reports the type list through onFuturesTypes, then loadFuturesTypes fans out one
 * requestFuturesData call per type and builds named cards before a single onFuturesList callback.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.callback.HomeCallback;
import com.pelradex.purchaser.model.DataListWrap;
import com.pelradex.purchaser.model.FuturesData;
import com.pelradex.purchaser.model.FuturesListData;
import com.pelradex.purchaser.model.FuturesTypeData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.PromotionActionData;
import com.pelradex.purchaser.model.RequestParams;
import com.pelradex.purchaser.model.VersionInfoData;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeDataRequest extends ApiTask<HomeCallback> {

    public HomeDataRequest(Context context, HomeCallback listener) {
        super(context, listener);
    }

    /**
     * The platform name is sent as a fixed "type" parameter, and the reply is delivered as
     * VersionInfoData under the "version" tag.
     */
    public void requestVersion() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("type", "android");
        execute(apiService.getVersion(params.query(), params.body()), "version");
    }

    /**
     * The splash, task and regular banner requests share getBanners and differ only in the
     * position value and the tag. The tag decides which listener method gets the list.
     */
    public void requestSplashAd() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("platform", "3");
        params.addParam("position", "7");
        execute(apiService.getBanners(params.query(), params.body()), "adSplash");
    }

    public void requestBannerTask() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("platform", "3");
        params.addParam("position", "1");
        execute(apiService.getBanners(params.query(), params.body()), "BANNER_TASK");
    }

    public void requestBanner() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("platform", "3");
        params.addParam("position", "6");
        execute(apiService.getBanners(params.query(), params.body()), "adBanner");
    }

    public void requestMenubarManage() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        execute(apiService.searchMenubarManageList(params.query(), params.body()), "menubarManage");
    }

    public void requestLuckDraw() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("activityType", "1");
        execute(apiService.getLuckDrawHomePage(params.query(), params.body()), "luckDraw");
    }

    /**
     * page and length become the start and limit parameters, sent as strings.
     */
    public void requestBroadcastList(String pk, int page, int length) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("livebroadcategoryPk", pk);
        params.addParam("start", "" + page);
        params.addParam("limit", "" + length);
        execute(apiService.getLiveBroadList(params.query(), params.body()), "BroadList");
    }

    public void requestFuturesType() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        execute(apiService.searchFuturesTypes(params.query(), params.body()), "FuturesType");
    }

    /**
     * Returns the Observable instead of passing it to execute. The caller controls subscription,
     * and the result never goes through onSuccess.
     */
    public Observable<HttpResult<List<FuturesData>>> requestFuturesData(String limit, String pk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("days", limit);
        params.addParam("futuresPk", pk);
        return apiService.searchFutures(params.query(), params.body());
    }

    /**
     * Builds one FuturesListData card per type whose price request succeeds, each requested with
     * "30" as the days value. All cards are reported together in one callback.
     */
    public void loadFuturesTypes(final List<FuturesTypeData> datas) {
        final List<FuturesListData> cards = new ArrayList<>();
        final List<String> typeNames = new ArrayList<>();
        // flatMap runs one price request per type on the io scheduler, and results are observed on
        // the Android main thread. This means cards and index are only updated, and the listener
        // only called, on the main thread.
        Observable.from(datas).flatMap(new Func1<FuturesTypeData, Observable<HttpResult<List<FuturesData>>>>() {
            @Override
            public Observable<HttpResult<List<FuturesData>>> call(FuturesTypeData typeData) {
                // The name is recorded when the type is mapped, before its request is created, so
                // typeNames gets one entry per type in mapping order.
                typeNames.add(typeData.getName());
                return requestFuturesData("30", typeData.getPk());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<FuturesData>>>() {
                    // position in typeNames of the next received result
                    int index = 0;

                    @Override
                    public void onNext(HttpResult<List<FuturesData>> result) {
                        collect(result);
                    }

                    @Override
                    public void onCompleted() {
                        // Fires once after every type request has finished, with the cards
                        // collected so far. An empty datas list completes at once, giving an empty
                        // card list.
                        listener.onFuturesList(cards);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onFuturesList(cards);
                    }

                    // Called for each received result. A failed result adds no card but still
                    // advances index, so the next result takes the next name. For example, with
                    // results arriving for types A, B and C and B failing, index goes 0, 1, 2 and
                    // cards hold A and C under their own names.
                    public void collect(HttpResult<List<FuturesData>> result) {
                        if (result.isOk()) {
                            FuturesListData listData = new FuturesListData();
                            listData.setFuturesName(typeNames.get(index));
                            listData.setDatas(result.getData());
                            cards.add(listData);
                        }
                        index++;
                    }
                });
    }

    /**
     * home is sent as the isHome string. The reply is paged, and its last-page flag is worked out
     * like the one in the company list.
     */
    public void requestPriceMovement(String home, int page, int length) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("isHome", home);
        params.addParam("start", "" + page);
        params.addParam("limit", "" + length);
        execute(apiService.searchPriceMovement(params.query(), params.body()), "PRICE_MOVEMENT_TASK");
    }

    /**
     * Here the session id is sent as a named parameter rather than through setQuerySessionId.
     */
    public void requestVerifySession() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("sessionId", appSession.getSessionId());
        execute(apiService.verifySession(params.query(), params.body()), "verifySession");
    }

    public void requestSearchCount(String type) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        params.addParam("cartType", type);
        execute(apiService.getCartCount(params.query(), params.body()), "searchCount");
    }

    /**
     * switch on a String is case-sensitive, unlike the equalsIgnoreCase checks used in the other
     * request classes. A success result with an unmatched tag is dropped without a callback.
     */
    @Override
    protected void onSuccess(String apiTag, HttpResult result) {
        if (result.isOk()) {
            switch (apiTag) {
                case "verifySession": {
                    // A valid session brings no data back, so onEmpty only signals that the call
                    // succeeded.
                    listener.onEmpty();
                    break;
                }
                case "adSplash": {
                    listener.onBanners((List) result.getData());
                    break;
                }
                case "adBanner": {
                    listener.onBannerRefresh((List) result.getData());
                    break;
                }
                case "BANNER_TASK": {
                    listener.onBannerLoaded((List) result.getData());
                    break;
                }
                case "menubarManage": {
                    listener.onCategories((List) result.getData());
                    break;
                }
                case "luckDraw": {
                    PromotionActionData actionData = (PromotionActionData) result.getData();
                    listener.onPromotion(actionData);
                    break;
                }
                case "version": {
                    VersionInfoData versionInfoData = (VersionInfoData) result.getData();
                    listener.onVersion(versionInfoData);
                    break;
                }
                case "FuturesType": {
                    listener.onFuturesTypes((List<FuturesTypeData>) result.getData());
                    break;
                }
                case "BroadCategory": {
                    break;
                }
                case "BroadList": {
                    DataListWrap list = (DataListWrap) result.getData();
                    listener.onLiveBroadcasts(list.getDataList());
                    break;
                }
                case "PRICE_MOVEMENT_TASK": {
                    DataListWrap list = (DataListWrap) result.getData();
                    int cPage = list.getNextPage();
                    int tPage = list.getTotalPage();
                    // The last-page flag is true when nextPage equals totalPage; for example, page
                    // 5 of 5 reports true.
                    listener.onGoodsList(list.getDataList(), cPage == tPage);
                    break;
                }
                case "searchCount": {
                    // The cart count arrives as a JSON string. fastjson's getIntValue returns 0
                    // when "count" is absent, and {"count":5} reports 5.
                    String json = (String) result.getData();
                    JSONObject object = JSON.parseObject(json);
                    int count = object.getIntValue("count");
                    listener.onPageChanged(count);
                    break;
                }
            }
        }
    }

}
