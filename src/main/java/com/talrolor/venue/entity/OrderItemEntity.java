/*
 * One row of the order list returned by PlayFreelyApi.getOrders. It holds supplier, price, time,
 * image, status and payment fields named after the response keys shown above. Prices, ids and both
 * time values are Strings, so callers parse them as needed. Apart from one status setter, the
 * class exposes only getters.
 */
package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * <p>订单的列表实体类 </p >
 */
public class OrderItemEntity implements Serializable {

    /**
     * supplier_id : 4
     * supplier_name :
     * supplier_service_num :
     * id : 16360
     * order_no : 102481347298732032
     * total_price : 20000.0
     * refund_price : 20000.0
     * order_created_time : 2019.07.15 14:32
     * order_created_at : 1563172331
     * wait_payment_time : 0
     * order_image :
     * status : 5
     * order_status_name : 退订单
     * payType : 2
     * payH5 :
     */
    String supplier_id;
    String supplier_name;
    String supplier_service_num;
    String id;
    String order_no;
    String total_price;
    String refund_price;
    String order_created_time;
    /**
     * order_created_time and order_created_at are two separate values from the response. Nothing
     * here converts one into the other or keeps them consistent.
     */
    String order_created_at;
    int wait_payment_time;
    String order_image;
    int status;
    String order_status_name;
    /**
     * payType is a raw int and payH5 a raw string. No getter here interprets either value.
     */
    int payType;
    String payH5;

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getSupplier_service_num() {
        return supplier_service_num;
    }

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTotal_price() {
        return total_price;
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


    public String getOrder_image() {
        return order_image;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public int getPayType() {
        return payType;
    }

   public String getPayH5() {
        return payH5;
    }

    /**
     * This is the only mutator, so status is the one field a caller can change after the item has
     * been built.
     */
    public void setStatus(int status) {
        this.status = status;
    }

}
