/*
 * Callback for logistics data that delivers a LogisticsModelData list and a LogisticsErpPriceData
 * list through separate methods.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.LogisticsErpPriceData;
import com.pelradex.purchaser.model.LogisticsModelData;

import java.util.List;

public interface LogisticsCallback extends BaseCallback {
    void onModels(List<LogisticsModelData> datas);
    void onErpPrices(List<LogisticsErpPriceData> datas);
}
