// Stand-in for the JPush SDK's JPushInterface: the push SDK is not served on Maven Central, and the
// real one connects to its maker's push servers, which are not rebuilt here. Starting it does
// nothing; messages reach the app only through its own receivers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
