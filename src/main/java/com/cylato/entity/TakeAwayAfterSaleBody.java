/*
 * Pairs an order id with a list of ReasonsBean entries from TakeAwayAfterSaleReasonEntity, and the
 * getter returns the stored list itself rather than a copy.
 */
package com.cylato.entity;

import java.util.List;

public class TakeAwayAfterSaleBody {
    private int order_id;
    private List<TakeAwayAfterSaleReasonEntity.ReasonsBean> reasons;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public List<TakeAwayAfterSaleReasonEntity.ReasonsBean> getReasons() {
        return reasons;
    }

    public void setReasons(List<TakeAwayAfterSaleReasonEntity.ReasonsBean> reasons) {
        this.reasons = reasons;
    }
}
