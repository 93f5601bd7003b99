/*
 * Wraps one app-private SharedPreferences file: each call looks it up by the fixed name, and
 * writes go through apply, which updates memory at once and saves to disk in the background.
 */
package cn.do_.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences store.
 */
public final class Preferences {
    private static final String NAME = "cn.do_.bridge";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_ID = "arpId";

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void markHandled(Context context, String key) {
        // Only true is ever written; nothing here clears the flag.
        prefs(context).edit().putBoolean(key, true).apply();
    }

    public static void storeExtra(Context context, String extra) {
        prefs(context).edit().putString(KEY_EXTRA, extra).apply();
    }

    /**
     * Stores the current time under the key.
     */
    public static void record(Context context, String key) {
        prefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static long getLong(Context context, String key) {
        // Returns 0 for a key never recorded.
        return prefs(context).getLong(key, 0L);
    }

    public static void saveId(Context context, String id) {
        prefs(context).edit().putString(KEY_ID, id).apply();
    }
}
