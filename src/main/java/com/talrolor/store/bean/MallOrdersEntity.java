/*
 * Holds one supplier's order for display: order_info carries the order's numbers and its product
 * lines as the package-level ProductsBean, and supplier_info names the supplier. Every field is
 * private with only a getter, so values arrive only by deserialization or reflection, and an
 * absent one reads as null, 0 or 0.0.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One supplier's order in the mall order list (the store adapter MallOrderAdapoter binds it).
 */
public class MallOrdersEntity implements Serializable {
    private OrderInfoBean order_info;
    private SupplierInfoBean supplier_info;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public SupplierInfoBean getSupplier_info() {
        return supplier_info;
    }

    /**
     * Nested types are Serializable because Java serialization of the outer object fails with
     * NotSerializableException on any non-transient field whose value is not serializable.
     */
    public static class OrderInfoBean implements Serializable {
        private List<ProductsBean> products;
        private int id;
        private int state;
        private int return_status;
        private int order_type;
        private double total_price;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public int getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public int getReturn_status() {
            return return_status;
        }

        public int getOrder_type() {
            return order_type;
        }

        public double getTotal_price() {
            return total_price;
        }
    }

    public static class SupplierInfoBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
