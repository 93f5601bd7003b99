/*
 * Produces a yyyyMMddHHmmss string for the current time. It reuses one per-thread formatter per
 * pattern, cached in a shared map.
 */
package cn.do_.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class TimestampFormat {
    private static final Object lock = new Object();

    private static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> formatters = new ConcurrentHashMap<>();

    //当前时间换到时间戳。 格式是：yyyyMMddHHmmss
    public static String currentTimestamp() {
        SimpleDateFormat format = getFormatter("yyyyMMddHHmmss");
        Date date = new Date();
        // No time zone is set on the formatter, so the JVM default zone applies; the pattern
        // always yields 14 digits.
        return format.format(date);
    }

    private static SimpleDateFormat getFormatter(String pattern) {
        ThreadLocal<SimpleDateFormat> formatter = formatters.get(pattern);
        if (formatter == null) {
            // The check is repeated under the lock, so only one ThreadLocal is ever stored per
            // pattern even when threads miss at the same time.
            synchronized (lock) {
                formatter = formatters.get(pattern);
                if (formatter == null) {
                    formatter = new ThreadLocalDateFormat(pattern);
                    formatters.put(pattern, formatter);
                }
            }
        }
        return formatter.get();
    }
}
