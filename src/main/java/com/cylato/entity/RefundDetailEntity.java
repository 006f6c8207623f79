/*
 * Holds a refund's detail: a status int, a list of nested ProductsBean entries and a list of
 * title/desc pairs, all read-only and filled by direct writes.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A refund's detail.
 */
public class RefundDetailEntity implements Serializable {
    private int status;
    private List<ProductsBean> products;
    private List<DistributionInfoBean> distribution_info;

    public int getStatus() {
        return status;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    /**
     * Its own type, separate from the top-level ProductsBean: it has no ids or comment flags and
     * keeps sku as one String.
     */
    public static class ProductsBean implements Serializable {
        private String product_name;
        private String product_image;
        /**
         * A String while num is an int, so a line total needs the price parsed first; for example
         * "12.50" with num 2 gives 25.00.
         */
        private String price;
        private int num;
        private String sku;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public String getSku() {
            return sku;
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
