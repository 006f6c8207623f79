/*
 * Holds a read-only priced preview of a takeaway order: the delivery and total prices, a tableware
 * unit price, a delivery time, the packing box count with its total price, and the user's name,
 * phone and addresses. Tableware comes only as a unit price, so any tableware total has to be
 * derived from it, for example 1.5 × 2 = 3.0. The packing box, by contrast, arrives with its total
 * already set.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway order's price before it is placed.
 */
public class ReviewOrderEntity implements Serializable {
    private double food_delivery_price;
    private double order_total_price;
    private double tableware_unit_price;
    private String delivery_time;
    private PackingBoxBean packing_box;
    private UserInfoBean user_info;

    public double getFood_delivery_price() {
        return food_delivery_price;
    }

    public double getOrder_total_price() {
        return order_total_price;
    }

    public double getTableware_unit_price() {
        return tableware_unit_price;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public PackingBoxBean getPacking_box() {
        return packing_box;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class PackingBoxBean implements Serializable {
        private int count;
        private double total_price;

        public int getCount() {
            return count;
        }

        public double getTotal_price() {
            return total_price;
        }
    }

    public static class UserInfoBean implements Serializable {
        private String name;
        private String phone;
        private List<AddressBean> address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public List<AddressBean> getAddress() {
            return address;
        }

        /**
         * An address reduced to a name string; the address list is null when absent.
         */
        public static class AddressBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
