package com.pelradex.purchaser.model;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.util.DesCryptoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pelsatix.android.logging.DebugLog;
import me.pelsatix.android.util.Md5Util;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestParams {

    private static final String SESSION_ID = "sessionId";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_SIGN = "sign";
    // 请求在哪种平台
    private static final String PARAM_F = "platform";
    // 版本
    private static final String PARAM_V = "version";

    private Map<String, String> params;

    private Map<String, String> signMap;
    private Map<String, String> queryMap;

    /**
     * Constructs a new empty {@code RequestParams} instance.
     */
    public RequestParams() {
        this(null);
    }

    /**
     * Constructs a new {@code RequestParams} instance and initialize with the
     * specified token.
     *
     * @param token authentication token
     */
    public RequestParams(String token) {
        params = new HashMap<>();
        signMap = new HashMap<>();
        queryMap = new HashMap<>();
        if (token != null && token.length() > 0) {
            queryMap.put(PARAM_TOKEN, token);
            signMap.put(PARAM_TOKEN, token);
        }
    }

    public void setQueryToken(String token) {
        if (token != null && token.length() > 0) {
            queryMap.put(PARAM_TOKEN, token);
            signMap.put(PARAM_TOKEN, token);
        }
    }

    public void setQuerySessionId(String sessionId) {
        if (sessionId != null && sessionId.length() > 0) {
            queryMap.put(SESSION_ID, sessionId);
            signMap.put(SESSION_ID, sessionId);
        }
    }

    /**
     * Adds a key/value string pair to the params.
     *
     * @param key   the key name for the new param.
     * @param value the value string for the new param.
     */
    public void addParam(String key, String value) {
        if (value != null && value.length() > 0) {
            params.put(key, value);
            signMap.put(key, value);
        }
    }

    private String generateContent() {
        String data = JSON.toJSONString(params);
        String encryptData = null;
        try {
            encryptData = DesCryptoUtil.encryptAndEncode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.d("encodeData", data);
        return encryptData;
    }

    public RequestBody body() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("encodeData", generateContent());
        return builder.build();
    }

    public Map<String, String> query() {
        String sign = generateSign();
        if (sign != null && sign.length() > 0) {
            queryMap.put(PARAM_SIGN, sign);
        }
        return queryMap;
    }

    /**
     * Joins the non-empty sign entries as key=value pairs sorted by key,
     * separated by '&amp;', and returns the upper-case MD5 of that string.
     */
    public String generateSign() {
        if (signMap.isEmpty()) {
            return "";
        }
        List<String> paramsList = new ArrayList<>(signMap.keySet());
        Collections.sort(paramsList);

        StringBuilder data = new StringBuilder();
        for (String key : paramsList) {
            String value = signMap.get(key);
            if (value != null && value.length() > 0) {
                data.append(key).append("=").append(value).append("&");
            }
        }
        String signString = data.toString();
        if (signString.endsWith("&")) {
            signString = signString.substring(0, signString.length() - 1);
        }
        String sign = Md5Util.md5(signString).toUpperCase();
        DebugLog.d("signString", sign);

        return sign;
    }

}
