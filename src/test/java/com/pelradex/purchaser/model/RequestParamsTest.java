/*
 * Checks how RequestParams signs a request and encodes its body. The sign is the upper-case MD5 of
 * the key=value pairs sorted by key and joined with &, with empty values left out and token and
 * sessionId included. query() carries token, sessionId and sign but not the params. body() sends
 * the params as one encodeData form field, which DesCryptoUtil.decryptWithKey splits into a
 * 24-character first part and the params as JSON.
 */
package com.pelradex.purchaser.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.util.DesCryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import me.pelsatix.android.util.Md5Util;
import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void signIsUpperCaseMd5OfSortedNonEmptyPairs() {
        RequestParams params = new RequestParams();
        params.addParam("appId", "YOUR_APP_ID");
        params.addParam("appSecret", "YOUR_APP_SECRET");
        // A fixed expected sign, so any change to the pair order, the joining or the case fails
        // this test.
        assertEquals("E9F2C8873C052256AC0A9565A070DF66", params.generateSign());

        RequestParams withSession = new RequestParams("tok");
        withSession.setQuerySessionId("sid");
        withSession.addParam("mobile", "13812345678");
        withSession.addParam("remark", "");
        withSession.addParam("Area", "1");
        Map<String, String> query = withSession.query();
        // Sorting is by character code, so uppercase "Area" comes before "mobile"; "remark" is
        // left out because its value is empty.
        assertEquals(Md5Util.md5("Area=1&mobile=13812345678&sessionId=sid&token=tok").toUpperCase(), query.get("sign"));
        assertEquals("tok", query.get("token"));
        assertEquals("sid", query.get("sessionId"));
        // Params go into the sign and the body, not into the query map.
        assertFalse(query.containsKey("mobile"));
    }

    @Test
    public void bodyCarriesTheParamsAsEncodedJson() throws Exception {
        RequestParams params = new RequestParams("tok");
        params.addParam("mobile", "13812345678");
        params.addParam("name", "恒远纺织");
        FormBody body = (FormBody) params.body();
        assertEquals("encodeData", body.name(0));

        String[] decoded = DesCryptoUtil.decryptWithKey(body.value(0));
        // Index 0 is a 24-character part returned with the decrypted text; index 1 is the params'
        // JSON.
        assertEquals(24, decoded[0].length());
        JSONObject json = JSON.parseObject(decoded[1]);
        // Exactly the two params: the token given to the constructor does not go into the body.
        assertEquals(2, json.size());
        assertEquals("13812345678", json.getString("mobile"));
        assertEquals("恒远纺织", json.getString("name"));
    }
}
