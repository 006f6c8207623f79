/*
 * Generic response wrapper holding a status, a message and data of type T, plus an optional
 * order-info object. toString prints the first three and leaves out app_order_info.
 */
package com.talrolor.library.base.mvpframe.base;

import java.io.Serializable;

/**
 * 接口返回的数据外壳 {status, msg, data}；下单接口另带 app_order_info
 */
public class Result<T> implements Serializable {
    private int status;
    private String msg;
    private T data;
    /**
     * Has no setter and stays null unless the response carries it.
     */
    private AppOrderInfoBean app_order_info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public AppOrderInfoBean getApp_order_info() {
        return app_order_info;
    }

    @Override
    public String toString() {
        // Prints data using its own toString.
        return "Result{status=" + status + ", msg=" + msg + ", data=" + data + '}';
    }

    /** 下单结果中的订单信息 */
    public static class AppOrderInfoBean implements Serializable {
        /**
         * The order amount is kept as a string, exactly as it was read.
         */
        private String order_amount;

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
