/*
 * Read-only result of placing an order. payType is 0 when absent, which selects the in-app path,
 * and payH5 matters only when payType is not 0.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The order just placed: its id and how it is paid (0 in the app, else the H5 page).
 */
public class MallOrderResult implements Serializable {
    private String order_id;
    private int payType;
    private String payH5;

    public String getOrder_id() {
        return order_id;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }
}
