/*
 * Wraps a list of entries typed as the ReasonsBean nested in TakeAwayAfterSaleReasonEntity, so
 * both classes share one element type.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons one can give for an activity refund.
 */
public class ActivitiesOrdersAfterSaleEntity implements Serializable {
    private List<TakeAwayAfterSaleReasonEntity.ReasonsBean> reasons;

    public List<TakeAwayAfterSaleReasonEntity.ReasonsBean> getReasons() {
        return reasons;
    }
}
