/*
 * Converts a millisecond epoch timestamp into whole seconds since 2000-01-01 00:00:00, counted in
 * the device's default time zone.
 */
package com.brarolia.library.utils;

import java.util.Calendar;

public class TimeUtils {

    private static Calendar oldCalendar;
    private static long oldTimestamp;

    static {
        // MILLISECOND is never cleared, but dividing by 1000 discards the leftover milliseconds,
        // so the reference point is a whole second.
        oldCalendar = Calendar.getInstance();
        oldCalendar.set(Calendar.YEAR, 2000);
        oldCalendar.set(Calendar.MONTH, 0);
        oldCalendar.set(Calendar.DAY_OF_MONTH, 1);
        oldCalendar.set(Calendar.HOUR_OF_DAY, 0);
        oldCalendar.set(Calendar.MINUTE, 0);
        oldCalendar.set(Calendar.SECOND, 0);
        oldTimestamp = oldCalendar.getTimeInMillis() / 1000;
    }

    public static int getUTCTimes(long utcl) {
        long utc10 = utcl / 1000;

        // Inputs earlier than the 2000 reference are rejected. Anything later than about 2^31
        // seconds, roughly 68 years past the reference, overflows the int cast.
        if (utc10 < oldTimestamp)
            throw new IllegalArgumentException();

        long ret = utc10 - oldTimestamp;

        return (int) ret;
    }


}
