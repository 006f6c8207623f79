/*
 * Builds the request that prices a takeaway order before it is placed: the restaurant id plus
 * foods, each split into ListBean portions with a count, a price and taste ids. Unlike
 * RestaurantCreatOrderBody, it has getters too, so a portion can be read back and changed after it
 * is added. Prices are stored as set, and no total is computed.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The foods of a takeaway order to price.
 */
public class ReviewOrderBody implements Serializable {
    private int restaurant_id;
    private List<FoodListBean> food_list;

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public void setFood_list(List<FoodListBean> food_list) {
        this.food_list = food_list;
    }

    public static class FoodListBean implements Serializable {
        private int food_id;
        private List<ListBean> list;

        public int getFood_id() {
            return food_id;
        }

        public void setFood_id(int food_id) {
            this.food_id = food_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int count;
            /**
             * Named price here but total_price in RestaurantCreatOrderBody's ListBean, so copying
             * between the two types means mapping this field by hand.
             */
            private double price;
            private List<Integer> tastes;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public List<Integer> getTastes() {
                return tastes;
            }

            public void setTastes(List<Integer> tastes) {
                this.tastes = tastes;
            }
        }
    }
}
