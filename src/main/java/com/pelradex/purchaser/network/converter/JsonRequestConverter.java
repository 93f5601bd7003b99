/*
 * Retrofit request converter that serializes any value to JSON text with fastjson and sends it as
 * an application/json body.
 */
package com.pelradex.purchaser.network.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private Charset charset;
    private Type type;

    public JsonRequestConverter(Type type, Charset charset) {
        this.type = type;
        this.charset = charset;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return encode(value);
    }

    public RequestBody encode(T t) throws IOException {
        // The JSON string is encoded to bytes with the charset given at construction, and the body
        // is built from those bytes.
        return RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONString(t).getBytes(charset));
    }

}
