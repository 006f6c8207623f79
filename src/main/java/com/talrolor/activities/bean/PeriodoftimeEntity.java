package com.talrolor.activities.bean;

import java.util.List;

/**
 * Describes bookable time slots for one date: a discount-code flag, the date, a maximum count and
 * a list of intervals. Each interval carries its own id, date, apply flag, people limit, remaining
 * places and permission state. All fields are private with getter/setter pairs, and no method
 * computes or checks anything, so left_people is not held within limit_people here. Ints start at
 * 0 and the interval list at null until set.
 */
public class PeriodoftimeEntity {
    /**
     * A plain int flag whose values are not checked, so any number set is kept.
     */
    private int is_discount_code;
    private String date;
    private int max_count;
    private List<TimeIntervalBean> time_interval;

    public int getIs_discount_code() {
        return is_discount_code;
    }

    public void setIs_discount_code(int is_discount_code) {
        this.is_discount_code = is_discount_code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    /**
     * Returns the stored list itself rather than a copy, and it may be null.
     */
    public List<TimeIntervalBean> getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(List<TimeIntervalBean> time_interval) {
        this.time_interval = time_interval;
    }

    /**
     * Static nested type, so an interval can be created without an enclosing date object.
     */
    public static class TimeIntervalBean {
        private int id;
        private String date;
        private int is_apply;
        private int limit_people;
        /**
         * Held separately from limit_people with no link between them, so the two can disagree if
         * set that way.
         */
        private int left_people;
        /**
         * Only 1 and 0 are named, but the setter accepts any int.
         */
        private int permissions_state;//时间段是否有旅管家权限 1 有权限 0 无权限

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(int is_apply) {
            this.is_apply = is_apply;
        }

        public int getLimit_people() {
            return limit_people;
        }

        public void setLimit_people(int limit_people) {
            this.limit_people = limit_people;
        }

        public int getLeft_people() {
            return left_people;
        }

        public void setLeft_people(int left_people) {
            this.left_people = left_people;
        }

        public int getPermissions_state() {
            return permissions_state;
        }

        public void setPermissions_state(int permissions_state) {
            this.permissions_state = permissions_state;
        }
    }
}
