/*
 * Write-only request body: it exposes setters only, and nothing in the class reads its fields
 * back.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * Body of the refund request: the order and the reason list with the checked ones marked.
 */
public class RestaurantsOrdersRefundBody {

    /**
     * Stays 0 until setOrder_id is called.
     */
    private int order_id;
    private List<RestaurantsOrdersAfterSaleEntity.ReasonsBean> reasons;

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setReasons(List<RestaurantsOrdersAfterSaleEntity.ReasonsBean> reasons) {
        this.reasons = reasons;
    }
}
