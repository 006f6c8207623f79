/*
 * Holds one park shuttle-bus order record and exposes it through getters, two of which substitute
 * display defaults when the price or count is missing. It is Serializable, so an instance can be
 * put into an Intent or Bundle as a whole.
 */
package com.talrolor.bus.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ParkBusOrderItemBean implements Serializable {
    String id;
    String title;
    String total_price;
    String total_num;
    String order_created_at;
    /**
     * Starts at 5 and keeps that value unless the field is filled with another; the unit is not
     * given here.
     */
    int wait_payment_time=5;
    int status;
    /*订单状态描述*/
    String order_status_name;
    /*退款金额*/
    String refund_price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_price() {
        // A null or empty price yields "¥0", and a bare number such as "12.5" becomes "¥12.5". A
        // value that already holds the sign is returned unchanged.
        if (TextUtils.isEmpty(total_price))
            return "¥0";
        if (!total_price.contains("¥"))
            return "¥"+total_price;
        return total_price;
    }

    public double getTotalPrice() {
        // Parses the raw field, not the prefixed display string. Double.parseDouble throws on null
        // or on non-numeric text, so the field must hold a plain number.
        return Double.parseDouble(total_price);
    }

    public String getTotal_num() {
        // A null or empty count reads as "0".
        if (TextUtils.isEmpty(total_num))
            return "0";
        return total_num;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getRefund_price() {
        return refund_price;
    }
}
