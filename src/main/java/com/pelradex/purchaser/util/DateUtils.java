/*
 * Date helpers built on SimpleDateFormat and Calendar: pattern strings, two shared formatters,
 * parsing and formatting, arithmetic on "yyyy-MM-dd" strings, a two-date comparison and an RxJava
 * countdown. The arithmetic methods parse with datePattern, shift a Calendar and format back with
 * the same pattern, so any time part in the input is dropped from the output.
 */
package com.pelradex.purchaser.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DateUtils {
    public static String monthDayTimePattern = "MM-dd HH:mm";
    public static String chineseMonthDayTimePattern = "MM月dd日 HH:mm";
    public static String monthDayPattern = "MM/dd";
    public static String datePattern = "yyyy-MM-dd";
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String isoDateTimePattern = "yyyy-MM-dd'T'HH:mm:ss";
    public static String dateTimeMinutePattern = "yyyy-MM-dd HH:mm";
    public static String timePattern = "HH:mm:ss";
    public static String hourMinutePattern = "HH:mm";
    public static String dateHourPattern = "yyyy-MM-dd HH";
    public static String yearMonthPattern = "yyyy-MM";
    public static String yearPattern = "yyyy";
    public static String fileTimestampPattern = "yyyyMMdd_HHmmss";
    /**
     * These formatters are built once, when the class loads, from the pattern fields; reassigning
     * dateTimePattern or datePattern later does not change them.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimePattern);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);

    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // parse stops once the pattern is matched, so trailing text such as a time after a
            // date is ignored. An unparseable string prints a stack trace and returns null instead
            // of throwing.
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatNow(String format) {
        String dateStr = null;
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw; that is caught, and
            // null is returned.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar calendar = new GregorianCalendar();
            dateStr = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String addYears(String dateStr, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(dateStr, datePattern));
        // Calendar.add keeps the result inside the target month: a day that does not exist there
        // is clamped to that month's last day. addMonths behaves the same way.
        calendar.add(Calendar.YEAR, years);
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        return sdf.format(calendar.getTime());
    }

    public static String addMonths(String dateStr, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(dateStr, datePattern));
        calendar.add(Calendar.MONTH, months);
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        return sdf.format(calendar.getTime());
    }

    public static String subtractDays(String dateStr, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(dateStr, datePattern));
        // Sets DAY_OF_MONTH to the day minus days and relies on lenient Calendar normalisation to
        // roll into earlier months. Day 3 minus 5 gives -2, which becomes two days before the last
        // day of the previous month; a negative days value moves forward.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) - days);
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        return sdf.format(calendar.getTime());
    }

    /**
     * 比较两个日期
     * @param dateStr1 第一个日期
     * @param dateStr2 第二个日期
     * @param format   日期格式
     * @return 第一个日期晚于第二个返回1, 否则返回0
     */
    public static int compareDates(String dateStr1, String dateStr2, String format) {
        try {
            Date date1 = parseDate(dateStr1, format);
            Date date2 = parseDate(dateStr2, format);
            // Returns 1 only when the first date is strictly later; earlier and equal dates both
            // give 0. If either string fails to parse, parseDate returns null, the before call
            // throws, and the catch also leads to 0.
            if(date1.before(date2)) {
                return 0;
            }
            else if(date1.after(date2)) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 倒计时: 每秒发射一次剩余秒数, 直到0
     * @param countdownSeconds 倒计时秒数, 负数按0处理
     */
    public static Observable<Integer> countdownSeconds(int countdownSeconds) {
        // Clamping negative input keeps take's count at 1 or more, so the stream still emits a
        // single 0.
        final int startSeconds = countdownSeconds < 0 ? 0 : countdownSeconds;
        // interval emits 0, 1, 2, … starting at once; map turns tick n into startSeconds - n, and
        // take(startSeconds + 1) stops after 0. For 3 it emits 3, 2, 1, 0 and completes about
        // three seconds after subscription, with values delivered on the Android main thread.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .map(new Func1() {
                    @Override
                    public Object call(Object value) {
                        return startSeconds - ((Long) value).intValue();
                    }
                })
                .take(startSeconds + 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
