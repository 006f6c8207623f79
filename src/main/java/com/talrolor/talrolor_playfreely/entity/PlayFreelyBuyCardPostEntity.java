/*
 * Request body for postBuyCardData, which places an order to buy a venue card. It carries the
 * item, the buyer's mobile, an optional discount code, the chosen identity (the hotel fields), the
 * price, the ticket count and the list of card members. The fields can only be written, so the
 * object is built by setters and then sent.
 */
package com.talrolor.talrolor_playfreely.entity;

import com.arnaya.user.manage.entity.PersonEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayFreelyBuyCardPostEntity {


    /**
     * item_id : 1
     * order_type : 1
     * hotel_id : 3
     * hotel_code : code
     * total_price : 300.00
     */

    private int item_id;
    private int order_type;
    private String mobile; //手机号
    /**
     * Starts as an empty string rather than null, so the field is present even when no code is
     * entered; hotel_name follows the same rule.
     */
    private String discount_code = "";
    private String hotel_id; //身份标识
    private String hotel_code;
    private String hotel_name = ""; //身份名称
    private String total_price;
    private List<PersonEntity> members;
    private String card_id;
    private int ticket_num;

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDiscount_code(String discount_code) {
        this.discount_code = discount_code;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public void setHotel_code(String hotel_code) {
        this.hotel_code = hotel_code;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * Builds a new list that copies only the id, name, ID type and ID number of each person, so
     * other PersonEntity fields are dropped from the request and later edits to the caller's
     * objects do not reach it. Each call replaces any earlier list, and a null argument throws
     * when the loop starts.
     */
    public void setMembers(List<PersonEntity> members) {
        this.members = new ArrayList<>();
        for (PersonEntity personEntity : members) {
            this.members.add(new PersonEntity(personEntity.getId(), personEntity.getName(),
                    personEntity.getId_type(), personEntity.getId_number()));
        }
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }
}
