/*
 * Request body that lists the cart lines to settle. Each ProductsBean names a cart row, a product,
 * a SKU and a quantity, and the whole list is set at once through setProducts.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The products to settle.
 */
public class ShoppingCartSettlementBody implements Serializable {
    /**
     * There is no getter, so the list stays null until setProducts is called and is read only by
     * whatever serializes this object.
     */
    private List<ProductsBean> products;

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Every field has only a setter. With a field-based mapper such as Gson, the snake_case names
     * become the keys sent, so renaming a field changes the request.
     */
    public static class ProductsBean implements Serializable {
        private int cart_id;
        private int product_id;
        private int sku_id;
        private int num;

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
