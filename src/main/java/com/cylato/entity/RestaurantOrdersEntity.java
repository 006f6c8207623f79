/*
 * Represents one reservation row in a list and exposes its order, restaurant and seat data.
 * Through MultiItemEntity, getItemType returns order_state, so a multi-type adapter from
 * BaseRecyclerViewAdapterHelper picks the row layout from the state. The state, the state name and
 * the time are the only fields that can be set, which lets code update a row in place and rebind
 * it.
 */
package com.cylato.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * One reservation in the reservation list (its row layout follows its state).
 */
public class RestaurantOrdersEntity implements Serializable, MultiItemEntity {
    private int id;
    private int restaurant_id;
    private String restaurant_name;
    private String bg_image;
    private String date_time;
    private String order_created_time;
    private int wait_payment_time;
    private int order_state;
    private String order_state_name;
    private int seat_count;
    private int seat_type;
    private String total_price;
    private String time;

    public int getId() {
        return id;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getBg_image() {
        return bg_image;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getOrder_state() {
        return order_state;
    }

    /**
     * Changing the state also changes getItemType, so the row switches layout when it is rebound.
     * Set order_state_name at the same time so the text matches the layout.
     */
    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public int getSeat_count() {
        return seat_count;
    }

    public int getSeat_type() {
        return seat_type;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        // The item type equals the state. For example, state 2 gives item type 2, so every state
        // value that can arrive needs a layout registered with the adapter.
        return order_state;
    }
}
