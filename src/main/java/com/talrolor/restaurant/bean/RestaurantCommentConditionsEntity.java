/*
 * Holds the list of rating items for a reservation review. count is the only writable field, so
 * the same StarBean objects can be rated in place and then sent back as the scores in
 * RestaurantsCommentBody.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * Rating items a reservation is reviewed on.
 */
public class RestaurantCommentConditionsEntity {

    /**
     * Stays null until filled reflectively; there is no setter.
     */
    private List<StarBean> star;

    public List<StarBean> getStar() {
        return star;
    }

    public static class StarBean {
        /**
         * Has no accessor, but it stays in the object, so it travels with the item when the item
         * is sent back.
         */
        private int id;
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
