// Stand-in for the JPush SDK's JPushInterface: the push SDK is not served on Maven Central, and the
// real one connects to its maker's push servers, which are not rebuilt here. Starting it does
// nothing. What the SDK hands to the app arrives as the SDK's own broadcasts to the app's package:
// openNotification (a notification the user opens) and receiveMessage (a custom message).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** The key of a custom message's text in the SDK's broadcasts. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** The key of a push's extras (JSON) in the SDK's broadcasts. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** The user opens a notification whose extras are this JSON. */
    public static void openNotification(Context context, String extras) {
        send(context, new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_EXTRA, extras));
    }

    /** A custom message arrives, with its text and its extras JSON. */
    public static void receiveMessage(Context context, String message, String extras) {
        send(context, new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras));
    }

    /** Broadcasts to the app's package, under its package name as category, as the SDK does. */
    private static void send(Context context, Intent intent) {
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
