/*
 * Adds the hotel's id and name to the order base class from the old order package. That class has
 * the same simple name, so it is referenced by its fully qualified name.
 */
package com.talrolor.hotel.bean;

/**
 * An order of the earlier hotel order list (ui/orderlist) and detail (ui/ordertetail): the old
 * detail's order part with the hotel it is for.
 */
public class OrderBaseBean extends com.talrolor.hotel.ui.order.old.bean.OrderBaseBean {

    /**
     * hotel_id is an int here, while the hotel list's HotelHomeEntity keeps the id as a String.
     */
    private int hotel_id;
    private String hotel_name;

    public int getHotel_id() {
        return hotel_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }
}
