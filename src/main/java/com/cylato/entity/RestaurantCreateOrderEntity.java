/*
 * Carries one order id behind a getter only; the id stays 0 until something fills the field.
 */
package com.cylato.entity;

import java.io.Serializable;

public class RestaurantCreateOrderEntity implements Serializable {
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }
}
