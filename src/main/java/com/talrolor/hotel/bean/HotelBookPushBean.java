/*
 * Builds the request body for submitting a hotel booking. It holds an OrderInfo with hotel, room,
 * dates, room count and amount, the guest names as Member objects, and Remark entries that pair an
 * id and title with the entered text. The outer constructor takes all three parts, and
 * setRoom_members can swap the guest list later. Optional order data such as phone, discount code,
 * coupons, vouchers, email, car number and points go into OrderInfo through its setters. None of
 * the classes has getters, so apart from toString nothing here reads the stored values back.
 */
package com.talrolor.hotel.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HotelBookPushBean implements Serializable {

    private OrderInfo order_info;

    private List<Member> room_members;

    private String contact_name;    // 酒店预订推送入住人名字
    private List<Remark> order_remark;

    /**
     * Keeps both lists by reference, with no null checks.
     */
    public HotelBookPushBean(OrderInfo order_info, List<Member> room_members, List<Remark> order_remark) {
        this.order_info = order_info;
        this.room_members = room_members;
        this.order_remark = order_remark;
    }

    public void setRoom_members(List<Member> room_members) {
        this.room_members = room_members;
    }

    /**
     * Leaves out contact_name and order_remark, so neither shows in this text.
     */
    @Override
    public String toString() {
        return "HotelBookPushBean{" +
                "order_info=" + order_info +
                ", room_members=" + room_members +
                '}';
    }

    /**
     * Holder for one remark entry; the constructor fixes all three fields, and none has an
     * accessor.
     */
    public static  class Remark {
        String id;
        String title;
        String input;

        public Remark(String id, String title, String input) {
            this.id = id;
            this.title = title;
            this.input = input;
        }
    }

    public static  class Member implements Serializable {
        String user_name;
        public Member(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public String toString() {
            return "Member{" +
                    "user_name='" + user_name + '\'' +
                    '}';
        }
    }

    public static class OrderInfo implements Serializable {
        /**
         * hotel_id : 13409
         * room_id : 110704
         * room_combo_id : 21914529
         * booking_room_num : 1
         * arrival_date : 2018/03/01
         * departure_date : 2018/03/02
         * booking_days : 1
         * amount : 0.1
         */

        private String hotel_id;            // 酒店id		int
        private String room_id;             // 房型id		int
        private String room_combo_id;       // 房间价格计划id	int(10)
        private int booking_room_num; 	    // 下单房间数	int
        private String arrival_date;        // 入住日期		字符串	日期格式：yyyy/MM/dd
        private String departure_date; 	    // 离店日期		字符串	日期格式：yyyy/MM/dd
        private int booking_days; 	        // 入住天数		int
        private String amount; 	            // 订单总金额及支付优惠后的金额	字符串
        private String contact_phone;       // 联系人电话,登录后,可传递手机号。
        private String point;

        private String contact_phone_code;  // 联系人电话区号 登录后,可传递手机号的区号，如：中国（86）
        private String discount_code;
        private String[] discount_coupon;        // 优惠券，变成数组
        private String[] userVoucherIds;   // 秒杀酒店券
        /**
         * Public, so it can be assigned directly as well as through setEmail.
         */
        public String email;         // 订单邮箱地址	字符串

        private String car_number;
        /**
         * Sets only the core booking values. Contact phone and code, discount code, coupons,
         * vouchers, email, car number and point stay null unless their setters run.
         */
        public OrderInfo(String hotel_id, String room_id, String room_combo_id, int booking_room_num,
                         String arrival_date, String departure_date, int booking_days, String amount) {
            this.hotel_id = hotel_id;
            this.room_id = room_id;
            this.room_combo_id = room_combo_id;
            this.booking_room_num = booking_room_num;
            this.arrival_date = arrival_date;
            this.departure_date = departure_date;
            this.booking_days = booking_days;
            this.amount = amount;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public void setContact_phone_code(String contact_phone_code) {
            this.contact_phone_code = contact_phone_code;
        }

        public void setDiscount_code(String discount_code) {
            this.discount_code = discount_code;
        }

        /**
         * Stores the caller's array itself, so later edits to that array change what this order
         * holds; setUserVoucherIds works the same way.
         */
        public void setDiscount_coupon(String[] discount_coupon) {
            this.discount_coupon = discount_coupon;
        }

        public void setUserVoucherIds(String[] userVoucherIds) {
            this.userVoucherIds = userVoucherIds;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setCar_number(String car_number) {
            // TextUtils.isEmpty covers both null and "", so either is stored as null; any other
            // text, including spaces, is kept.
            if(TextUtils.isEmpty(car_number)) {
                this.car_number = null;
            } else {
                this.car_number = car_number;
            }
        }
        public void setPoint(String point) {
            // Only the exact empty string becomes null. Null stays null, and " " or "0" is kept
            // unchanged.
            if(point != null && point.equals("")){
                this.point = null;
            }else {
                this.point = point;
            }
        }

        /**
         * Lists only the constructor fields; phone, discount, coupon, voucher, email, car number
         * and point values are left out.
         */
        @Override
        public String toString() {
            return "OrderInfo{" +
                    "hotel_id=" + hotel_id +
                    ", room_id=" + room_id +
                    ", room_combo_id=" + room_combo_id +
                    ", booking_room_num=" + booking_room_num +
                    ", arrival_date='" + arrival_date + '\'' +
                    ", departure_date='" + departure_date + '\'' +
                    ", booking_days=" + booking_days +
                    ", amount='" + amount + '\'' +
                    '}';
        }
    }
}
