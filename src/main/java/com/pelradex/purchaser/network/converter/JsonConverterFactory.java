/*
 * Retrofit converter factory that hands every request and response body type to the fastjson-based
 * JsonRequestConverter and JsonResponseConverter. Both use one charset chosen at creation, which
 * is UTF-8 when the factory is built with create().
 */
package com.pelradex.purchaser.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON序列化/反序列化
 */
public class JsonConverterFactory extends Converter.Factory{

    private static final Charset defaultCharset = Charset.forName("UTF-8");

    public static JsonConverterFactory create(){
        return createWithCharset(defaultCharset);
    }

    /**
     * Construct a new {@link JsonConverterFactory} instance that uses the given charset for conversions.
     */
    public static JsonConverterFactory createWithCharset(Charset charset) {
        return new JsonConverterFactory(charset);
    }

    private Charset charset;

    public JsonConverterFactory(Charset charset){
        this.charset = charset;
    }

    /**
     * Returned for every type and annotation set, so this factory takes all bodies if it is
     * registered ahead of other converter factories.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestConverter<>(type, charset);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseConverter<>(type, charset);
    }
}
