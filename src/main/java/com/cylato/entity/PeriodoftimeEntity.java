/*
 * Models a booking schedule: a date text, a max_count and a list of time slots, each slot carrying
 * its own id, range label, apply flag, people limit, people left and permission state. The nested
 * TimeIntervalBean is static, so slots can be built without an outer instance. Values are plain
 * ints and strings, and no setter checks them.
 */
package com.cylato.entity;

import java.util.List;

public class PeriodoftimeEntity {
    /**
     * date : 2017-10-25 10:00
     * max_count : 2
     * time_interval : [{"id":1,"date":"10:00 - 10:30","is_apply":1,"limit_people":2,"left_people":2,"permissions_state":1}]
     */

    private String date;
    private int max_count;
    /**
     * The getter hands back the stored list itself, so changes a caller makes to it show up here,
     * and it is null until set.
     */
    private List<TimeIntervalBean> time_interval;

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

    public List<TimeIntervalBean> getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(List<TimeIntervalBean> time_interval) {
        this.time_interval = time_interval;
    }

    public static class TimeIntervalBean {
        /**
         * id : 1
         * date : 10:00 - 10:30
         * is_apply : 1
         * limit_people : 2
         * left_people : 2
         * permissions_state : 1
         */

        private int id;
        private String date;
        private int is_apply;
        private int limit_people;
        /**
         * Neither setter checks the other: the sample gives limit_people 2 and left_people 2, and
         * nothing here keeps left_people within limit_people.
         */
        private int left_people;
        private int permissions_state;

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
