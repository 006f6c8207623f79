/*
 * Provides static helpers that turn date strings into Date or millisecond values and back, compare
 * dates with today or a time window, and read calendar fields of the current moment. Most parsing
 * and formatting goes through the SimpleDateFormat instances in FormatDateTimeHolder, which every
 * caller shares; methods declared synchronized lock DateUtils.class while they use them. A parse
 * failure is printed with printStackTrace and then becomes a fallback value that differs by
 * method: the holder's fixed Date, an empty string, zero, false or null.
 */
package com.talrolor.library.utils.time;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化工具类
 */
public class DateUtils {
    private DateUtils() {
    }

    /**
     * @return 星期天 0点零分的时间戳
     */
    public static long getFirstSundayTimeMillisOfWeek(){
        // Subtracts the whole seconds elapsed since Sunday 00:00 from the current time;
        // DAY_OF_WEEK counts Sunday as 1, so on Sunday no whole days are subtracted. Example,
        // Tuesday 10:30:15: day is 3, so 2*86400 + 36000 + 1800 + 15 = 210615 seconds are
        // subtracted. The milliseconds of the current second stay in the result.
        Calendar calendar=Calendar.getInstance();
        int day=calendar.get(Calendar.DAY_OF_WEEK);
        // The sum is at most 6*86400 + 86399 = 604799, so the int arithmetic fits before it is
        // widened to long, and the multiplication by 1000 below is done in long.
        long passedSecond= (day-1)*24*60*60+calendar.get(Calendar.HOUR_OF_DAY)*60*60+
                calendar.get(Calendar.MINUTE)*60+calendar.get(Calendar.SECOND);
        return (System.currentTimeMillis()-passedSecond*1000);
    }

    /**
     * 计算星期几的明天星期几
     * @param dayOfWeek 今天星期几
     * @return 明天星期几
     */
    public static int calNextDayDayOfWeek(int dayOfWeek){
        // Uses Calendar numbering, 1 (Sunday) to 7 (Saturday): 7 gives 8 % 8 = 0, which is mapped
        // to 1, so Saturday is followed by Sunday; 1 to 6 simply add one.
        int nextDay=(dayOfWeek+1)%8;
        return nextDay==0?1:nextDay;
    }

    /**
     * Each formatter is created once, when this nested class is first used. SimpleDateFormat keeps
     * mutable state during format and parse, so use of one instance from several threads must be
     * serialized; the synchronized methods do this by locking DateUtils.class. Locale.CHINA makes
     * EEEE print Chinese weekday names.
     */
    public static class FormatDateTimeHolder {
        static SimpleDateFormat mSimpleDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
            Locale.CHINA);
        static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        static SimpleDateFormat mSimpleDateWeekFormat = new SimpleDateFormat("yyyy年M月d日 EEEE",
            Locale.CHINA);
        static SimpleDateFormat MMddFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        static SimpleDateFormat yyMMFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        static SimpleDateFormat MdFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        static SimpleDateFormat mSimpleDateYMD = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        /**
         * This yyyy-MM-dd HH:mm:ss pattern is the one that addDateMinute, dateDiff, currentTime,
         * getSimpleDate and the activity-time methods read or write.
         */
        public static SimpleDateFormat mSimpleDatFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);// 默认的时间格式
        static SimpleDateFormat mHHmmFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);// 20:33
        static SimpleDateFormat mHHmmssFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        static SimpleDateFormat myyMMddHmmFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.CHINA);
        /**
         * Fallback result for the parse methods. It holds the moment the holder class was loaded,
         * not the time of the failing call, and the same instance goes to every caller that gets
         * it.
         */
        static Date mDate = new Date();
    }



    /**
     * @param data 日期
     * @return MM月dd日
     */
    public synchronized static String formatMMddDate(Date data) {
        return FormatDateTimeHolder.MMddFormat.format(data);
    }

    public synchronized static String formatMMddDate(Date data, String pattern) {
        // Builds a new formatter from the caller's pattern on each call; an invalid pattern makes
        // the SimpleDateFormat constructor throw IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(data);
    }
    /**
     * 字符串转月日
     * 2017-01-01 转 date格式的东西
     */
    public synchronized static Date formatYYMMDDFormatDate(String data) {
        try {
            // parse(String) reads from the start of the text and ignores anything after the date,
            // so "2017-01-01 10:00" also gives midnight of 2017-01-01.
            return FormatDateTimeHolder.yyMMFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Because failure returns a real Date, callers cannot tell it apart from a successful
        // parse.
        return FormatDateTimeHolder.mDate;
    }

     /**
     * 2017-01-01
     */
    public synchronized static String formatYYMMDDFormatString(Date data) {
        return FormatDateTimeHolder.yyMMFormat.format(data);
    }

    /**
     * 20:34:00
     */
    public synchronized static String formatHHmmssFormatString(Date data) {
        return FormatDateTimeHolder.mHHmmssFormat.format(data);
    }

    /**
     * 字符串转月日
     * 2017-01-01 转 date格式的东西
     */
    public synchronized static Date formatMdFormat(String data) {
        try {
            // The single-letter M and d fields accept one or two digits when parsing, so
            // "2017-1-5" and "2017-01-05" give the same date.
            return FormatDateTimeHolder.MdFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return FormatDateTimeHolder.mDate;
    }

    /**
     * 当前月份
     */
    public synchronized static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts January as 0; adding 1 gives 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    public synchronized static Date formatYMDFormatString(String data) {
        try {
            // Despite the name, this parses the Chinese year-month-day form, for example
            // "2017年03月05日".
            return FormatDateTimeHolder.mSimpleDateYMD.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return FormatDateTimeHolder.mDate;

    }

    /**
     * @return 当前时间。返回毫秒。
     */
    public static long getTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * @return 获取当天日期几号 （数字）
     */
    public synchronized static int getCurrentDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }





    /**
     * @return 根据输入时间, 计算往后多少分钟的时间。
     */
    public synchronized static String addDateMinute(String time, int minute) {
        // 按minute为单位切换
        Date date = null;
        try {
            date = FormatDateTimeHolder.mSimpleDatFormat.parse(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into hours, days and months, and a negative minute moves backwards:
        // "2017-01-01 23:50:00" plus 20 gives "2017-01-02 00:10:00".
        calendar.add(Calendar.MINUTE, minute);
        date = calendar.getTime();
        return FormatDateTimeHolder.mSimpleDatFormat.format(date);
    }

    /**
     * 时间差, 返回毫秒
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 时间差
     */
    public synchronized static long dateDiff(String startTime, String endTime) {
        // 获得两个时间的毫秒时间差异
        long diff;
        try {
            // Both strings must use yyyy-MM-dd HH:mm:ss; "…10:00:00" to "…10:01:30" on the same
            // day gives 90000 ms.
            diff = FormatDateTimeHolder.mSimpleDatFormat.parse(endTime).getTime()
                - FormatDateTimeHolder.mSimpleDatFormat.parse(startTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        // An end before the start is clamped to 0, the same value a parse failure or two equal
        // times give.
        if (diff < 0L) {
            return 0L;
        }
        return diff;
    }

    /**
     * @return 返回当前时间
     */
    public synchronized static String currentTime() {
        // 要进行时间转换
        Date curDate = new Date(System.currentTimeMillis());
        return FormatDateTimeHolder.mSimpleDatFormat.format(curDate);
    }

    /**
     * @return 返回给定的时间
     */
    public synchronized static String currentTime(Date date) {
        return FormatDateTimeHolder.mSimpleDatFormat.format(date);
    }



    /**
     * @return 返回当前时间 (时分)
     */
    public synchronized static String currentHHmm() {
        Date curDate = new Date(System.currentTimeMillis());
        return FormatDateTimeHolder.mHHmmFormat.format(curDate);
    }


    /**
     * @param strDate 格式化时间 yyyy-mm-dd HH:mm
     * @return 日期long值
     */

    public static long getDateYMDHmmFormatLong(String strDate) {
        synchronized (DateUtils.class) {
            try {
                return FormatDateTimeHolder.myyMMddHmmFormat.parse(strDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a parse failure; 0 is also the epoch instant, so it cannot be told
        // apart from a real 1970-01-01 00:00 UTC value.
        return 0L;
    }

    /**
     * @param time 指定时间 yyyy-MM-dd
     * @return 日期是否是今天
     */
    public static boolean isToday(String time) {
        //今天
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar buyDate = Calendar.getInstance();
        Date date = null;
        try {
            date = FormatDateTimeHolder.yyMMFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return false;
        }
        buyDate.setTime(date);

        // Equal YEAR and DAY_OF_YEAR means the same calendar day in the default time zone; the
        // time of day plays no part.
        return buyDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
            && buyDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * @param time 指定时间 yyyy-MM-dd
     * @return 日期是否是明天
     */
    public static boolean isNextDay(String time) {
        //今天
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar buyDate = Calendar.getInstance();
        Date date = null;
        try {
            date = FormatDateTimeHolder.yyMMFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return false;
        }
        buyDate.setTime(date);

        // True when the years match and the parsed day of year is exactly one more than today's,
        // for example today day 59 and input day 60.
        return buyDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
            && buyDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 1;
    }

    /**
     * java 把 yyyy-MM-dd HH:mm:ss 格式化成 yyyy.MM.dd HH:mm
     */
    public static String getActivityTime(String time) {
        // Parse failure leaves date null and gives an empty string; cal2 is set but not read
        // afterwards.
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy.MM.dd HH:mm",Locale.CHINA);
        Calendar cal2 = Calendar.getInstance();
        Date date = null;
        try {
            date = FormatDateTimeHolder.mSimpleDatFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        cal2.setTime(date);
        return myFmt2.format(date);
    }
    /**
     * java 把 yyyy-MM-dd HH:mm:ss 格式化成 yyyy.MM.dd HH:mm
     */
    public static String getYMDAndHMTime(String time) {
        // Drops the seconds and uses dots: "2017-03-05 14:07:59" becomes "2017.03.05 14:07";
        // unparsable input gives "".
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy.MM.dd HH:mm",Locale.CHINA);
        Calendar cal2 = Calendar.getInstance();
        Date date = null;
        try {
            date = FormatDateTimeHolder.mSimpleDatFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        cal2.setTime(date);
        return myFmt2.format(date);
    }

    /**
     * 活动
     *
     * @param startDate 给定的开始时间格式为：yyyy-MM-dd HH:mm:ss
     * @param endDate   给定的结束时间格式为：yyyy-MM-dd HH:mm:ss
     * @return startDate 或 endDate 为空  --> "敬请期待"
     * 不同年  --> yyyy.MM.dd HH:mm - yyyy.MM.dd HH:mm
     * 同一天  --> yyyy.MM.dd HH:mm - HH:mm
     * 其他  --> yyyy.MM.dd HH:mm - MM.dd HH:mm
     * 解析失败 --> null
     */

    public static String getActivityTime(String startDate, String endDate) {
        SimpleDateFormat myFmt_yyyy = new SimpleDateFormat("yyyy.MM.dd HH:mm",Locale.CHINA);
        SimpleDateFormat MMdd = new SimpleDateFormat("MM.dd HH:mm",Locale.CHINA);
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm",Locale.CHINA);

        // Null or empty input is handled here, before any parsing, so it gets the placeholder text
        // instead of null.
        if (TextUtils.isEmpty(startDate)
            || TextUtils.isEmpty(endDate)
            ) {
            return "敬请期待";
        } else {
            try {
                Calendar calStartDate = Calendar.getInstance();
                Date startDateDate = FormatDateTimeHolder.mSimpleDatFormat.parse(startDate);
                calStartDate.setTime(startDateDate);

                Calendar calEndDate = Calendar.getInstance();
                Date endDateDate = FormatDateTimeHolder.mSimpleDatFormat.parse(endDate);
                calEndDate.setTime(endDateDate);

                // Example: start "2017-03-05 10:00:00" with end "2017-03-07 18:00:00" gives
                // "2017.03.05 10:00 - 03.07 18:00"; with end "2017-03-05 18:00:00" it gives
                // "2017.03.05 10:00 - 18:00".
                if (calStartDate.get(Calendar.YEAR) != calEndDate.get(Calendar.YEAR)) {
                    return myFmt_yyyy.format(startDateDate) + " - " + myFmt_yyyy.format(endDateDate);

                } else if (calStartDate.get(Calendar.MONTH) != calEndDate.get(Calendar.MONTH)
                    || calStartDate.get(Calendar.DAY_OF_YEAR) != calEndDate.get(Calendar.DAY_OF_YEAR)
                    ) {
                    return myFmt_yyyy.format(startDateDate) + " - " + MMdd.format(endDateDate);
                } else {
                    return myFmt_yyyy.format(startDateDate) + " - " + hhmm.format(endDateDate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    public synchronized static Date getSimpleDate(String simpleDate) {
        Date date = null;
        try {
            // Unlike the yyyy-MM-dd parsers above, a failure here gives null and not
            // FormatDateTimeHolder.mDate.
            date = FormatDateTimeHolder.mSimpleDatFormat.parse(simpleDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    public synchronized static String getHHmmFormat(Date date) {
        return FormatDateTimeHolder.mHHmmFormat.format(date);
    }

    public synchronized static String getYYYYMMddFormat(Date date) {
        SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("yyyy.MM.dd",Locale.CHINA);
        return simpleDateFormatYear.format(date);
    }

    /**
     * @return 当前时间是否在有效时间内
     */
    public static boolean isEffectiveDate(String startDateStr, String endDateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        try {
            Date currentDate = dateFormat.parse("yyyy-MM-dd HH:mm:ss");
            // getSimpleDate returns null on failure, which counts as not effective.
            Date startDate = getSimpleDate(startDateStr);
            Date endDate = getSimpleDate(endDateStr);
            if (startDate == null || endDate == null) {
                return false;
            }
            return isEffectiveDate(currentDate, startDate, endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // 解析失败时取本机当前时间
            Date currentDate = new Date(System.currentTimeMillis());
            Date startDate = getSimpleDate(startDateStr);
            Date endDate = getSimpleDate(endDateStr);
            if (startDate == null || endDate == null) {
                return false;
            }
            return isEffectiveDate(currentDate, startDate, endDate);
        }
    }

    /**
     * @return 指定时间是否在有效时间内
     */
    public static boolean isEffectiveDate(Date nowTime, Date beginTime, Date endTime) {

        // after and before are strict, so equality with either bound is checked first; this makes
        // both ends inclusive, and a nowTime equal to beginTime returns true.
        if (nowTime.getTime() == beginTime.getTime()
            || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // If beginTime is later than endTime, no moment is both after begin and before end, so
        // only the equality check above can return true.
        return date.after(begin) && date.before(end);
    }

    /**
     * 判断手机时间是否为自动获取
     */
    public static boolean isTimeAutomatic(Context context) {
        // AUTO_TIME falls back to 0 when the setting is absent, which counts as not automatic.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    /**
     * 判断两个时间是否相差不到24小时
     */
    public static boolean isWithin24Hours(long time1, long time2) {
        // 1000*60*60*24 = 86400000 fits in int; times exactly 24 hours apart give false because
        // the comparison is strict, and the order of the arguments does not matter.
        return Math.abs(time1 - time2) < 1000 * 60 * 60 * 24;
    }

    public static String weekNumberToChinese(int weekNumber) {
        // Uses Calendar DAY_OF_WEEK numbering, with 1 as Sunday, the same as calNextDayDayOfWeek;
        // values outside 1 to 7 give "".
        switch (weekNumber) {
            case 1:
                return "日";
            case 2:
                return "一";
            case 3:
                return "二";
            case 4:
                return "三";
            case 5:
                return "四";
            case 6:
                return "五";
            case 7:
                return "六";
            default:
                return "";
        }
    }
}
