/*
 * Holds the rating rows for a takeaway comment. Each StarBean has an id and a name from the data,
 * and a count that the screen can overwrite.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a takeaway comment rates (one star row each).
 */
public class TakeAwayCommentConditionsEntity implements Serializable {
    private List<StarBean> star;

    public List<StarBean> getStar() {
        return star;
    }

    public static class StarBean implements Serializable {
        private int id;
        private String name;
        private int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        /**
         * count is the only writable field, so the rating view can store the value picked back
         * into the row it shows.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
