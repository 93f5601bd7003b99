/*
 * Builds Retrofit clients for the purchaser API. The OkHttp client retries on connection failure,
 * has a 5-second connect timeout and carries a logging interceptor. The base URL comes from the
 * purchaser.api.url system property or its fallback, with a JSON converter and an RxJava call
 * adapter. Each createRetrofit call builds a new OkHttpClient.
 */
package com.pelradex.purchaser.app;

import java.util.concurrent.TimeUnit;

import com.pelradex.purchaser.network.converter.JsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitFactory {

    /**
     * 接口地址: 系统属性purchaser.api.url, 默认为正式地址
     */
    public static String baseUrl() {
        return System.getProperty("purchaser.api.url", "http://api.shop.example");
    }

    private OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor pass traffic through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        OkHttpClient httpClient = builder.build();

        return httpClient;
    }

    public Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient client = createHttpClient();
        builder.client(client);
        builder.baseUrl(baseUrl());
        builder.addConverterFactory(JsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return builder.build();
    }
}
