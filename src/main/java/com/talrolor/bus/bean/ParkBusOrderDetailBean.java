/*
 * Models a shuttle order detail returned by BusApi.detailOrder, with status, ticket, prices,
 * buyer, extra info rows and agreements. The price getters return display text with a "¥" sign,
 * while getTotalPrice parses the raw total. setStatus and setOrder_status_name are the only
 * setters.
 */
package com.talrolor.bus.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ParkBusOrderDetailBean implements Serializable{
    String id;
    int status;
    String order_status_name;
    String title;
    String ticket_num;
    String auth_name;
    String ticket_purchase_price;
    String ticket_total_price;
    String by_user;
    String phone;
    List<OtherInfoBean> other_info;
    ParkBusTicketBean ticket;
    List<ParkBusTicketInfoBean.Agreement> agreementUrl;
    String order_created_at;
    String order_created_time;
    int wait_payment_time;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public String getAuth_name() {
        return auth_name;
    }

    /**
     * An empty or null price gives "¥0". Text with no "¥" anywhere is prefixed, so "12" gives
     * "¥12", and text that already has the sign, such as "¥12", is returned as is.
     * getTicket_total_price follows the same rule.
     */
    public String getTicket_purchase_price() {
        if (TextUtils.isEmpty(ticket_purchase_price)){
            return "¥0";
        }else {
            if (!ticket_purchase_price.contains("¥")){
                return "¥"+ticket_purchase_price;
            }
        }
        return ticket_purchase_price;
    }
    public String getTicket_total_price() {
        if (TextUtils.isEmpty(ticket_total_price)){
            return "¥0";
        }else {
            if (!ticket_total_price.contains("¥")){
                return "¥"+ticket_total_price;
            }
        }
        return ticket_total_price;
    }
    /**
     * Parses the raw field, not the display text, so it expects a plain number. Double.parseDouble
     * throws NumberFormatException for text such as "¥12" and NullPointerException when the field
     * is null.
     */
    public double getTotalPrice() {
        return Double.parseDouble(ticket_total_price);
    }

    public String getBy_user() {
        return by_user;
    }

    public String getPhone() {
        return phone;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public ParkBusTicketBean getTicket() {
        return ticket;
    }

    public List<ParkBusTicketInfoBean.Agreement> getAgreementUrl() {
        return agreementUrl;
    }
}
