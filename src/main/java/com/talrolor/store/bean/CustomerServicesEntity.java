/*
 * Read-only pair of service-line lists, split into pre_sales and after_sale. Each line is a title
 * and a phone string, and either list is null when it was not filled in.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The service lines of a supplier, before and after the sale.
 */
public class CustomerServicesEntity implements Serializable {
    private List<ServiceBean> pre_sales;
    private List<ServiceBean> after_sale;

    public List<ServiceBean> getPre_sales() {
        return pre_sales;
    }

    public List<ServiceBean> getAfter_sale() {
        return after_sale;
    }

    public static class ServiceBean implements Serializable {
        private String title;
        private String phone;

        public String getTitle() {
            return title;
        }

        public String getPhone() {
            return phone;
        }
    }
}
