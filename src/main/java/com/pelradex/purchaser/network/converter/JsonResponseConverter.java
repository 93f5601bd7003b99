/*
 * Retrofit response converter that reads the whole body as text, decrypts it when it is not a JSON
 * object, and parses it with fastjson into the requested type.
 */
package com.pelradex.purchaser.network.converter;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.util.DesCryptoUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import me.pelsatix.android.logging.DebugLog;

final class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private Type type;
    private Charset charset;

    public JsonResponseConverter(){

    }

    public JsonResponseConverter(Type type, Charset charset){
        this.type = type;
        this.charset = charset;
    }


    @Override
    public T convert(ResponseBody value) throws IOException {
        T t = null;
        try {
            String result = value.string();
            // 非JSON对象时为加密数据，先解密
            if(!result.startsWith("{")){
                String[] arr = DesCryptoUtil.decryptWithKey(result);
                result = arr[1];
            }
            t = JSON.parseObject(result, type);
            DebugLog.d("OkHttp",result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            value.close();
        }
        return t;
    }

}
