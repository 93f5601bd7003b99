/*
 * Handles two broadcasts from the push library: an opened notification starts MainNewActivity with
 * all notification extras plus a "jpush_type" marker, and a custom message is re-sent in-app as a
 * local broadcast with its text and extras. Other actions are ignored.
 */
package com.pelradex.purchaser.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pelradex.purchaser.activity.MainNewActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的广播接收者：打开通知时进入首页（由其打开通知的资讯页），自定义消息转为应用内广播
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 标记为从推送进入，通知的附加字段随 Intent 带入
            Intent main = new Intent(context, MainNewActivity.class);
            main.putExtras(bundle);
            main.putExtra("jpush_type", "jpush");
            // NEW_TASK is required when starting from a receiver's context; CLEAR_TOP with
            // SINGLE_TOP reuses a MainNewActivity already in the task, which then receives the
            // intent in onNewIntent.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(main);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent message = new Intent("com.pelradex.purchaser.jpush.MESSAGE_RECEIVED_ACTION");
            message.putExtra("message", bundle.getString(JPushInterface.EXTRA_MESSAGE));
            message.putExtra("extras", bundle.getString(JPushInterface.EXTRA_EXTRA));
            LocalBroadcastManager.getInstance(context).sendBroadcast(message);
        }
    }
}
