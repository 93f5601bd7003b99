/*
 * Holds one process-wide LocalBroadcastManager so screens can register receivers for the in-app
 * broadcasts that JPushReceiver sends through the same manager.
 */
package com.pelradex.purchaser.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 极光推送消息的应用内广播注册
 */
public class JPushManager {

    private static JPushManager instance;
    private LocalBroadcastManager broadcastManager;

    private JPushManager(Context context) {
        // The application context is used, so the singleton holds no activity.
        broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * synchronized makes creation happen once under concurrent first calls; later context
     * arguments are ignored.
     */
    public static synchronized JPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new JPushManager(context);
        }
        return instance;
    }

    /**
     * 注册推送消息接收者
     *
     * @param receiver BroadcastReceiver
     * @param filter   IntentFilter
     */
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 注销推送消息接收者
     *
     * @param receiver BroadcastReceiver
     */
    public void unregister(BroadcastReceiver receiver) {
        // A receiver never unregistered stays registered.
        broadcastManager.unregisterReceiver(receiver);
    }
}
