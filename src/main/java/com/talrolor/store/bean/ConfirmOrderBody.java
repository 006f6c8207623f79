/*
 * Serializable request body that carries a delivery address, the product list, a default-coupon
 * flag and an array of coupon ids. getProducts and setProducts read and write the productsList
 * field.
 */
package com.talrolor.store.bean;

import com.talrolor.store.ui.address.bean.AddressBean;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderBody implements Serializable {

    private AddressBean address;
    private List<MallProductsBean> productsList;
    /**
     * Starts at 1 and stays 1 unless setUseDefaultCoupon changes it.
     */
    private int useDefaultCoupon = 1;
    private String[] discount_coupon;

    public void setDiscount_coupon(String[] discount_coupon) {
        this.discount_coupon = discount_coupon;
    }

    public void setUseDefaultCoupon(int useDefaultCoupon) {
        this.useDefaultCoupon = useDefaultCoupon;
    }

    public int getUseDefaultCoupon() {
        return useDefaultCoupon;
    }

    public List<MallProductsBean> getProducts() {
        return this.productsList;
    }

    public void setProducts(List<MallProductsBean> products) {
        this.productsList = products;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public AddressBean getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Calls productsList.toString() directly, so this throws NullPointerException if
        // setProducts was never called or was given null. The coupon fields are not printed.
        return "ConfirmOrderBody{" +
                "address=" + address +
                ", productsList=" + productsList.toString() +
                '}';
    }
}
