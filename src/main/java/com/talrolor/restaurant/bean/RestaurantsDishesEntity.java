/*
 * Read-only model of one dish category. getFoods returns the stored list itself, so callers get
 * null when no list was filled in.
 */
package com.talrolor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One dish category of a restaurant and its foods.
 */
public class RestaurantsDishesEntity {

    private String name;
    private List<FoodsBean> foods;

    public String getName() {
        return name;
    }

    public List<FoodsBean> getFoods() {
        return foods;
    }

    /**
     * Serializable while the outer class is not, so a single food can be serialized without its
     * category.
     */
    public static class FoodsBean implements Serializable {
        private String name;
        private String img_url;

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
