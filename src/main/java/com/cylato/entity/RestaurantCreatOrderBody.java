/*
 * Builds the request for placing a takeaway order, using setters only. The caller fills in the
 * restaurant id, the foods with their portions, the out-time choice, the packing box and tableware
 * counts with their prices, a note, and the delivery and total prices. Nothing here is read back
 * or computed, so every price is exactly what the caller set. Unset numbers stay 0 and unset
 * objects stay null. Every nested bean is Serializable as well, so the whole object tree can pass
 * through Java serialization.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway order to place.
 */
public class RestaurantCreatOrderBody implements Serializable {
    private int restaurant_id;
    /**
     * Each food entry holds a list of ListBean portions, so one food can appear several times with
     * different taste choices.
     */
    private List<FoodListBean> food_list;
    private OutTimeBean out_time;
    private PackingBoxBean packing_box;
    private TablewareBean tableware;
    private String note;
    private double food_delivery_price;
    /**
     * Set apart from the food, box, tableware and delivery prices; no code here adds those up or
     * checks that they match this value.
     */
    private double total_price;

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public void setFood_list(List<FoodListBean> food_list) {
        this.food_list = food_list;
    }

    public void setOut_time(OutTimeBean out_time) {
        this.out_time = out_time;
    }

    public void setPacking_box(PackingBoxBean packing_box) {
        this.packing_box = packing_box;
    }

    public void setTableware(TablewareBean tableware) {
        this.tableware = tableware;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFood_delivery_price(double food_delivery_price) {
        this.food_delivery_price = food_delivery_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public static class FoodListBean implements Serializable {
        private int food_id;
        private List<ListBean> list;

        public void setFood_id(int food_id) {
            this.food_id = food_id;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One portion group of a food. total_price is stored as the caller gives it and is not
         * derived from count, so a count of 2 does not double anything here.
         */
        public static class ListBean implements Serializable {
            private int count;
            private double total_price;
            /**
             * Taste ids are kept in the order given, and duplicates are kept as they are.
             */
            private List<Integer> tastes;

            public void setCount(int count) {
                this.count = count;
            }

            public void setTotal_price(double total_price) {
                this.total_price = total_price;
            }

            public void setTastes(List<Integer> tastes) {
                this.tastes = tastes;
            }
        }
    }

    public static class OutTimeBean implements Serializable {
        private int out_type;

        public void setOut_type(int out_type) {
            this.out_type = out_type;
        }
    }

    public static class PackingBoxBean implements Serializable {
        private int count;
        private double total_price;

        public void setCount(int count) {
            this.count = count;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }
    }

    public static class TablewareBean implements Serializable {
        private int count;
        private double total_price;

        public void setCount(int count) {
            this.count = count;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }
    }
}
