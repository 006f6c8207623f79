/*
 * Holds one named group of a restaurant's foods: a type label and its dishes, each with an id, a
 * name, an image and a price. The price is a String here, so it has to be parsed before any
 * arithmetic.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of a restaurant's dishes.
 */
public class RestaurantsDishesEntity implements Serializable {
    private String type;
    private List<FoodsBean> foods;

    public String getType() {
        return type;
    }

    public List<FoodsBean> getFoods() {
        return foods;
    }

    public static class FoodsBean implements Serializable {
        private int id;
        private String name;
        private String image;
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }
}
