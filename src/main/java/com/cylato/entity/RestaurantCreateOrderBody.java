/*
 * Builds a table-reservation request through setters: the restaurant, the party size, foods
 * ordered in advance with their counts, a date-and-slot TimeBean and a note. Unlike the takeaway
 * body, each food here has only an id and a count, with no tastes or portion prices. Nothing is
 * validated, so a people count of 0 or a null time stays as set.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A table reservation to place.
 */
public class RestaurantCreateOrderBody implements Serializable {
    private int restaurant_id;
    private int people_count;
    private List<FoodListBean> food_list;
    private TimeBean time;
    private String note;

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public void setPeople_count(int people_count) {
        this.people_count = people_count;
    }

    public void setFood_list(List<FoodListBean> food_list) {
        this.food_list = food_list;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public static class FoodListBean implements Serializable {
        private int food_id;
        private int count;

        public void setFood_id(int food_id) {
            this.food_id = food_id;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class TimeBean implements Serializable {
        /**
         * The date is a plain String; its format is whatever the caller passes in.
         */
        private String select_date;
        private int time_id;

        public void setSelect_date(String select_date) {
            this.select_date = select_date;
        }

        public void setTime_id(int time_id) {
            this.time_id = time_id;
        }
    }
}
