/*
 * Formats today's date in the default time zone, creating a SimpleDateFormat on every call so no
 * formatter is shared between threads.
 */
package com.talrolor.library.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 今天的日期
 */
public class CalendarUtils {

    /** 如 2024-05-01 */
    public static String currentYYYYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 如 2024年05月01 */
    public static String currentYYYYMMDD1() {
        return new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA).format(new Date());
    }
}
