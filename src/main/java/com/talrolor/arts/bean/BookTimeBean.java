/*
 * Wraps the list of bookable sessions for one work; ArtsDetailActivity hands this list straight to
 * its session adapter.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sessions a work can be booked for.
 */
public class BookTimeBean implements Serializable {
    private List<TimesBean> times;

    public List<TimesBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimesBean> times) {
        this.times = times;
    }

    public static class TimesBean implements Serializable {
        /**
         * A tap on a session stores this id as the chosen timeId. Because 0 means no session is
         * picked there, a real session needs a non-zero id.
         */
        private int id;
        private String date;
        private String time;
        /**
         * Shown in a single text view as date, a space, time, two spaces, a remaining label and
         * then this count.
         */
        private int left_num;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getLeft_num() {
            return left_num;
        }

        public void setLeft_num(int left_num) {
            this.left_num = left_num;
        }

    }

}
