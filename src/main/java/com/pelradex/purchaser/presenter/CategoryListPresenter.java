/*
 * Fetches the option lists used to describe goods: brands, products, varieties, specs, grades,
 * technologies, materials, and the SX brands and specs. Each load method sends only the
 * registration token plus its own filters, with no session id, and tags the call. onSuccess maps
 * each tag to one listener method. The listener method names differ from the tags, for example
 * brands go to onAttrs and products to onTypes, so the switch is the place to check which list
 * lands where.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.GoodsAttrCallback;
import com.pelradex.purchaser.model.GoodsYarnBrandData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

import java.util.List;

public class CategoryListPresenter extends ApiTask<GoodsAttrCallback> {

    public CategoryListPresenter(Context context, GoodsAttrCallback listener) {
        super(context, listener);
    }

    public void loadBrands() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        execute(apiService.searchBrands(params.query(), params.body()), "BrandsList");
    }

    public void loadProducts() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        execute(apiService.searchProducts(params.query(), params.body()), "ProductsList");
    }

    /**
     * parentPk is the only filter sent with this request, besides the token.
     */
    public void loadVarieties(String parentPk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("parentPk", parentPk);
        execute(apiService.searchVarieties(params.query(), params.body()), "VarietiesList");
    }

    public void loadSpecs(String parentPk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("parentPk", parentPk);
        execute(apiService.searchSpecs(params.query(), params.body()), "SpecList");
    }

    public void loadGrades() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        execute(apiService.searchGrades(params.query(), params.body()), "GradeList");
    }

    /**
     * Unlike the other loaders, this one sends fixed filters along with the store: block "sx" and
     * auditStatus "2". It asks for a single page starting at offset 0 with limit 1000.
     */
    public void loadSxBrands(String storePk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("block", "sx");
        params.addParam("storePk", storePk);
        params.addParam("auditStatus", "2");
        params.addParam("start", "0");
        params.addParam("limit", "1000");
        execute(apiService.getMyGoodsBrands(params.query(), params.body()), "SXBrandsList");
    }

    public void loadTechnologies() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        execute(apiService.searchSxTechnologies(params.query(), params.body()), "TechnologyList");
    }

    /**
     * flag is sent as the isBlend value in decimal form, so 1 becomes "1", together with parentPk.
     */
    public void loadMaterials(int flag, String parentPk) {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.addParam("isBlend", flag + "");
        params.addParam("parentPk", parentPk);
        execute(apiService.searchSxMaterials(params.query(), params.body()), "MaterialList");
    }

    public void loadSxSpecs() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        execute(apiService.getSxSpecs(params.query(), params.body()), "SXSpecList");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(String action, HttpResult result) {
        // SXBrandsList is handled before the shared cast because its payload is a
        // GoodsYarnBrandData wrapper rather than a List. The wrapper's list is passed to onPrices,
        // and the method returns whether or not the result was OK.
        if (action.equalsIgnoreCase("SXBrandsList")) {
            if (result.isOk()) {
                GoodsYarnBrandData data = (GoodsYarnBrandData) result.getData();
                listener.onPrices(data.getDataList());
            }
            return;
        }

        // Every other tag carries a raw List, which is forwarded unchanged to the listener method
        // that matches its tag.
        List list = (List) result.getData();
        if (result.isOk()) {
            // A tag not named in the switch falls through without any callback.
            switch (action) {
                case "BrandsList":
                    listener.onAttrs(list);
                    break;
                case "ProductsList":
                    listener.onTypes(list);
                    break;
                case "VarietiesList":
                    listener.onSpecs(list);
                    break;
                case "SpecList":
                    listener.onUnits(list);
                    break;
                case "GradeList":
                    listener.onStocks(list);
                    break;
                case "TechnologyList":
                    listener.onColors(list);
                    break;
                case "MaterialList":
                    listener.onSizes(list);
                    break;
                case "SXSpecList":
                    listener.onBrands(list);
                    break;
            }
        }
    }

}
