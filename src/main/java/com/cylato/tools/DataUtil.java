package com.cylato.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss" for times, "yyyy-MM-dd" for days.
 */
public class DataUtil {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    public static String currentTime() {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
    }

    public static String currentYYYYMM() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** The time minute minutes after time, or "" when time can't be read. */
    public static String addDateMinut(String time, int minute) {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            calendar.add(Calendar.MINUTE, minute);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /** Milliseconds from start to end, 0 when end has passed or a time can't be read. */
    public static long dateDiff(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.CHINA);
        try {
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            return diff < 0 ? 0 : diff;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Compares two days ("2024-3-5" equals "2024-03-05"); -1, 0 or 1. */
    public static int compareDate(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        format.setLenient(false);
        try {
            return Integer.signum(format.parse(first).compareTo(format.parse(second)));
        } catch (ParseException e) {
            return Integer.signum(first.compareTo(second));
        }
    }

    /** Whether the time of day of now lies between start and end ("HH:mm:ss"). */
    public static boolean isInDate(long now, String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        try {
            String time = format.format(new Date(now));
            Date current = format.parse(time);
            return !current.before(format.parse(start)) && !current.after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }
}
