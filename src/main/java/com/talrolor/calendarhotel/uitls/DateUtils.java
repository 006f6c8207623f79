/*
 * Converts between yyyy-MM-dd strings, Date objects and epoch milliseconds, and counts whole days
 * between dates, all in the time zone ID given at construction. Each method builds its own
 * SimpleDateFormat or Calendar and sets that zone on it, so results depend on timeZone and no
 * formatter is shared between calls. Parse failures are handled per method: depending on the
 * method, the result is an empty string, 0, null, the current weekday or the current moment
 * instead of an exception.
 */
package com.talrolor.calendarhotel.uitls;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期专用工具类, 线程安全
 */
public class DateUtils {
    /**
     * Overwritten on every getCalendar call.
     */
    private static DateUtils instance;
    /**
     * A TimeZone ID; TimeZone.getTimeZone falls back to GMT for an ID it does not recognize.
     */
    String timeZone;
    public DateUtils(String timeZone){
        this.timeZone = timeZone;
    }
    /**
     * Always creates a new DateUtils, so two calls with the same zone return different objects.
     */
    public static DateUtils getCalendar(String timeZone) {
        instance = new DateUtils(timeZone);
        return instance;
    }

    /**
     * Returns sj1 minus sj2 in whole days as text: a date and the date three days before it give
     * "3", and reversed they give "-3". Any exception yields an empty string.
     */
    public String getTwoDay(String sj1, String sj2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        myFormatter.setTimeZone(TimeZone.getTimeZone(timeZone));
        long day = 0;
        try {
            Date date = myFormatter.parse(sj1);
            Date mydate = myFormatter.parse(sj2);
            // Integer division truncates toward zero, dropping any partial day.
            day=(date.getTime()-mydate.getTime())/(24*60*60*1000);
        } catch (Exception e) {
            return "";
        }
        return day+"";
    }
    /**
     * Returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; if parsing fails, the
     * calendar keeps its initial time, so the weekday of the current moment is returned.
     */
    public int getWeekNoFormat(String FormatDateStr){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            calendar.setTime(sdf.parse(FormatDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
    /**
     * Zero-pads the month and day parts, so a month part "3" becomes "03". A null input throws at
     * split, and input with fewer than three dash-separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public String FormatDate(String date){
        if(TextUtils.isEmpty(date)){
            new Throwable();
        }
        String[] strs=date.split("-");
        String year=strs[0];
        String month=strs[1].length()<2?"0"+strs[1]:strs[1];
        String day=strs[2].length()<2?"0"+strs[2]:strs[2];
        return year+"-"+month+"-"+day;
    }
    /**
     * Formats epoch milliseconds as the calendar date in the configured zone, which can differ
     * from the device's local date near midnight.
     */
    public String currentYYYYMMDD(long currentDate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date(currentDate));
    }
    /**
     * Adds one calendar day in the configured zone and returns only the yyyy-MM-dd part; adding to
     * a month's last day rolls into the next month.
     */
    public String tomorrowHHmmTime(long currentDate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        Calendar c=Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone(timeZone));
        c.setTime(new Date(currentDate));
        c.add(Calendar.DAY_OF_MONTH,1);
        return sdf.format(c.getTime());
    }
    public String getPreviousWeekSundayByDate(String currentDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            Date date = format.parse(currentDate);
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone(timeZone));
            c.setTime(date);
            //第一步，更改属性值，0表示周日，1表示周一，2表示周二，3表示周三，4表示周四，5表示周五，6表示周六
            int day=c.get(Calendar.DAY_OF_WEEK)-1;
            // Sunday maps to 7 instead of 0, so a Sunday input steps back a full week rather than
            // returning itself.
            day=day==0?7:day;
            //第二步，回退到之前最近的周日
            c.add(Calendar.DATE, -day+7 - 7);
            return format.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when currentDate fails to parse.
        return null;
    }
    /**
     * 计算startDate到endDate相差天数
     *@param startDate（yyyy-MM-dd）
     *@param endDate（yyyy-MM-dd）
     */
    public int daysBetween(String startDate,String endDate){
        int days=0;
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone(timeZone));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
            cal.setTime(sdf.parse(startDate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(endDate));
            long time2 = cal.getTimeInMillis();
            // An endDate earlier than startDate yields a negative count; the String round trip
            // only converts the long quotient to int, and a parse failure leaves days at 0.
            days = Integer.parseInt(String.valueOf((time2 - time1) / (1000 * 3600 * 24)));
        }catch(ParseException e){
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Counts calendar days between two instants by truncating both to midnight in the zone first,
     * so a begin at 23:00 and an end at 01:00 the next day give 1, not 0.
     */
    public long getTimeDistance(Date beginTime,Date endTime){
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        beginCalendar.setTime(beginTime);
        beginCalendar.set(Calendar.HOUR_OF_DAY,beginCalendar.getMinimum(Calendar.HOUR_OF_DAY));//小时
        beginCalendar.set(Calendar.MINUTE,beginCalendar.getMinimum(Calendar.MINUTE)); //分钟
        beginCalendar.set(Calendar.SECOND,beginCalendar.getMinimum(Calendar.SECOND));//秒
        beginCalendar.set(Calendar.MILLISECOND,beginCalendar.getMinimum(Calendar.MILLISECOND));//毫秒
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        endCalendar.setTime(endTime);
        // beginCalendar's field minimums are the same values endCalendar would report, so both are
        // cut to the same midnight boundary.
        endCalendar.set(Calendar.HOUR_OF_DAY,beginCalendar.getMinimum(Calendar.HOUR_OF_DAY));//小时
        endCalendar.set(Calendar.MINUTE,beginCalendar.getMinimum(Calendar.MINUTE)); //分钟
        endCalendar.set(Calendar.SECOND,beginCalendar.getMinimum(Calendar.SECOND));//秒
        endCalendar.set(Calendar.MILLISECOND,beginCalendar.getMinimum(Calendar.MILLISECOND));//毫秒

        long distance = endCalendar.getTimeInMillis() - beginCalendar.getTimeInMillis();
        return (long) ((long)distance/(1000*60*60*24));
    }

    /**
     * Formats as month and day with Chinese 月 and 日 suffixes; the method is synchronized on this
     * instance, though each call uses its own formatter.
     */
    public synchronized String formatMMddDate(final Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(date);
    }

    public synchronized String formatMMddDate(final Date date,final String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(date);
    }

    /**
     * On a parse failure, returns new Date(), the current moment, instead of null or throwing.
     */
    public synchronized Date formatYYMMDDFormatDate(final String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }
    /**
     * Has the same fallback to the current moment; the input needs a space-separated HH:mm:ss
     * part.
     */
    public synchronized Date formatYYMMDDHHmmssFormatDate(final String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }
}
