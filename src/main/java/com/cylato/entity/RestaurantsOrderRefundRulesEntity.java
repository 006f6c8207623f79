/*
 * Holds one refund rule: a rule id, a type, comment and content text, and a refund given both as a
 * percent and as an amount.
 */
package com.cylato.entity;

public class RestaurantsOrderRefundRulesEntity {

//    "comment": "取消已预订",
//            "refund_amount": 0,
//            "refund_percent": 0,
//            "rule_id": 1

    private int type;
    private String comment;
    /**
     * refund_percent is a double and can hold fractions, while refund_amount is an int and holds
     * only whole numbers.
     */
    private double refund_percent;
    private int refund_amount;
    private int rule_id;
    private String content;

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
