/*
 * Index page payload returned by getActivityIndex: recommended and hot activities plus the time
 * and category filter conditions. Nested ConditionBean adds a type and an order number to
 * BaseValueBean and defines equality on value and type; RecommendBean adds a media type and a
 * video address.
 */
package com.talrolor.ticket.bean;

import java.util.List;

public class ListHeaderBean {

    private List<RecommendBean> recommendActivity;
    private List<ActivityBaseBean> hotActivity;
    private List<ConditionBean> timeConditions;
    private List<ConditionBean> categoryConditions;
    public List<RecommendBean> getRecommendActivity() {
        return recommendActivity;
    }

    public List<ActivityBaseBean> getHotActivity() {
        return hotActivity;
    }

    public List<ConditionBean> getTimeConditions() {
        return timeConditions;
    }

    public List<ConditionBean> getCategoryConditions() {
        return categoryConditions;
    }
    /**
     * Setters exist for the hot list and both condition lists; recommendActivity has none.
     */
    public void setHotActivity(List<ActivityBaseBean> hotActivity) {
        this.hotActivity = hotActivity;
    }

    public void setTimeConditions(List<ConditionBean> timeConditions) {
        this.timeConditions = timeConditions;
    }

    public void setCategoryConditions(List<ConditionBean> categoryConditions) {
        this.categoryConditions = categoryConditions;
    }

    public static class ConditionBean extends BaseValueBean {
        String type;
        int orderNum;
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ConditionBean that = (ConditionBean) o;

            // Equal only when both value and type are non-null and match; if any of the four
            // fields is null the result is false, so two conditions with a null type differ unless
            // they are the same object.
            return that == null || value == null || that.value == null || type == null || that.type == null || (!that.value.equals(value) || !that.type.equals(type)) ? false : true;
        }
    }

    public static class RecommendBean extends ActivityBaseBean {

        private int type; //推荐活动图片类型 ，1：图片，2：视频

        private String videoUrl; //type：2：视频地址

        public int getType() {
            return type;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
