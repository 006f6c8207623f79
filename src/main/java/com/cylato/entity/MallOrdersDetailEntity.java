/*
 * Holds a mall order's detail: id, amount and postage as doubles, a creation time, a
 * wait_payment_time and a status. It also has the top-level ProductsBean list, title/desc pairs,
 * and supplier and user info beans. All fields are read-only and filled by direct writes.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A mall order's detail.
 */
public class MallOrdersDetailEntity implements Serializable {
    private int id;
    /**
     * amount and postage are doubles, so sums of them carry binary rounding and need formatting
     * before display.
     */
    private double amount;
    private double postage;
    private String order_created_time;
    private int wait_payment_time;
    private int status;
    /**
     * Uses the top-level ProductsBean, not a nested one, so its entries share their type with
     * MallOrdersEntity.
     */
    private List<ProductsBean> products;
    private List<DistributionInfoBean> distribution_info;
    private SupplierInfoBean supplier_info;
    private UserInfoBean user_info;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public double getPostage() {
        return postage;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getStatus() {
        return status;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    public SupplierInfoBean getSupplier_info() {
        return supplier_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * Same title/desc shape as the DistributionInfoBean of ActivitiesOrdersDetailEntity and
     * RefundDetailEntity, but a separate type.
     */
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

    /**
     * Unlike MallVefifyBodyEntity.UserInfoBean, this one has no id or full_name.
     */
    public static class UserInfoBean implements Serializable {
        private String realname;
        private String mobile;
        private String address;

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
