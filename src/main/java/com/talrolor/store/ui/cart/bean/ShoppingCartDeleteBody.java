/*
 * Holds a list of cart id strings, set through setIds, for a request body.
 */
package com.talrolor.store.ui.cart.bean;

import java.util.List;

public class ShoppingCartDeleteBody {
    List<String> cart_ids;

    public void setIds(List<String> cart_ids) {
        this.cart_ids = cart_ids;
    }
}
