/*
 * Callbacks that an order item's action buttons use for cancel, delete and pay.
 */
package com.talrolor.venue.weight.order;

public interface ButtonListener {

    void setOnCancelClick(String order_id);

    void setOnDeleteClick(String order_id, int position);

    void setPayClick(int position);
}
