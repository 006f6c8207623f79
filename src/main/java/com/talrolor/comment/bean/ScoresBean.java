/*
 * Pairs a rating item's star_id with its star count; both are set once by the constructor and have
 * no setters afterwards.
 */
package com.talrolor.comment.bean;

import java.io.Serializable;

/**
 * Stars given to one rating item, as sent with a comment.
 */
public class ScoresBean implements Serializable {

    private int star_id;
    private float count;

    public ScoresBean(int star_id, float count) {
        this.star_id = star_id;
        this.count = count;
    }

    public int getStar_id() {
        return star_id;
    }

    public float getCount() {
        return count;
    }
}
