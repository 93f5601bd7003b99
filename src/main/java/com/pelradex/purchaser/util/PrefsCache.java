/*
 * Wraps one SharedPreferences file with an in-memory map of soft references that hold values as
 * strings. A put writes to one shared editor and to the map at once, but reaches disk only when
 * commit is called. A get reads the map first and falls back to the preferences when the entry is
 * missing, cleared by the garbage collector, or empty.
 */
package com.pelradex.purchaser.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PrefsCache {
    private static PrefsCache instance;
    /**
     * Soft references let the garbage collector drop cached values under memory pressure, and a
     * get then rereads them.
     */
    private Map<String, SoftReference<String>> cache = new HashMap<>();
    private SharedPreferences preferences;
    /**
     * A single editor is kept, so puts build up until commit writes them together.
     */
    private SharedPreferences.Editor editor;

    private PrefsCache(Context context, String sharedName) {
        preferences = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The first call fixes the preferences name. Later calls return the same instance and ignore
     * both arguments.
     */
    public synchronized static PrefsCache getInstance(Context context, String sharedName) {
        if (instance == null) {
            instance = new PrefsCache(context, sharedName);
        }
        return instance;
    }

    public boolean putString(String key, String value) {
        // An empty or null key is rejected and returns false, with nothing stored.
        if (editor != null && !TextUtils.isEmpty(key)) {
            editor.putString(key, value);
            cache.put(key, new SoftReference<>(value));
            return true;
        }
        return false;
    }

    public String getString(String key, String defaultValue) {
        if (preferences != null && !TextUtils.isEmpty(key)) {
            SoftReference<String> propertyRef = cache.get(key);
            // An empty cached string counts as a miss, so it is reread from the preferences each
            // time.
            if (propertyRef == null || propertyRef != null && TextUtils.isEmpty(propertyRef.get())) {
                String value = preferences.getString(key, defaultValue);
                // The default is cached as well, so a later get for an unstored key returns the
                // first default even when a different one is passed.
                cache.put(key, new SoftReference<>(value));
            }
            return cache.get(key).get();
        }
        return defaultValue;
    }

    public boolean putInt(String key, int value) {
        if (editor != null && !TextUtils.isEmpty(key)) {
            editor.putInt(key, value);
            // Ints are cached in string form, so one map serves both types.
            cache.put(key, new SoftReference<>(String.valueOf(value)));
            return true;
        }
        return false;
    }

    public Integer getInt(String key, int defaultValue) {
        if (preferences != null && !TextUtils.isEmpty(key)) {
            SoftReference<String> propertyRef = cache.get(key);
            if (propertyRef == null || propertyRef != null && TextUtils.isEmpty(propertyRef.get())) {
                int value = preferences.getInt(key, defaultValue);
                cache.put(key, new SoftReference<>(String.valueOf(value)));
            }
            // A cached "42" parses to 42. A key whose cached text is not a number, such as one
            // written by putString, makes Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(cache.get(key).get());
        }
        return defaultValue;
    }

    public boolean commit() {
        // Returns false when there is no editor. Otherwise it writes all pending puts at once and
        // returns the result of the editor's commit.
        return editor == null ? false : editor.commit();
    }
}
