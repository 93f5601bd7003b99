// Stand-in for the JPush SDK's JPushInterface: the push SDK is not served on Maven Central, and the
// real one connects to its maker's push servers, which are not rebuilt here. Starting it does
// nothing. What the SDK hands to the app is delivered plainly by openNotification (a notification
// the user opens) and receiveMessage (a custom message while the app runs).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class JPushInterface {

    /** The key of a push's extras (JSON) in the intents the SDK delivers. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * The user opens a notification whose extras are this JSON: the app's launcher screen is
     * started, or a running one gets the intent anew, marked as opened from a push ("jpush_type"
     * = "jpush") and with the extras under {@link #EXTRA_EXTRA}.
     */
    public static void openNotification(Context context, String extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("jpush_type", "jpush");
        intent.putExtra(EXTRA_EXTRA, extras);
        context.startActivity(intent);
    }

    /**
     * A custom message arrives: it is broadcast inside the app to the receivers registered for the
     * app's message action, with its text under "message" and its extras JSON under "extras".
     * Returns whether a receiver was registered for it.
     */
    public static boolean receiveMessage(Context context, String message, String extras) {
        Intent intent = new Intent("com.pelradex.purchaser.jpush.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("message", message);
        intent.putExtra("extras", extras);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
