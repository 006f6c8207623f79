/*
 * Holds two ServiceBean values, pre_sales and after_sale, each with one phone String. Either bean
 * is null until written, so calling getPhone on it needs a null check first.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * The phone numbers of customer service before and after a sale.
 */
public class CustomerServicesEntity implements Serializable {
    private ServiceBean pre_sales;
    private ServiceBean after_sale;

    public ServiceBean getPre_sales() {
        return pre_sales;
    }

    public ServiceBean getAfter_sale() {
        return after_sale;
    }

    public static class ServiceBean implements Serializable {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
