/*
 * Formats epoch milliseconds with a pattern in the device's default zone and locale. Each call
 * builds its own SimpleDateFormat, so calls on different threads share no formatter.
 */
package bratero.henan.yfy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateTimeUtil {

    /**
     * Formats a millisecond time in the local zone, e.g. toTime(t, "HH:mm") gives "20:05".
     */
    public static String toTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
