package cn.do_.service;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's integer-coded facade: action 18 writes a log entry, value 7 is the daemon service name.
 */
public final class FeatureFlags {
    static final int ACTION_LOG = 18;
    static final int VALUE_DAEMON_SERVICE_NAME = 7;

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Strict mode makes AppLogger.errorOrThrow throw; it is off.
     */
    public static boolean isStrict() {
        return false;
    }

    /**
     * Level is an android.util.Log priority (2 verbose .. 6 error).
     */
    public static void write(Context context, String tag, int action, String functionTag, Object extra,
                             int level, boolean persisted, String msg, Throwable trace) {
        if (action != ACTION_LOG) {
            return;
        }
        String text = "[" + functionTag + "] " + msg;
        if (trace != null) {
            text += "\n" + Log.getStackTraceString(trace);
        }
        Log.println(level, tag, text);
    }

    public static Object getValueExt(Context context, Object key, int type, Object arg1, Object arg2) {
        if (type == VALUE_DAEMON_SERVICE_NAME) {
            return DaemonServiceConfig.daemonServiceName;
        }
        return null;
    }
}
