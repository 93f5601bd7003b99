/*
 * Listener for finished requests: onResult gets the tagged HttpResult and may throw SQLException,
 * while onFailure gets the error.
 */
package com.pelradex.purchaser.request;

import com.pelradex.purchaser.model.HttpResult;

import java.sql.SQLException;

public interface ResultListener {
    void onResult(String requestTag, HttpResult result) throws SQLException;

    void onFailure(String requestTag, Throwable error);
}
