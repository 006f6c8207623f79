/*
 * One order row from getOrderList, decoded from the server and read through getters. setStatus is
 * the only setter, so status is the one field a caller can change in place. Prices stay as
 * strings, and getTotal_price_double converts total_price for arithmetic.
 */
package com.talrolor.takeaway.bean;

import android.text.TextUtils;

import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;

public class OrderBean implements Serializable {

    String id;
    String restaurant_id;
    String restaurant_name;
    String service_num;
    String order_no;
    int status;
    String order_status_name;
    String order_image;
    String total_price;
    /**
     * Unlike total_price, refund_price has no numeric accessor, so callers parse it themselves.
     */
    String refund_price;
    String order_created_time;
    String order_created_at;
    int wait_payment_time;
    int out_type;
    private int payType;   //0=》微信支付   1=》支付宝支付

    private int  timeoutStatus;

    private String  payH5;   //H5支付链接

    public String getId() {
        return id;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getService_num() {
        return service_num;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getOrder_image() {
        return order_image;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Null or empty text, or text that StringUtils.isNum rejects, returns 0 before
     * Double.parseDouble runs. So "12.50" gives 12.5 and "" gives 0. A real zero total and a
     * missing one therefore look the same to callers.
     */
    public double getTotal_price_double() {
        if (TextUtils.isEmpty(total_price) || !StringUtils.isNum(total_price)) {
            return 0;
        }
        return Double.parseDouble(total_price);
    }

    public String getRefund_price() {
        return refund_price;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getOut_type() {
        return out_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeoutStatus() {
        return timeoutStatus;
    }

    public String getPayH5() {
        return payH5;
    }

    public int getPayType() {
        return payType;
    }

}
