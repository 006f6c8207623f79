/*
 * Date arithmetic on "yyyy-MM-dd" strings for the hotel calendar. Each method parses with a fresh
 * SimpleDateFormat in the default time zone, then works with millisecond differences or a
 * Calendar. When parsing fails it returns 0 or "" instead of throwing.
 */
package com.talrolor.hotel_calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The date sums HotelCalendarActivity asks for. Dates are "yyyy-MM-dd", where month and day may
 * come without their leading zero ("2024-3-5"), as the calendar's cells store them.
 */
public class CalendarUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Date parse(String date) throws ParseException {
        // A new format is made per call, so no instance is shared between threads; its default
        // leniency is what accepts a month and day without leading zeros.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }

    /** Today as "yyyy-MM-dd". */
    public static String currentYYYYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The date as "yyyy-MM-dd" with leading zeros; "" for an empty or unreadable date. */
    public static String FormatDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(parse(date));
        } catch (Exception e) {
            // A null date lands here too, since Exception is caught and not only ParseException.
            return "";
        }
    }

    /** Whole days from smdate to bdate (negative when bdate comes first); 0 when either can't be read. */
    public static int daysBetween(String smdate, String bdate) {
        try {
            // Dividing by a 24-hour day and rounding keeps the count whole when a daylight-saving
            // change makes a day 23 or 25 hours long; two dates three days apart give 3.
            return (int) Math.round((parse(bdate).getTime() - parse(smdate).getTime()) / (double) DAY);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole days from sj2 to sj1 as text (negative when sj1 comes first); "" when either can't be read. */
    public static String getTwoDay(String sj1, String sj2) {
        try {
            // The argument order is the reverse of daysBetween: getTwoDay(a, b) equals
            // daysBetween(b, a), as text.
            return String.valueOf(Math.round((parse(sj1).getTime() - parse(sj2).getTime()) / (double) DAY));
        } catch (ParseException e) {
            return "";
        }
    }

    /** The day of the week of the date, Sunday 1 to Saturday 7 (Calendar.DAY_OF_WEEK); 0 when it can't be read. */
    public static int getWeekNoFormat(String pTime) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(pTime));
            return c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The last Sunday before the date (the date itself when it is a Sunday), as "yyyy-MM-dd". */
    public static String getPreviousWeekSundayByDate(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(date));
            // Steps back DAY_OF_WEEK − 1 days, so a Wednesday (4) goes back 3 days and a Sunday
            // (1) stays put; an unreadable date gives "".
            c.add(Calendar.DATE, 1 - c.get(Calendar.DAY_OF_WEEK));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
