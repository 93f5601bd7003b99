/*
 * Runs the converter that JsonConverterFactory gives for HttpResult<AccessTokenData> over
 * plain-text bodies. A body made by DesCryptoUtil.encryptAndEncode and a body of bare JSON both
 * parse into the result and its data. Text that is neither gives null rather than an exception.
 */
package com.pelradex.purchaser.network.converter;

import com.alibaba.fastjson.TypeReference;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.util.DesCryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseConverterTest {

    /**
     * An anonymous TypeReference keeps the generic argument, so the converter parses data as
     * AccessTokenData rather than a bare map.
     */
    private final Type type = new TypeReference<HttpResult<AccessTokenData>>() {
    }.getType();

    @SuppressWarnings("unchecked")
    private HttpResult<AccessTokenData> convert(String text) throws Exception {
        // The annotations and Retrofit arguments are passed as null; the converter needs only the
        // type.
        Converter<ResponseBody, ?> converter = JsonConverterFactory.create().responseBodyConverter(type, null, null);
        return (HttpResult<AccessTokenData>) converter.convert(ResponseBody.create(MediaType.parse("text/plain"), text));
    }

    @Test
    public void readsEncryptedAndPlainReplies() throws Exception {
        String json = "{\"code\":\"S000\",\"msg\":\"成功\",\"data\":{\"token\":\"abc\"}}";
        HttpResult<AccessTokenData> encrypted = convert(DesCryptoUtil.encryptAndEncode(json));
        assertTrue(encrypted.isOk());
        assertEquals("abc", encrypted.getData().getToken());
        assertEquals("成功", encrypted.getMsg());

        // A bare JSON reply without data still parses; M005 is not a success code, so isOk is
        // false.
        HttpResult<AccessTokenData> plain = convert("{\"code\":\"M005\",\"msg\":\"密码错误\"}");
        assertEquals("M005", plain.getCode());
        assertTrue(!plain.isOk());
    }

    @Test
    public void unreadableReplyGivesNull() throws Exception {
        assertNull(convert("not base64!"));
    }
}
