/*
 * Carries a room booking choice: hotel, room, room combo, arrival and departure dates and number
 * of rooms, all set once by the constructor. It has no getters or setters, so its fields are
 * reachable only from this package or by reflection.
 */
package com.talrolor.hotel.bean;

public class UseHotelCouponPostBean {

    /**
     * hotel_id	酒店ID
     * room_id	房型ID
     * room_combo_id	房型套餐ID
     * arrival_date	入住时间
     * departure_date	离店时间
     * booking_room_num	预定房间数
     */

    String hotel_id;
    String room_id;
    String room_combo_id;
    String arrival_date;
    String departure_date;
    int booking_room_num;

    public UseHotelCouponPostBean(String hotel_id, String room_id, String room_combo_id, String arrival_date, String departure_date, int booking_room_num) {
        this.hotel_id = hotel_id;
        this.room_id = room_id;
        this.room_combo_id = room_combo_id;
        this.arrival_date = arrival_date;
        this.departure_date = departure_date;
        this.booking_room_num = booking_room_num;
    }
}
