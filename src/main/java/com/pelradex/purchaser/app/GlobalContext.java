/*
 * Application class that publishes itself through the static instance in onCreate and then starts
 * app-wide services in order. It sets up screen adaptation, turns library logging off, clears the
 * VM policy on API 24 and up, looks up the version, and sets up the X5 web SDK and JPush.
 * getVersionInfo returns the code and name read there, and getInstance returns null until onCreate
 * has run.
 */
package com.pelradex.purchaser.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.util.Pair;

import cn.jpush.android.api.JPushInterface;

import com.pelradex.purchaser.util.ScreenAdapter;
import com.tencent.smtt.sdk.QbSdk;

import me.pelsatix.android.logging.DebugLog;

/**
 * 全局配置
 */
public class GlobalContext extends MultiDexApplication {
    /**
     * Written in onCreate; UserSession's constructor reads it, so the session must not be built
     * before this runs.
     */
    public static GlobalContext instance;
    private Pair<Integer, String> versionInfo;

    /**
     * 获取ApplicationContext
     *
     * @return Application
     */
    public static GlobalContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = GlobalContext.this;

        // 初始化屏幕适配
        ScreenAdapter.init(instance);

        // 关闭框架内部Log
        DebugLog.setEnabled(false);

        // Android 7.0及以上使用默认VM策略
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // 获取版本信息
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = pinfo.versionCode;
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the pair stays at code 0 and an empty name.
        versionInfo = new Pair<Integer, String>(versionCode, versionName);

        //腾讯X5浏览器初始化
        //设置X5初始化完成的回调接口
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调
            }

            @Override
            public void onCoreInitFinished() {

            }
        });

        // 关闭调试模式
        JPushInterface.setDebugMode(false);
        // 初始化极光
        JPushInterface.init(this);
    }

    public Pair<Integer, String> getVersionInfo() {
        return versionInfo;
    }
}
