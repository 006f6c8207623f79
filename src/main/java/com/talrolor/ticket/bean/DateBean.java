/*
 * Month label plus the list of date strings in that month, read-only, with toString printing both
 * for logging.
 */
package com.talrolor.ticket.bean;

import java.util.List;

public class DateBean {

    /**
     * month : 2019.4
     * days : ["2019-04-09","2019-04-10","2019-04-11","2019-04-12","2019-04-15","2019-04-16","2019-04-17","2019-04-18","2019-04-19","2019-04-22","2019-04-23","2019-04-24","2019-04-25","2019-04-26","2019-04-29","2019-04-30"]
     */

    private String month;
    /**
     * Each entry is a yyyy-MM-dd string, as in the sample above; getDays returns this same list,
     * not a copy.
     */
    private List<String> days;

    public String getMonth() {
        return month;
    }

    public List<String> getDays() {
        return days;
    }

    @Override
    public String toString() {
        return "DateBean{" +
                "month='" + month + '\'' +
                ", days=" + days +
                '}';
    }
}
