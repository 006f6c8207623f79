/*
 * Plain holder for the smallest and largest party size a booking allows; the setters accept any
 * values, so nothing here keeps the minimum at or below the maximum, and both start at 0.
 */
package com.talrolor.restaurant.bean;

public class RestaurantsRangePeopleEntity {

    private int min_person_count;//预定餐馆容纳最少人数
    private int max_person_count;//预定餐馆容纳最大人数

    public int getMin_person_count() {
        return min_person_count;
    }

    public void setMin_person_count(int min_person_count) {
        this.min_person_count = min_person_count;
    }

    public int getMax_person_count() {
        return max_person_count;
    }

    public void setMax_person_count(int max_person_count) {
        this.max_person_count = max_person_count;
    }
}
