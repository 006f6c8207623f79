/*
 * Builds the comment request for a restaurant order from an order id, a note and star scores. The
 * scores use the same StarBean type as RestaurantCommentConditionsEntity, so its rows can be
 * passed in unchanged.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a restaurant order.
 */
public class RestaurantsCommentBody implements Serializable {
    private List<TakeAwayCommentConditionsEntity.StarBean> scores;
    private int order_id;
    private String note;

    public void setScores(List<TakeAwayCommentConditionsEntity.StarBean> scores) {
        this.scores = scores;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
