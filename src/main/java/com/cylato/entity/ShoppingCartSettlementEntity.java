/*
 * Settled products handed back for the order check. It reuses the body's ProductsBean, so each
 * line has the same cart, product, SKU and quantity fields as a settlement request.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The products settled, handed on to the order check.
 */
public class ShoppingCartSettlementEntity implements Serializable {
    private List<ShoppingCartSettlementBody.ProductsBean> products;

    /**
     * Null when the data carried no products.
     */
    public List<ShoppingCartSettlementBody.ProductsBean> getProducts() {
        return products;
    }
}
