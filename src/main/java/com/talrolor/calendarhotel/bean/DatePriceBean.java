/*
 * Read-only pair of a date and that day's price for the price calendar, both held as strings with
 * no parsing.
 */
package com.talrolor.calendarhotel.bean;

/**
 * The price of one day in the hotel's price calendar.
 */
public class DatePriceBean {

    private String date;
    private String price;

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }
}
