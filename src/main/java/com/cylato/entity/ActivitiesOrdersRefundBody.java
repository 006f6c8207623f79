/*
 * Pairs an order_id with a list of TakeAwayAfterSaleReasonEntity.ReasonsBean entries. Both are set
 * through setters only and leave only by serialization or direct field reads.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

public class ActivitiesOrdersRefundBody implements Serializable {
    private int order_id;
    private List<TakeAwayAfterSaleReasonEntity.ReasonsBean> reasons;

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setReasons(List<TakeAwayAfterSaleReasonEntity.ReasonsBean> reasons) {
        this.reasons = reasons;
    }
}
