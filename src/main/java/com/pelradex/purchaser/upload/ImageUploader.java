/*
 * Uploads a local file as the raw body of a POST to the server's /upload/image path and reports
 * the returned image address on the main thread. One shared instance holds the OkHttp client, a
 * main-looper Handler and a single callback. init must run before a result arrives, because
 * postSuccess and postError post through that handler. The request runs on OkHttp's threads, and
 * its JSON reply is parsed into HttpResult<String>. Every outcome ends in exactly one of the two
 * callback methods.
 */
package com.pelradex.purchaser.upload;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelradex.purchaser.app.RetrofitFactory;
import com.pelradex.purchaser.model.HttpResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传: 把本地图片提交到服务器(POST /upload/image), 服务器返回图片的访问地址
 */
public class ImageUploader {

    /**
     * Created lazily by getInstance and shared by all callers, so they also share the one handler
     * and callback.
     */
    private static ImageUploader instance;

    private final OkHttpClient httpClient;
    /**
     * Set by init; postSuccess and postError need it to reach the main thread.
     */
    private Handler handler;
    /**
     * Read on the main thread when a result is delivered, so the result goes to the callback set
     * last; if it is null, the result is dropped.
     */
    private UploadCallback callback;

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    private ImageUploader() {
        // Only connect and write timeouts are set; the write timeout bounds the time spent sending
        // the file body.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 初始化, 上传结果在主线程回调
     *
     * @param context Context
     */
    public void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 上传图片
     *
     * @param filePath  本地图片路径
     * @param key       保存的文件名, 为空时由服务器生成
     * @param imageView 图片控件(本服务不使用)
     * @param token     上传凭证(本服务不需要)
     */
    public void upload(String filePath, String key, ImageView imageView, String token) {
        // The path is appended to the base URL as text, so a base of .../api gives
        // .../api/upload/image.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(RetrofitFactory.baseUrl() + "/upload/image").newBuilder();
        // A null or empty key adds no query parameter, which leaves the server to name the file.
        if (key != null && key.length() > 0) {
            urlBuilder.addQueryParameter("key", key);
        }
        // The file is sent as raw octet-stream bytes, not as a multipart form; the imageView and
        // token arguments are not used.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath));
        Request request = new Request.Builder().url(urlBuilder.build()).post(body).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read before parsing, so the raw text can still be reported if
                // it is not a valid result.
                String text = response.body().string();
                try {
                    HttpResult<String> result = JSON.parseObject(text, new TypeReference<HttpResult<String>>() {
                    });
                    if (result.isOk()) {
                        postSuccess(result.getData());
                    } else {
                        postError(result.getMsg());
                    }
                } catch (Exception e) {
                    // Any parse or access failure hands the unparsed body text to onUploadError.
                    postError(text);
                }
            }
        });
    }

    /**
     * Passes the server's returned address as both the key and the imageUrl of onUploadSuccess.
     */
    private void postSuccess(final String imageUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // 服务器以图片地址作为文件的key
                    callback.onUploadSuccess(imageUrl, imageUrl);
                }
            }
        });
    }

    private void postError(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUploadError(error);
                }
            }
        });
    }

    /**
     * 上传结果回调
     */
    public interface UploadCallback {

        void onUploadSuccess(String key, String imageUrl);

        void onUploadError(String error);
    }
}
