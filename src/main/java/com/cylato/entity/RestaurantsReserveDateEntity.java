/*
 * Holds one slot that can be reserved: an id, plus start and end times kept as the Strings
 * received. Nothing parses the times or checks that the start comes before the end.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A time one can reserve a table at.
 */
public class RestaurantsReserveDateEntity implements Serializable {
    private int id;
    private String start_at;
    private String end_at;

    public int getId() {
        return id;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }
}
