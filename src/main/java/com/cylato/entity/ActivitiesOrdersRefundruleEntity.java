/*
 * Holds a single refund_rule string through a plain getter and setter; it stays null until set.
 */
package com.cylato.entity;

public class ActivitiesOrdersRefundruleEntity {
    private String refund_rule;

    public String getRefund_rule() {
        return refund_rule;
    }

    public void setRefund_rule(String refund_rule) {
        this.refund_rule = refund_rule;
    }
}
