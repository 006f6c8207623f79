/*
 * Order detail model read through getters, where status and status_name are the only writable
 * fields. Amounts are strings, delivery rows reuse DistributionInfoBean, and payType with payH5
 * carry the same payment choice as MallOrderResult.
 */
package com.talrolor.store.bean;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.StringUtils;
import java.io.Serializable;
import java.util.List;

/**
 * A mall order's detail: buyer, supplier, products, refundable products, amounts and status.
 */
public class MallOrdersDetailEntity implements Serializable {
    private String id;
    private String order_no;
    private int order_type;
    /**
     * status and status_name have separate setters and neither updates the other, so a local
     * status change must set both to stay consistent.
     */
    private int status;
    private String status_name;
    private String order_created_time;
    /**
     * An int with no unit fixed here; 0 when absent.
     */
    private int wait_payment_time;
    /**
     * postage, amount, product_total_price and discount_total_amount are strings, so sums need
     * parsing, and nothing here checks that amount matches the others combined.
     */
    private String postage;
    private String amount;
    private String product_total_price;
    private String discount_total_amount;
    private int payType;
    private String payH5;
    private UserInfoBean user_info;
    private SupplierInfoBean supplier_info;
    private List<ProductsBean> products;
    /**
     * Same ProductsBean type as products, kept as a separate list.
     */
    private List<ProductsBean> products_refund;
    private List<DistributionInfoBean> distribution_info;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public String getPostage() {
        return postage;
    }

    public String getAmount() {
        return amount;
    }

    public String getProduct_total_price() {
        return product_total_price;
    }

    public String getDiscount_total_amount() {
        return discount_total_amount;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public SupplierInfoBean getSupplier_info() {
        return supplier_info;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<ProductsBean> getProducts_refund() {
        return products_refund;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    /**
     * Buyer contact strings, each null when not filled in.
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

    /**
     * Supplier id and name as strings; the id is a string like MallEntity.supplier_id.
     */
    public static class SupplierInfoBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
