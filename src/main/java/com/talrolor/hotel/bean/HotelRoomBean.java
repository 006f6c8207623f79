/*
 * Describes one bookable room: id, name, image, tag strings, discount strings, a refund link and a
 * list of RoomCombos offers. A room's identity is its room_id alone, since equals and hashCode
 * compare only that field. This lets the one-argument constructor build a key for list lookups
 * such as contains or indexOf against fully loaded rooms. getTagList and getTags turn the raw
 * string lists into display forms. RoomCombos exposes each offer's prices and flags, converting
 * the 0/1 flags to booleans.
 */
package com.talrolor.hotel.bean;

import com.talrolor.library.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelRoomBean implements Serializable {
    private String room_id;

    private String room_name;

    private String room_big_img;

    private List<String> room_tags;

    private List<RoomCombos> room_combos;

    private List<String> discount_zh;
    private String hotel_refund_url;
    
    public String getHotel_refund_url() { return hotel_refund_url; }

    public HotelRoomBean() {
    }

    /**
     * Sets only room_id. Because equality depends on room_id alone, this instance equals any full
     * HotelRoomBean with the same id.
     */
    public HotelRoomBean(String room_id) {
        this.room_id = room_id;
    }


    public List<RoomCombos> getRoom_combos() {
        return room_combos;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_big_img() {
        return room_big_img;
    }

    /**
     * Wraps each tag in a BaseEntity and keeps their order. When room_tags is null or empty it
     * returns a new empty list, never null.
     */
    public List<BaseEntity> getTagList() {
        List<BaseEntity> buffer = new ArrayList<>();
        if (room_tags != null && room_tags.size() > 0) {
            for (String string : room_tags) {
                buffer.add(new BaseEntity(string));
            }
        }
        return buffer;
    }

    /**
     * Joins the discount strings first and the room tags second, each followed by one space. For
     * example, discount_zh ["A"] and room_tags ["B","C"] give "A B C " with a trailing space. If
     * both lists are null or empty, the result is "".
     */
    public String getTags() {
        StringBuffer buffer = new StringBuffer();


        if (discount_zh != null && discount_zh.size() > 0) {
            for (String string : discount_zh) {
                buffer.append(string).append(" ");
            }
        }


        if (room_tags != null && room_tags.size() > 0) {
            for (String string : room_tags) {
                buffer.append(string).append(" ");
            }
        }


        return buffer.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HotelRoomBean that = (HotelRoomBean) o;

        // Two rooms whose ids are both null are equal. This stays consistent with hashCode, which
        // uses 0 for a null id.
        return room_id != null ? room_id.equals(that.room_id) : that.room_id == null;
    }

    @Override
    public int hashCode() {
        return room_id != null ? room_id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HotelRoomBean{" +
                "room_id='" + room_id + '\'' +
                ", room_name='" + room_name + '\'' +
                ", room_big_img='" + room_big_img + '\'' +
                ", room_tags=" + room_tags +
                ", room_combos=" + room_combos +
                ", discount_zh=" + discount_zh +
                ", hotel_refund_url='" + hotel_refund_url + '\'' +
                '}';
    }

    /**
     * One price option for a room. It holds display names, the current, original and reduced
     * prices as strings, description texts and a link, icon links, the remaining stock, and int
     * flags for coupon, points, discount, gift and discount-code support.
     */
    public static class RoomCombos implements Serializable {

        private String send_coupon_url;
        private String send_coupon_icon_url;
        private String send_coupon_url_big;
        private int is_coupon;
        private String use_coupon_content;
        private String use_coupon_title;
        private String id;

        private String name;

        private int is_point;

        private String price;

        private String price_name;
        private String origin_price;

        private String reduce_price;

        private String brief_title;

        private String brief_content;

        private String brief_content_url;

        private int is_discount;

        private String discount_icon_url;

        private int is_gift;

        private String gift_icon_url;

        private String coupon_icon_url;

        private int room_left_stocks;

        private int enable_discount_code;
        private String discount_code_desc;

        public String getSend_coupon_url() {
            return send_coupon_url;
        }

        public String getSend_coupon_icon_url() {
            return send_coupon_icon_url;
        }

        public String getSend_coupon_url_big() {
            return send_coupon_url_big;
        }

        /**
         * The is_* flags are stored as ints, and these getters return true only for exactly 1.
         */
        public boolean getIs_coupon() {
            return is_coupon == 1;
        }

        public boolean getIs_point() {
            return is_point == 1;
        }

        public String getUse_coupon_content() {
            return use_coupon_content;
        }

        public String getUse_coupon_title() {
            return use_coupon_title;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_name() {
            return price_name;
        }

        public int getRoom_left_stocks() {
            return room_left_stocks;
        }

        /**
         * The only setter in RoomCombos; it lets callers update the remaining stock locally
         * without reloading the combo.
         */
        public void setRoom_left_stocks(int room_left_stocks) {
            this.room_left_stocks = room_left_stocks;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getReduce_price() {
            return reduce_price;
        }

        public String getBrief_title() {
            return brief_title;
        }

        public String getBrief_content() {
            return brief_content;
        }

        public String getBrief_content_url() {
            return brief_content_url;
        }

        public boolean getIs_discount() {
            return is_discount == 1;
        }

        public boolean getIs_gift() {
            return is_gift == 1;
        }

        public String getDiscount_icon_url() {
            return discount_icon_url;
        }

        public String getGift_icon_url() {
            return gift_icon_url;
        }

        /**
         * Unlike the other flags, this one is returned as the raw int.
         */
        public int getEnable_discount_code() {
            return enable_discount_code;
        }

        public String getDiscount_code_desc() {
            return discount_code_desc;
        }

        public String getCoupon_icon_url() {
            return coupon_icon_url;
        }

        /**
         * Includes only is_discount and name.
         */
        @Override
        public String toString() {
            return "is_discount=" + is_discount +
                    "name=" + name;
        }
    }
}
