/*
 * Request body for creating an order, with setters only. It holds the venue and restaurant, the
 * chosen date and time slot, the party size, a note and the food lines. Nested TimeBean and
 * FoodListBean are filled the same way and attached through setTime and setFood_list.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * Body of create_order for a table reservation.
 */
public class RestaurantCreateOrderBody {

    private int venue_id;
    private int restaurant_id;
    private TimeBean time;
    private int people_count;
    private String note;
    /**
     * One FoodListBean per food with its count; it stays null unless set.
     */
    private List<FoodListBean> food_list;

    public void setVenue_id(int venue_id) {
        this.venue_id = venue_id;
    }

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public void setPeople_count(int people_count) {
        this.people_count = people_count;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFood_list(List<FoodListBean> food_list) {
        this.food_list = food_list;
    }

    /**
     * The chosen booking slot: the date, the slot's id and its time text.
     */
    public static class TimeBean {
        private String select_date;
        private int time_id;
        private String booking_time;

        public void setSelect_date(String select_date) {
            this.select_date = select_date;
        }

        public void setTime_id(int time_id) {
            this.time_id = time_id;
        }

        public void setBooking_time(String booking_time) {
            this.booking_time = booking_time;
        }
    }

    public static class FoodListBean {
        private int food_id;
        private int count;

        public void setFood_id(int food_id) {
            this.food_id = food_id;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
