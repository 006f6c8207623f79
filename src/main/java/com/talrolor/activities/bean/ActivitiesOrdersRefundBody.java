/*
 * Carries a refund request: the order id, an api_version string, the ticked reasons and the chosen
 * members. It reuses ReasonsBean and MembersBean, so picks from the refund page can be passed
 * straight in.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A refund asked for members of an activity order, with the reasons ticked.
 */
public class ActivitiesOrdersRefundBody implements Serializable {
    private int order_id;
    /**
     * A plain string that this class never fills in itself.
     */
    private String api_version;
    private List<ActivitiesOrdersAfterSaleEntity.ReasonsBean> reasons;
    /**
     * Members chosen for refund; the refund checkbox list records each pick in the bean's check
     * flag.
     */
    private List<MembersBean> members;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public List<ActivitiesOrdersAfterSaleEntity.ReasonsBean> getReasons() {
        return reasons;
    }

    public void setReasons(List<ActivitiesOrdersAfterSaleEntity.ReasonsBean> reasons) {
        this.reasons = reasons;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

}
