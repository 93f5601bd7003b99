package cn.braretro.http;

import org.json.JSONObject;

import java.util.Map;

public final class HttpUtil {

    /**
     * A map as a JSON object string; null gives null.
     */
    public static String toJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return new JSONObject(map).toString();
    }
}
