/*
 * Bean holding one refund rule string, read and written only through its getter and setter.
 */
package com.talrolor.activities.bean;

public class ActivitiesOrdersRefundruleEntity {

    private String refund_rule;

    public String getRefund_rule() {
        return refund_rule;
    }

    public void setRefund_rule(String refund_rule) {
        this.refund_rule = refund_rule;
    }
}
