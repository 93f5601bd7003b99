/*
 * Writes Android log lines only while the static switch set by setEnabled is on, and it starts
 * off. Each line is tagged and prefixed with the calling method, the source line and the thread.
 * Every public level method passes its arguments straight to print. print picks the caller's stack
 * frame, builds the text and sends it to the matching android.util.Log method, along with the
 * Throwable when one is given.
 */
package me.pelsatix.android.logging;

import android.util.Log;

import java.util.Locale;

/**
 * 打印调试信息
 */
public class DebugLog {

    /**
     * 调试模式开关状态
     */
    private static boolean enabled = false;

    /**
     * 调试模式开关
     *
     * @param enabled 调试模式开关状态
     */
    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    /**
     * 打印Verbose级别日志
     *
     * @param msg 打印消息
     */
    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    /**
     * 打印Debug级别日志
     *
     * @param msg 打印消息
     */
    public static void d(String msg) {
        print(Log.DEBUG, null, msg, null);
    }

    /**
     * 打印Debug级别日志
     *
     * @param msg 打印消息
     */
    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * 打印Info级别日志
     *
     * @param msg 打印消息
     */
    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    /**
     * 打印Warn级别日志
     *
     * @param msg 打印消息
     */
    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    /**
     * 打印Warn级别日志
     *
     * @param msg 打印消息
     * @param tr  异常细节
     */
    public static void w(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    /**
     * 打印Error级别日志
     *
     * @param msg 打印消息
     */
    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    /**
     * 打印Error级别日志
     *
     * @param msg 打印消息
     * @param tr  异常细节
     */
    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    /**
     * Builds lines such as "onCreate@42>>>[1:main] hello": the caller's method name and line, then
     * the thread id, the thread name and the message. A null message becomes empty, so the line
     * keeps its prefix.
     */
    private static void print(int level, String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }

        Thread currentThread = Thread.currentThread();
        if (null == msg) {
            msg = "";
        }
        // The fixed frame index finds the caller only because every public method calls print
        // directly. Putting another wrapper method between the caller and print would shift the
        // frame and report the wrong method and line.
        StackTraceElement stackTrace = currentThread.getStackTrace()[4];
        String cls = stackTrace.getClassName();
        // Keeps the text after the last dot, so "a.b.MainActivity" gives "MainActivity". A name
        // with no dot gives -1 + 1 = 0 and keeps the whole name.
        String defaultTag = cls.substring(cls.lastIndexOf(".") + 1);
        if (null == tag) {
            tag = defaultTag;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(stackTrace.getMethodName())
                .append("@").append(stackTrace.getLineNumber())
                .append(">>>");
        msg = String.format(Locale.US, "[%d:%s] %s", currentThread.getId(), currentThread.getName(), msg);
        builder.append(msg);
        // Only these five levels are handled; any other level value writes nothing.
        switch (level) {
            case Log.VERBOSE:
                if (tr != null) {
                    Log.v(tag, builder.toString(), tr);
                } else {
                    Log.v(tag, builder.toString());
                }
                break;
            case Log.DEBUG:
                if (tr != null) {
                    Log.d(tag, builder.toString(), tr);
                } else {
                    Log.d(tag, builder.toString());
                }
                break;
            case Log.INFO:
                if (tr != null) {
                    Log.i(tag, builder.toString(), tr);
                } else {
                    Log.i(tag, builder.toString());
                }
                break;
            case Log.WARN:
                if (tr != null) {
                    Log.w(tag, builder.toString(), tr);
                } else {
                    Log.w(tag, builder.toString());
                }
                break;
            case Log.ERROR:
                if (tr != null) {
                    Log.e(tag, builder.toString(), tr);
                } else {
                    Log.e(tag, builder.toString());
                }
                break;
        }
    }

}
