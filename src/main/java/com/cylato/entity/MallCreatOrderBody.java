/*
 * Builds an order request through setters from a list of ShoppingCartSettlementBody.ProductsBean
 * entries and a UserInfoBean that carries only an address_id.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A mall order to place: the products and where they go.
 */
public class MallCreatOrderBody implements Serializable {
    private List<ShoppingCartSettlementBody.ProductsBean> products;
    private UserInfoBean user_info;

    public void setProducts(List<ShoppingCartSettlementBody.ProductsBean> products) {
        this.products = products;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * address_id stays 0 unless setAddress_id is called.
     */
    public static class UserInfoBean implements Serializable {
        private int address_id;

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }
    }
}
