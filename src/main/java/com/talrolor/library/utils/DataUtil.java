package com.talrolor.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期计算（订单支付倒计时、入住天数等），时间格式 yyyy-MM-dd HH:mm:ss
 */
public class DataUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String currentTime() {
        return format(new Date(), FULL);
    }

    /** 时间加上若干分钟 */
    public static String addDateMinut(String date, int minute) {
        Date d = parse(date, FULL);
        if (d == null) {
            return date;
        }
        return format(new Date(d.getTime() + minute * 60000L), FULL);
    }

    public static String addDateMinut(String date, String minute) {
        return addDateMinut(date, UnitUtils.parseInt(minute, 0));
    }

    /** 从 start 到 end 还剩多少毫秒，已过期为0 */
    public static long dateDiff(String start, String end) {
        Date s = parse(start, FULL);
        Date e = parse(end, FULL);
        if (s == null || e == null) {
            return 0;
        }
        return Math.max(0, e.getTime() - s.getTime());
    }

    /** 两个日期相差的天数 */
    public static long getTimeDistance(Date beginDate, Date endDate) {
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        for (Calendar c : new Calendar[]{begin, end}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return Math.round((end.getTimeInMillis() - begin.getTimeInMillis()) / 86400000.0);
    }

    /** 当前时刻是否在 HH:mm:ss 的时段内 */
    public static boolean isInDate(long time, String strDateBegin, String strDateEnd) {
        String now = format(new Date(time), "HH:mm:ss");
        if (TextUtils.isEmpty(strDateBegin) || TextUtils.isEmpty(strDateEnd)) {
            return false;
        }
        if (strDateBegin.compareTo(strDateEnd) <= 0) {
            return now.compareTo(strDateBegin) >= 0 && now.compareTo(strDateEnd) <= 0;
        }
        // 跨过零点的时段
        return now.compareTo(strDateBegin) >= 0 || now.compareTo(strDateEnd) <= 0;
    }

    /** 比较 yyyy-M-d 日期：相同0，前者早-1，晚1 */
    public static int compareDate(String date1, String date2) {
        Date d1 = parse(date1, "yyyy-M-d");
        Date d2 = parse(date2, "yyyy-M-d");
        if (d1 == null || d2 == null) {
            return -2;
        }
        return Integer.signum(d1.compareTo(d2));
    }

    /** 现在是否早于给定时间（未过期） */
    public static boolean compareNowTime(String time) {
        Date d = parse(time, FULL);
        if (d == null) {
            d = parse(time, "yyyy-MM-dd");
        }
        return d != null && new Date().before(d);
    }

    public static String currentYYYYMM() {
        return format(new Date(), "yyyy-MM");
    }

    public static String currentYYMM() {
        return format(new Date(), "yyyy-MM");
    }

    public static String currentMMDD() {
        return format(new Date(), "MM月dd日");
    }

    public static String tomorrowHMMDD() {
        return format(new Date(System.currentTimeMillis() + 86400000L), "MM月dd日");
    }

    public static String tomorrowHHmmTime() {
        return format(new Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd");
    }
}
