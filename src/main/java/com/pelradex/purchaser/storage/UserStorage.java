/*
 * Keeps the logged-in user as fastjson text under one key in a private SharedPreferences file.
 * loadUser parses that text back, and saveUser writes it or, given null, removes it through
 * clearUser. All three open the same file through preferences.
 */
package com.pelradex.purchaser.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.model.UserLoginData;

/**
 * 登录用户的本地存储(以JSON文本保存在SharedPreferences中)
 */
public class UserStorage {

    private static final String SHARED_NAME = "UserStorage";
    private static final String KEY_USER = "loginUser";

    /**
     * 读取保存的登录用户, 没有时返回null
     */
    public static UserLoginData loadUser(Context context) {
        // The null default tells "never saved or cleared" apart from stored text, so loadUser
        // returns null in both of those cases.
        String json = preferences(context).getString(KEY_USER, null);
        return json == null ? null : JSON.parseObject(json, UserLoginData.class);
    }

    /**
     * 保存登录用户, 为null时清除
     */
    public static void saveUser(Context context, UserLoginData user) {
        if (user == null) {
            clearUser(context);
        } else {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a loadUser right after this already sees the new user.
            preferences(context).edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
        }
    }

    public static void clearUser(Context context) {
        preferences(context).edit().remove(KEY_USER).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }
}
