/*
 * Static logging facade in which each public method fixes a level and whether the entry is
 * persisted. Every call then passes through the private log, which hands it all to
 * FeatureFlags.write along with the SDK tag. The only state kept is that tag.
 */
package cn.do_.log;

import cn.braretro.runtime.config.CoreConfig;
import cn.do_.service.FeatureFlags;

//日志级别：2 verbose，3 debug，4 info，5 warn，6 error
public final class AppLogger {
    /**
     * Copied once at class initialization, so later changes to CoreConfig.sdkTag do not reach this
     * logger.
     */
    private static final String tag = CoreConfig.sdkTag;
    public static void verbose(String functionTag, String msg) {
        log(2, false, functionTag, msg, null);
    }
    /**
     * The persisted variants differ only in passing true for the persist flag; what persisting
     * means is decided inside FeatureFlags.write.
     */
    public static void verbosePersisted(String functionTag, String msg) {
        log(2, true, functionTag, msg, null);
    }
    public static void debug(String functionTag, String msg) {
        log(3, false, functionTag, msg, null);
    }
    public static void debugPersisted(String functionTag, String msg) {
        log(3, true, functionTag, msg, null);
    }
    public static void info(String functionTag, String msg) {
        log(4, false, functionTag, msg, null);
    }
    public static void infoPersisted(String functionTag, String msg) {
        log(4, true, functionTag, msg, null);
    }
    public static void warn(String functionTag, String msg) {
        log(5, false, functionTag, msg, null);
    }
    public static void warnPersisted(String functionTag, String msg) {
        log(5, true, functionTag, msg, null);
    }
    public static void error(String functionTag, String msg) {
        log(6, false, functionTag, msg, null);
    }
    public static void errorPersisted(String functionTag, String msg) {
        log(6, true, functionTag, msg, null);
    }
    public static void error(String functionTag, String msg, Throwable trace) {
        log(6, false, functionTag, msg, trace);
    }
    public static void warnPersisted(String functionTag, String msg, Throwable trace) {
        log(5, true, functionTag, msg, trace);
    }
    public static void errorPersisted(String functionTag, String msg, Throwable trace) {
        log(6, true, functionTag, msg, trace);
    }
    /**
     * Logs at error level first, so the entry is written even when strict mode then throws. The
     * cause is wrapped in an unchecked exception, so callers need no throws clause. Outside strict
     * mode it returns normally.
     */
    public static void errorOrThrow(String functionTag, String msg, Throwable e) {
        error(functionTag, msg, e);
        if(FeatureFlags.isStrict())throw new RuntimeException(e);
    }

    /**
     * Single funnel for every public method; the two nulls and the 18 are passed unchanged on each
     * call.
     */
    private static void log(int level, boolean isPersited, String functionTag, String msg, Throwable trace) {
        FeatureFlags.write(null, tag, 18, functionTag, null, level, isPersited, msg, trace);
    }
}
