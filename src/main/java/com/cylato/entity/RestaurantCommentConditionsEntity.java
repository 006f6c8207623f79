/*
 * Wraps one list typed as TakeAwayCommentConditionsEntity.StarBean, so restaurant and takeaway
 * comments share a single star-row type. The list is null when no value was filled in.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a restaurant order's comment rates (one star row each).
 */
public class RestaurantCommentConditionsEntity implements Serializable {
    private List<TakeAwayCommentConditionsEntity.StarBean> star;

    public List<TakeAwayCommentConditionsEntity.StarBean> getStar() {
        return star;
    }
}
