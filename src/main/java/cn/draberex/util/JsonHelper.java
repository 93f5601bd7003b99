package cn.draberex.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

public final class JsonHelper {

    /**
     * A new object holding only those of the keys that json has.
     */
    public static JSONObject extractKeys(JSONObject json, Set<String> keys) {
        JSONObject result = new JSONObject();
        if (keys == null) {
            return result;
        }
        for (String key : keys) {
            Object value = json.opt(key);
            if (value != null) {
                try {
                    result.put(key, value);
                } catch (JSONException e) {
                }
            }
        }
        return result;
    }

    /**
     * Copies every key of extra into target, replacing what target had.
     */
    public static void mergeInto(JSONObject target, JSONObject extra) throws JSONException {
        if (extra == null) {
            return;
        }
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, extra.get(key));
        }
    }
}
