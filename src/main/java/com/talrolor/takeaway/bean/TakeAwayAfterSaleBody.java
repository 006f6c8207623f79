package com.talrolor.takeaway.bean;

/**
 * Request body; fields are package-private with no getters, so they are only read through
 * serialization.
 */
public class TakeAwayAfterSaleBody {
    String order_id;
    String reasons;

    public TakeAwayAfterSaleBody(String order_id, String reasons) {
        this.order_id = order_id;
        this.reasons = reasons;
    }
}
