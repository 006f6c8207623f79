/*
 * Carries an order's verification before it is placed: supplier, a delivery address as an
 * AddressBean or a pick-up store alongside logistics_type, product lines, postage, totals and
 * coupon data. Only getters exist, so values come from deserialization or reflection, and absent
 * ones read as null, 0, 0.0 or false. Amounts mix types: postage and amount are double, while
 * product_total_price and discount_amount are Strings, so each must be formatted or parsed on its
 * own terms.
 */
package com.talrolor.store.bean;

import com.talrolor.store.ui.address.bean.AddressBean;
import java.io.Serializable;
import java.util.List;

/**
 * The order to verify: supplier, address or pick-up store, products, amounts and coupons.
 */
public class MallVerifyBodyEntity implements Serializable {
    private String supplier_id;
    private String supplier_name;
    /**
     * AddressBean extends SaveAddressEntity, which is Serializable, so this field keeps the whole
     * object serializable.
     */
    private AddressBean user_info;
    private int logistics_type;
    private PickStoreBean pick_store;
    private List<ProductsBean> products;
    /**
     * Held as double, so each value is the nearest binary fraction; round to cents when showing or
     * summing.
     */
    private double postage;
    private double amount;
    private String product_total_price;
    private String exchanged_text;
    private boolean canUseCoupon;
    private int canUseCouponCount;
    private String[] coupons;
    private String discount_amount;

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public AddressBean getUser_info() {
        return user_info;
    }

    public int getLogistics_type() {
        return logistics_type;
    }

    public PickStoreBean getPick_store() {
        return pick_store;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public double getPostage() {
        return postage;
    }

    public double getAmount() {
        return amount;
    }

    public String getProduct_total_price() {
        return product_total_price;
    }

    public String getExchanged_text() {
        return exchanged_text;
    }

    public boolean getCanUseCoupon() {
        return canUseCoupon;
    }

    public int getCanUseCouponCount() {
        return canUseCouponCount;
    }

    /**
     * Returns the array itself, so writes into it change this object's state.
     */
    public String[] getCoupons() {
        return coupons;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public static class PickStoreBean implements Serializable {
        private String username;
        private String phone;
        private String address;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * This nested ProductsBean shadows com.talrolor.store.bean.ProductsBean inside this class, so
     * products holds these lighter rows, not the order product lines used by the other beans.
     */
    public static class ProductsBean implements Serializable {
        private String product_name;
        private String product_image;
        private String sku_name;
        private String price;
        private String original_price;
        private int num;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public int getNum() {
            return num;
        }
    }
}
