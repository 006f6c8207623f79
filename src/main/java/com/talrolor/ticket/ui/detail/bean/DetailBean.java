/*
 * Holds the data for an activity detail page: web addresses for the detail and notice content, the
 * activity info, recommended activities and evaluation data. The nested Info keeps integer flags
 * as received and exposes them as booleans, and it builds display strings for the price range and
 * the date span. EvaluationInfo keeps its count and score as strings, with only the comment list
 * replaceable after creation.
 */
package com.talrolor.ticket.ui.detail.bean;

import android.text.TextUtils;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.bean.LocationBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DetailBean implements Serializable {
    private String detailUrl; //详情web地址

    private String noticeUrl;//须知web地址

    private Info activityInfo;//详情信息

    List<ActivityItemBean> recommendActivity; //推荐活动

    EvaluationInfo evaluationInfo; //评价信息

    public Info getActivityInfo() {
        return activityInfo;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public List<ActivityItemBean> getRecommendActivity() {
        return recommendActivity;
    }

    public EvaluationInfo getEvaluationInfo() {
        return evaluationInfo;
    }

    public static class EvaluationInfo implements Serializable {
        private String evaluationCount;
        private String evaluationScore;

        private List<CommentBean> evaluationBoutique;

        public String getEvaluationCount() {
            return evaluationCount;
        }

        public String getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationBoutique(List<CommentBean> evaluationBoutique) {
            this.evaluationBoutique = evaluationBoutique;
        }

        public List<CommentBean> getEvaluationBoutique() {
            return evaluationBoutique;
        }
    }

    /**
     * Integer flags here are stored as received, and their boolean getters return true only for 1,
     * so 0, 2 or any other value reads as false.
     */
    public static class Info extends ActivityBaseBean {

        private int status;//状态

        private int buttonStatus;

        private String buttonText;

        private String activityTime;//行程时间

        private String dateStart;

        private String dateEnd;

        private int isComment;

        private int showCalendarFlag;

        private List<String> tags;

        private boolean verifyHotelGuest;

        private String calendarNote;

        private String minPrice;

        private String maxPrice;


        private int seatType;

        private int isCollected;

        List<LocationBean> location;

        public int getStatus() {
            return status;
        }

        public boolean getButtonStatus() {
            return buttonStatus == 1;
        }

        public String getButtonText() {
            return buttonText;
        }

        public boolean getIsComment() {
            return isComment == 1;
        }

        public boolean isShowCalendarFlag() {
            return showCalendarFlag == 1;
        }

        public boolean isSeatType() {
            return seatType == 1;
        }


        public boolean getIsCollected() {
            return isCollected == 1;
        }

        /**
         * Takes the raw int, so passing 1 makes getIsCollected return true.
         */
        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        /**
         * Example: with only maxPrice set, the result is a yuan sign plus the formatted max; with
         * both empty, it is an empty string.
         */
        public String getPrice() {
            if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                return "";
            } else {
                if (TextUtils.isEmpty(minPrice)) {
                    return "¥" + StringUtils.subZeroAndDot(maxPrice);
                } else if (TextUtils.isEmpty(maxPrice)) {
                    return "¥" + StringUtils.subZeroAndDot(minPrice);
                } else if (minPrice.equals(maxPrice)) {
                    return "¥" + StringUtils.subZeroAndDot(minPrice);
                } else {
                    return "¥" + StringUtils.subZeroAndDot(minPrice) + " - " + StringUtils.subZeroAndDot(maxPrice);
                }

            }
        }


        /**
         * The fallback text applies only when getActivityTime returns null, which happens on a
         * parse failure; empty dates already yield that text inside getActivityTime.
         */
        public String getDate() {
            //yyyy.MM.dd
            return getActivityTime(dateStart, dateEnd) != null ? getActivityTime(dateStart, dateEnd) : "敬请期待";
        }

        /**
         * Formats the span between two date strings for display: the full start date, then a
         * separator and the end as month and day unless both fall on one day.
         */
        String getActivityTime(String dateStart, String dateEnd) {
            SimpleDateFormat yyyMMddFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            SimpleDateFormat mMddFormat = new SimpleDateFormat("MM.dd", Locale.CHINA);
            // If either end is empty, the span text is the coming-soon text rather than null.
            if (TextUtils.isEmpty(dateStart) || TextUtils.isEmpty(dateEnd)) {
                return "敬请期待";
            } else {
                try {
                    Calendar bef = Calendar.getInstance();
                    // Both ends are parsed with the shared DateUtils formatter, whose pattern
                    // decides which inputs are accepted.
                    Date dateBefore = DateUtils.FormatDateTimeHolder.mSimpleDatFormat.parse(dateStart);
                    bef.setTime(dateBefore);

                    Calendar af = Calendar.getInstance();
                    Date dateAfter = DateUtils.FormatDateTimeHolder.mSimpleDatFormat.parse(dateEnd);
                    af.setTime(dateAfter);

                    int yearBefore = bef.get(Calendar.YEAR);
                    int yearAfter = af.get(Calendar.YEAR);

                    //开始年和结束年不同，开始日-结束日
                    if (yearBefore != yearAfter) {
                        return yyyMMddFormat.format(dateBefore) + " - " + yyyMMddFormat.format(dateAfter);
                    } else {
                        int monthBefore = bef.get(Calendar.MONTH);
                        int monthAfter = af.get(Calendar.MONTH);
                        int dayBeforeInYear = bef.get(Calendar.DAY_OF_YEAR);
                        int dayAfterInYear = af.get(Calendar.DAY_OF_YEAR);
                        //在同一年
                        //月份一样
                        if (monthBefore == monthAfter) {
                            //同一天
                            if (dayBeforeInYear == dayAfterInYear) {
                                return yyyMMddFormat.format(dateBefore);
                            } else {
                                return yyyMMddFormat.format(dateBefore) + " - " + mMddFormat.format(dateAfter);
                            }
                        } else {
                            //跨月了
                            return yyyMMddFormat.format(dateBefore) + " - " + mMddFormat.format(dateAfter);
                        }
                    }
                } catch (ParseException e) {
                    // After a parse failure, control falls through to return null, which getDate
                    // turns into the fallback text.
                    e.printStackTrace();
                }

            }
            return null;
        }

        /**
         * The raw trip time string as received, separate from the formatted span that getDate
         * returns.
         */
        public String getActivityTime() {
            return activityTime;
        }

        public List<LocationBean> getLocation() {
            return location;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getCalendarNote() {
            return calendarNote;
        }

        public void setButtonStatus(int buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public boolean isVerifyHotelGuest() {
            return verifyHotelGuest;
        }
    }

}
