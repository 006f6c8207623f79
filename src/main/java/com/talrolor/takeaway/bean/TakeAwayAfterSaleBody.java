/*
 * Request body holding an order id and reasons as strings, filled either by the two-string
 * constructor or by the empty one plus setters that convert an int id and a list of reasons.
 */
package com.talrolor.takeaway.bean;

public class TakeAwayAfterSaleBody {
    String order_id;
    String reasons;

    public TakeAwayAfterSaleBody(String order_id, String reasons) {
        this.order_id = order_id;
        this.reasons = reasons;
    }

    /** The earlier after-sale screen's form: filled by its setters. */
    public TakeAwayAfterSaleBody() {
    }

    /**
     * String.valueOf turns 1024 into "1024".
     */
    public void setOrder_id(int order_id) {
        this.order_id = String.valueOf(order_id);
    }

    /** The ids of the reasons checked, comma-separated ("1,3"). */
    public void setReasons(java.util.List<TakeAwayAfterSaleReasonEntity.ReasonsBean> reasons) {
        // The separator goes only before each id after the first; with none checked the result is
        // an empty string, and a null list throws NullPointerException.
        StringBuilder ids = new StringBuilder();
        for (TakeAwayAfterSaleReasonEntity.ReasonsBean r : reasons) {
            if (r.isCheck()) ids.append(ids.length() == 0 ? "" : ",").append(r.getId());
        }
        this.reasons = ids.toString();
    }
}
