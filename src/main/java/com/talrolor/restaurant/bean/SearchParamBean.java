/*
 * Holds restaurant search parameters: a page number plus text fields for booking date, people
 * count, child seat, open type and tags.
 */
package com.talrolor.restaurant.bean;

public class SearchParamBean {
    /**
     * Paging starts at 1, not 0. Resetting a search should set page back to 1.
     */
    private int page =1;

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getPeople_count() {
        return people_count;
    }

    public void setPeople_count(String people_count) {
        this.people_count = people_count;
    }

    public String getChild_seat() {
        return child_seat;
    }

    public void setChild_seat(String child_seat) {
        this.child_seat = child_seat;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * All five filters are Strings, including the people count, and they stay null until set. Code
     * that builds the request must check for null.
     */
    private String booking_date;
    private String people_count;
    private String child_seat;
    private String open_type;
    private String tags;
    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
