/*
 * Holds two read-only nested shapes of a restaurant's review data. The outer class has no fields
 * of its own, and every value is exposed only through getters, with nothing in this file assigning
 * them.
 */
package com.talrolor.restaurant.bean;

/**
 * Review summary of a restaurant: rated items and single reviews.
 */
public class RestaurantsDetailCommentEntity {

    /**
     * A rated item, made of its name and the count recorded for it; count is 0 when no value was
     * filled in.
     */
    public static class StarBean {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    public static class CommentsBean {
        private String name;
        private String icon;
        private String content;
        private String comment_date;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }

        public String getComment_date() {
            return comment_date;
        }
    }
}
