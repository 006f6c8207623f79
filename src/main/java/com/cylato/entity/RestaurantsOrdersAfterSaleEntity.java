/*
 * Holds an instruction text and a list of TakeAwayAfterSaleReasonEntity.ReasonsBean reasons.
 * Because the types match, these reasons can be passed straight into
 * RestaurantsOrdersRefundBody.setReasons.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons one can give for a reservation refund.
 */
public class RestaurantsOrdersAfterSaleEntity implements Serializable {
    private String instruction;
    private List<TakeAwayAfterSaleReasonEntity.ReasonsBean> reasons;

    public String getInstruction() {
        return instruction;
    }

    public List<TakeAwayAfterSaleReasonEntity.ReasonsBean> getReasons() {
        return reasons;
    }
}
