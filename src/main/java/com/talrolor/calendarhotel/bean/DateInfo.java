/*
 * Data holder that pairs a month's title string with the list of its day cells.
 */
package com.talrolor.calendarhotel.bean;

import java.util.List;

/**
 * One month of the calendar: its title and its day cells.
 */
public class DateInfo {

    private String date;
    /**
     * Day cells in display order. The list is null until set.
     */
    private List<DayInfo> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DayInfo> getList() {
        return list;
    }

    public void setList(List<DayInfo> list) {
        this.list = list;
    }
}
