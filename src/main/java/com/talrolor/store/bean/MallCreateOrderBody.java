/*
 * Write-only order request that has setters only. Which of user_info and pick_info gets filled is
 * left to the caller, and nothing here checks that choice against order_type.
 */
package com.talrolor.store.bean;

import com.talrolor.store.ui.address.bean.AddressBean;
import java.io.Serializable;
import java.util.List;

/**
 * The order placed from the verify screen: delivered to an address or picked up.
 */
public class MallCreateOrderBody implements Serializable {
    private String remark;
    private String channel_type;
    /**
     * order_type is a raw int code, 0 until setOrder_type is called.
     */
    private int order_type;
    private List<MallProductsBean> products;
    private AddressBean user_info;
    private PickInfoBean pick_info;
    /**
     * An array of coupon strings stored by reference, and null when no coupon is set.
     */
    private String[] discount_coupon;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setProducts(List<MallProductsBean> products) {
        this.products = products;
    }

    public void setUser_info(AddressBean user_info) {
        this.user_info = user_info;
    }

    public void setPick_info(PickInfoBean pick_info) {
        this.pick_info = pick_info;
    }

    public void setDiscount_coupon(String[] discount_coupon) {
        this.discount_coupon = discount_coupon;
    }

    public static class PickInfoBean implements Serializable {
        private String username;
        private String phone;
        private String address;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
