/*
 * Immutable apart from msg: type, operation, status and order_id are fixed at construction. The
 * shorter constructor suits callers that have no business type.
 */
package com.talrolor.paytype.bean;

/**
 * Pay outcome posted on the EventBus to the screen that started the payment: the business type,
 * what the user chose on the status page (operation: "order", "home" or ""), the pay status
 * (4001 paid, 4002 cancelled, 4003 invalid, 4004 failed), the order id and an optional message.
 */
public class PayEventData {
    /**
     * Left at 0 by the three-argument constructor.
     */
    private int type;
    private String operation;
    private int status;
    private int order_id;
    /**
     * null unless setMsg is called after construction.
     */
    private String msg;

    public PayEventData(String operation, int status, int order_id) {
        this.operation = operation;
        this.status = status;
        this.order_id = order_id;
    }

    public PayEventData(int type, String operation, int status, int order_id) {
        // Delegates first, then sets type, so the result matches the shorter form plus a type.
        this(operation, status, order_id);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getOperation() {
        return operation;
    }

    public int getStatus() {
        return status;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
