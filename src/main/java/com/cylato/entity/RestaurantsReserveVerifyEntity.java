/*
 * Holds a read-only reservation preview: the restaurant's name and image, the seat and food-choice
 * types, a policy URL and the foods that can be added. FoodsBean.account is the only settable
 * field, and getAllPrice derives its result from it. Everything else arrives by filling the fields
 * directly.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A reservation before it is placed: the restaurant and the meals one may order.
 */
public class RestaurantsReserveVerifyEntity implements Serializable {
    private String name;
    private String image;
    private int seat_type;
    private int choose_food_type;
    private String unsubscribe_policy_url;
    private List<FoodsBean> foods;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getSeat_type() {
        return seat_type;
    }

    public int getChoose_food_type() {
        return choose_food_type;
    }

    public String getUnsubscribe_policy_url() {
        return unsubscribe_policy_url;
    }

    public List<FoodsBean> getFoods() {
        return foods;
    }

    public static class FoodsBean implements Serializable {
        private int id;
        private String name;
        private String image;
        private double price;
        /**
         * Nothing links account to stock; setAccount accepts any int, including values above stock
         * or below 0.
         */
        private int stock;
        private int account;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        /** The price of the portions chosen (price x account). */
        public double getAllPrice() {
            // Computed on every call from the current price and account, never stored. For
            // example, 12.5 × 3 gives 37.5 and an account of 0 gives 0.0. Being double arithmetic,
            // 0.1 × 3 gives 0.30000000000000004.
            return price * account;
        }
    }
}
