/*
 * Request body for a review, with setters only. The scores are the StarBean items from
 * RestaurantCommentConditionsEntity, each carrying the count set on it.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * Body of a reservation review: the order, the note and the rated items.
 */
public class RestaurantsCommentBody {

    private int order_id;
    private String note;
    /**
     * Holds the same StarBean objects the rating screen set counts on; it stays null unless set.
     */
    private List<RestaurantCommentConditionsEntity.StarBean> scores;

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setScores(List<RestaurantCommentConditionsEntity.StarBean> scores) {
        this.scores = scores;
    }
}
