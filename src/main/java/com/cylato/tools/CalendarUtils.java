/*
 * Formats the current day in one of two patterns, using the device's time zone.
 */
package com.cylato.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {
    /** Today as "yyyy-MM-dd". */
    public static String currentYYYYMMDD() {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy年MM月dd", the form the calendar screen returns. */
    public static String currentYYYYMMDD1() {
        return new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA).format(new Date());
    }
}
