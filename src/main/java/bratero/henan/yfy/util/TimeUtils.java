/*
 * Formats and parses times with SimpleDateFormat in the default locale, measuring now from the
 * server-corrected clock. It also turns millisecond offsets within a day into clock text.
 */
package bratero.henan.yfy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import bratero.henan.yfy.App;

/**
 * 时间工具类。"Now" is the device clock corrected by App.timeCheck (the server clock offset).
 * Request times use the compact style yyyyMMdd'T'HHmmss.
 */

public class TimeUtils {

    private static long now() {
        return System.currentTimeMillis() - App.getInstance().timeCheck;
    }

    private static String format(long time, String pattern) {
        // A new SimpleDateFormat is made for each call, since SimpleDateFormat instances are not
        // thread-safe and these static methods can be called from any thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" → "yyyyMMddTHHmmss"
     */
    public static String resetTimeStyle(String time) {
        if (time == null) {
            return "";
        }
        // After trimming, dashes and colons are removed and the space becomes T; a null input
        // gives an empty string.
        return time.trim().replace("-", "").replace(":", "").replace(" ", "T");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" → "HHmmss"
     */
    public static String resetTimeStyle1(String time) {
        String style = resetTimeStyle(time);
        // Keeps what follows T; with no T, indexOf is -1, so the whole string is returned.
        return style.substring(style.indexOf('T') + 1);
    }

    /**
     * 字符串转时间戳(毫秒)，失败返回0
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long date2TimeStamp(String date, String pattern) {
        return getStringToDate(date, pattern);
    }

    public static String getDateToString(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * 时移窗口(6小时)起点的时刻 HH:mm:ss
     */
    public static String getBackTime() {
        // Six hours is 21,600,000 ms before the corrected now.
        return format(now() - 6 * 60 * 60 * 1000L, "HH:mm:ss");
    }

    public static String getNowSpTime() {
        return format(now(), "HH:mm:ss");
    }

    public static String getNowSpTime2() {
        return format(now(), "HH:mm");
    }

    /**
     * 时间戳 → HH:mm:ss
     */
    public static String setTime2(long time) {
        return format(time, "HH:mm:ss");
    }

    /**
     * 时间戳 → yyyyMMdd
     */
    public static String setNowDate(long time) {
        return format(time, "yyyyMMdd");
    }

    public static String getNowDate() {
        return setNowDate(now());
    }

    /**
     * 今天之后第day天 yyyy-MM-dd
     */
    public static String getNowDate2(int day) {
        // A negative day gives past days, and 0 gives the same result as getNowDate3.
        return format(now() + day * 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
    }

    public static String getNowDate3() {
        return format(now(), "yyyy-MM-dd");
    }

    /**
     * 一天内的毫秒数 → HH:mm:ss
     */
    public static String formatSpTime(long ms) {
        return dayTime(ms, ":");
    }

    public static String formatTime2(long ms) {
        return dayTime(ms, ":");
    }

    /**
     * 一天内的毫秒数 → HHmmss
     */
    public static String formatTime(long ms) {
        return dayTime(ms, "");
    }

    private static String dayTime(long ms, String sep) {
        // Hours wrap at 24: 3,723,000 ms is 3723 s, which gives 01:02:03, and 90,000,000 ms (25 h)
        // gives 01:00:00.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d%s%02d%s%02d", s / 3600 % 24, sep, s / 60 % 60, sep, s % 60);
    }
}
