/*
 * Activity list item that adds status, date range, place, tags, price and comment data to
 * ActivityBaseBean and formats some of them for display. getDate turns the raw start and end
 * strings into a compact date range through getActivityTime. getPrice and isComment convert raw
 * values into display text and a boolean flag.
 */
package com.talrolor.ticket.bean;

import android.text.TextUtils;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.time.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityItemBean extends ActivityBaseBean {

    /**
     * 0未开始，1进行中，2已结束
     */
    private int status;

    /**
     * 开始时间
    */
    private String dateStart;

    /**
     * 结束时间
     */
    private String dateEnd;

    /**
     * 状态文字
     */
    private String type_dtext;

    /**
     * 地点
     */
    private String siteName;

    /**
     * 标签
     */
    private List<String> tags;

    /**
     * 价格
     */
    private String price;

    private String[] type_dtexts;



    /**
     * 是否评论过
     */
    private int isComment;

    /**
     * 评论评分
     */
    private String commentScore;

    public int getStatus() {
        return status;
    }

    public String getDate() {
        // Calls getActivityTime twice; the result is null only when parsing throws, and then the
        // placeholder text is shown, the same text returned directly for an empty start or end.
        return getActivityTime(dateStart, dateEnd)!=null?getActivityTime(dateStart, dateEnd):"敬请期待";

    }

    public String[] getType_dtexts() {
        return type_dtexts;
    }

    /**
     * Parses both strings with the shared DateUtils parser, then picks a format: different years
     * give 2019.12.30 - 2020.01.02, the same day gives one date such as 2019.04.09, and otherwise
     * the end loses its year, as in 2019.04.09 - 04.12.
     */
    String getActivityTime(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        SimpleDateFormat sdfNoYear = new SimpleDateFormat("MM.dd", Locale.CHINA);
        String time = null;
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return "敬请期待";
        }
        try {
            Calendar startTime = Calendar.getInstance();
            Date date = DateUtils.FormatDateTimeHolder.mSimpleDatFormat.parse(start);
            startTime.setTime(date);
            Calendar end1 = Calendar.getInstance();
            Date date1 = DateUtils.FormatDateTimeHolder.mSimpleDatFormat.parse(end);
            end1.setTime(date1);
            if (startTime.get(Calendar.YEAR) != end1.get(Calendar.YEAR)) {
                time = sdf.format(date) + " - " + sdf.format(date1);
            } else {
                if (startTime.get(Calendar.MONTH) == end1.get(Calendar.MONTH) && startTime.get(Calendar.DAY_OF_YEAR) == end1.get(Calendar.DAY_OF_YEAR)) {
                    time = sdf.format(date);
                } else {
                    time = sdf.format(date) + " - " + sdfNoYear.format(date1);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public String getType_dtext() {
        return type_dtext;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getSiteName() {
        return siteName;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getPrice() {
        if (TextUtils.isEmpty(price))
            return "";
        else {
            // Empty or null price gives an empty string; otherwise the value is passed through
            // StringUtils.subZeroAndDot and prefixed with the yuan sign.
            return "¥" + StringUtils.subZeroAndDot(price);
        }
    }

    /**
     * Only the value 1 counts as commented; any other number is false.
     */
    public boolean isComment() {
        return isComment == 1;
    }

    public String getCommentScore() {
        return commentScore;
    }
}
