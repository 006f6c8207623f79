/*
 * A hotel summary whose list fields are filled by reflection from the server response. Only
 * hotel_id, img and room_id have setters, so those are the only fields code can fill when it
 * builds an instance by hand. Prices and the score are kept as strings exactly as received, with
 * no arithmetic done on them.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One hotel of the hotel list; also handed to the hotel detail with just its id (and image, room).
 */
public class HotelHomeEntity implements Serializable {

    private String hotel_id;
    private String hotel_name;
    private String img;
    private String room_id;
    /**
     * price, origin_price and reduce_price are separate strings; none of them is derived from the
     * others here.
     */
    private String price;
    private String origin_price;
    private String reduce_price;
    private String comment_score;
    /**
     * These lists are null when the response leaves them out, so callers must check before
     * iterating.
     */
    private List<String> discount_zh;
    private List<String> hotel_tags;

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getReduce_price() {
        return reduce_price;
    }

    public String getComment_score() {
        return comment_score;
    }

    public List<String> getDiscount_zh() {
        return discount_zh;
    }

    public List<String> getHotel_tags() {
        return hotel_tags;
    }
}
