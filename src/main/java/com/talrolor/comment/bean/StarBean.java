/*
 * Holds a rating item's id and name, which have getters only, while setCount lets the form record
 * the stars chosen for that item.
 */
package com.talrolor.comment.bean;

import java.io.Serializable;

/**
 * One rating item of a comment form; count is the stars given (0 until rated).
 */
public class StarBean implements Serializable {

    private int id;
    private String name;
    private float count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }
}
