/*
 * Read-only model of one takeaway order's detail: the restaurant, delivery address, state, total,
 * chosen time, customer, ordered foods and delivery info rows. Every field is filled from the
 * server data and exposed only through getters. Nested beans split out the time, the customer,
 * each food with its add-ons, and each info row. A field missing from the data stays null, or 0
 * for the int fields.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway order's detail.
 */
public class TakeAwayOrdersDetailEntity implements Serializable {
    private int restaurant_id;
    private String restaurant_name;
    private String address;
    private int order_state;
    /**
     * Prices are kept as strings, here and in the nested beans. They are shown as sent, and any
     * sum must parse them first.
     */
    private String total_price;
    private OutTimeBean out_time;
    private UserInfoBean user_info;
    /**
     * A list of lists: the food lines come in groups, so a reader walks each inner list in turn.
     * Each line can carry its own add-on list.
     */
    private List<List<FoodListBean>> food_list;
    private List<DistributionInfoBean> distribution_info;

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getAddress() {
        return address;
    }

    public int getOrder_state() {
        return order_state;
    }

    public String getTotal_price() {
        return total_price;
    }

    public OutTimeBean getOut_time() {
        return out_time;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public List<List<FoodListBean>> getFood_list() {
        return food_list;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    /**
     * Wraps the single select_date string that the data nests under out_time.
     */
    public static class OutTimeBean implements Serializable {
        private String select_date;

        public String getSelect_date() {
            return select_date;
        }
    }

    public static class UserInfoBean implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class FoodListBean implements Serializable {
        private String name;
        private int count;
        private String total_price;
        private List<AddtionBean> addtion;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<AddtionBean> getAddtion() {
            return addtion;
        }

        public static class AddtionBean implements Serializable {
            private String total_price;
            private String name;

            public String getTotal_price() {
                return total_price;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class DistributionInfoBean implements Serializable {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
