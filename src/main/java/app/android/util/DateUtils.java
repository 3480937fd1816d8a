/*
 * Formats a Date as year-month-day text with a new formatter on each call, so no formatter is
 * shared across threads.
 */
package app.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public final class DateUtils {


    /**
     * 时间转换成yyyy-MM-dd格式
     */
    public static final String toYmdString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

}
