/*
 * Holds the detail of one activity: its own Info, links for the detail and notice pages,
 * recommended activities and an evaluation summary. Info stores most flags as ints and exposes
 * them as booleans that are true only for the value 1. It also builds display text for the price
 * range and the date span. The class and its nested types implement Serializable so the whole
 * object can be written out.
 */
package com.talrolor.ticket.bean;

import android.text.TextUtils;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.time.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also needs the LocationBean, ActivityItemBean and CommentBean instances held
 * here to be serializable, or writing the object throws NotSerializableException.
 */
public class DetailBean implements Serializable{
    private Info activityInfo;
    private String detailUrl;
    private String noticeUrl;
    List<ActivityItemBean> recommendActivity;
    EvaluationInfo evaluationInfo;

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

    public static class EvaluationInfo implements Serializable{
        /**
         * Count and score are kept as received strings; nothing here parses them as numbers.
         */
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

    public static class Info extends ActivityBaseBean {
        LocationBean location;
        private int status;//项目状态
        private int isComment;//是否可评价0不可评价1可评价
        private String activityTime;
        private String dateStart;
        private String dateEnd;
        private int isCollected;//此项目当前人是否已收藏 0未收藏 1收藏
        private String minPrice;
        private String maxPrice;
        private List<String> tags;
        private boolean verifyHotelGuest;
        private int showCalendarFlag;//是否显示日历弹框0不显示1显示
        private String calendarNote;//显示日历弹框时弹框顶部提示
        private int buttonStatus;
        private int seatType;//是否可选座
        private String buttonText;

        public int getStatus() {
            return status;
        }

        /**
         * Any value other than 1, including the default 0 of an unset int, reads as false.
         */
        public boolean getButtonStatus() {
            return buttonStatus==1;
        }

        public String getButtonText() {
            return buttonText;
        }

        public boolean getIsComment() {
            return isComment==1;
        }

        public boolean isShowCalendarFlag() {
            return showCalendarFlag==1;
        }

        public boolean isSeatType() {
            return seatType==1;
        }

        public boolean getIsCollected() {
            return isCollected==1;
        }

        /**
         * Takes the raw int rather than a boolean; pass 1 to mark the activity as collected, since
         * getIsCollected treats only 1 as true.
         */
        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        /**
         * Examples: min "" and max "" give "", min empty and max "120" give "¥" plus max, min "80"
         * and max "80" give a single price, and min "80" with max "120" give both joined by " - ".
         * Each number goes through StringUtils.subZeroAndDot first. The comparison is on the raw
         * strings, so "80" and "80.0" count as different.
         */
        public String getPrice() {
            if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                return "";
            } else if (TextUtils.isEmpty(minPrice)) {
                return "¥" + StringUtils.subZeroAndDot(maxPrice);
            } else if (TextUtils.isEmpty(maxPrice)) {
                return "¥" + StringUtils.subZeroAndDot(minPrice);
            } else if (minPrice.equals(maxPrice)) {
                return "¥" + StringUtils.subZeroAndDot(minPrice);
            } else {
                return "¥" + StringUtils.subZeroAndDot(minPrice) + " - " + StringUtils.subZeroAndDot(maxPrice);
            }
        }

        public String getDate() {
            // The formatter runs twice, once for the null check and again for the result; when it
            // returns null the fixed placeholder text below is shown instead.
            if (DateUtils.getActivityTime(dateStart, dateEnd) != null) {
                return DateUtils.getActivityTime(dateStart, dateEnd);
            } else {
                return "敬请期待";
            }
        }

        public String getActivityTime() {
            return activityTime;
        }

        public LocationBean getLocation() {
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

        /**
         * Like setIsCollected, this takes the raw int; getButtonStatus reports true only for 1.
         */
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
