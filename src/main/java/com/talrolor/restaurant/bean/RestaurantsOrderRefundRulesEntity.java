/*
 * Holds one refund rule as plain data: a rule id, a type code, a percentage, a fixed amount and
 * two text fields. Each is read and written through a getter and setter pair with no checks, so a
 * fresh object holds 0 for the numbers and null for the texts.
 */
package com.talrolor.restaurant.bean;

public class RestaurantsOrderRefundRulesEntity {

    private int type;//退款条目类型
    private String comment;
    /**
     * Nothing here ties the percentage to the fixed amount or limits its range.
     */
    private double refund_percent;//退款百分比
    private int refund_amount;//退款定额
    private int rule_id;
    private String content;//预留说明

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getRefund_percent() {
        return refund_percent;
    }

    public void setRefund_percent(double refund_percent) {
        this.refund_percent = refund_percent;
    }

    public int getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(int refund_amount) {
        this.refund_amount = refund_amount;
    }

    public int getRule_id() {
        return rule_id;
    }

    public void setRule_id(int rule_id) {
        this.rule_id = rule_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
