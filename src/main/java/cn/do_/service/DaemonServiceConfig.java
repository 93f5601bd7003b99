/*
 * Reads the daemon service name from a feature value lookup.
 */
package cn.do_.service;

import android.content.Context;

public class DaemonServiceConfig {
    public static String daemonServiceName = "cn.jpush.android.intent.DaemonService";
    private static Context context;

    public static String getDaemonServiceName() {
        // Only a String result is returned; null or any other type yields an empty string.
        Object valueExt = FeatureFlags.getValueExt(context, null, 7, null, null);
        if (valueExt instanceof String) {
            return (String) valueExt;
        }
        return "";
    }
}
