package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * The star scores of a venue's comments.
 */
public class CommentStarsBean implements Serializable {
    /**
     * One scored aspect.
     */
    public static class Start implements Serializable {
        private String name;
        private float count;

        public String getName() {
            return name;
        }

        public float getCount() {
            return count;
        }
    }
}
