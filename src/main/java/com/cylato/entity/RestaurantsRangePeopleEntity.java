/*
 * Holds a minimum and a maximum person count, as in the sample values of 2 and 6.
 */
package com.cylato.entity;

public class RestaurantsRangePeopleEntity {

//            "min_person_count": 2,
//            "max_person_count": 6

    private int min_person_count;
    /**
     * No check ties the two together, so max_person_count can be set below min_person_count.
     */
    private int max_person_count;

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
