/*
 * Callbacks that an order button forwards its clicks to, keyed by order id or list position.
 */
package com.talrolor.takeaway.weight.order;

public interface ButtonListener {

    void setOnCancelClick(String orderId);

    void setPayClick(int position);

    void setOnDeleteClick(String orderId, int position);

    void setMoreClick(int position);

}
