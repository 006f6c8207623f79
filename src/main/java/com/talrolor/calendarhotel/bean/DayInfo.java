/*
 * Mutable state of a single calendar cell, set by whoever builds the month and read when the cell
 * is drawn or selected.
 */
package com.talrolor.calendarhotel.bean;

/**
 * One day cell of the calendar. status: 0 plain, 1 check-in, 2 check-out; select marks the days between.
 */
public class DayInfo {

    private String name;
    /**
     * Whether the cell can be picked.
     */
    private boolean enable;
    private String date;
    private int dateNum;
    /**
     * The day's price, kept as a string.
     */
    private String price;
    /**
     * Defaults to 0, the plain state.
     */
    private int status;
    /**
     * Held apart from status, so a cell can have this flag set whatever its status is.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateNum(int dateNum) {
        this.dateNum = dateNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
