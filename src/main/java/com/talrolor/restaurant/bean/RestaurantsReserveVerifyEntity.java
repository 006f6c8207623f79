/*
 * Read-only answer model whose seat_type and choose_food_type codes decide how seating and meals
 * are handled. Only each FoodsBean's account is writable, and getAllPrice derives a line total
 * from it.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * Verify answer for a reservation: the restaurant, its seat type, how meals are chosen and the
 * meals on offer.
 */
public class RestaurantsReserveVerifyEntity {

    private String name;
    private String image;
    private int seat_type;//1 位 2 桌
    private int choose_food_type;//1 不选餐 2 按人数选餐 3 自由选餐
    private String choose_type_desc;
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

    public String getChoose_type_desc() {
        return choose_type_desc;
    }

    public String getUnsubscribe_policy_url() {
        return unsubscribe_policy_url;
    }

    public List<FoodsBean> getFoods() {
        return foods;
    }

    /**
     * One meal; account is the count the user picked on the verify screen.
     */
    public static class FoodsBean {
        private int id;
        private String name;
        private String image;
        private double price;
        private int stock;
        /**
         * The picked count, 0 until setAccount is called. setAccount stores any value, so keeping
         * it within stock is left to callers.
         */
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

        /**
         * Line total as count times unit price in double arithmetic. For example, account 3 and
         * price 12.5 give 37.5. Binary doubles carry rounding, so 3 * 0.1 gives
         * 0.30000000000000004.
         */
        public double getAllPrice() {
            return account * price;
        }
    }
}
