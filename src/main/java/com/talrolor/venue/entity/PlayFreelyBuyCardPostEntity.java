/*
 * Request body sent by PlayFreelyApi.postBuyCardData to create a card order. Callers fill it
 * through setters only, since there are no getters. Most values are passed through as given, but
 * the member list is rebuilt from the caller's entries rather than stored as passed.
 */
package com.talrolor.venue.entity;

import com.arnaya.user.manage.entity.PersonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>提交订单数据实体类 </p >
 */
public class PlayFreelyBuyCardPostEntity {


    /**
     * item_id : 5
     * order_type : 8
     * mobile :
     * discount_code :
     * hotel_id :
     * hotel_code :
     * hotel_name :
     * total_price : 22190
     * members : [{"name":"","id":1,"id_type":1,"id_number":""}]
     * card_id : 77
     * ticket_num : 1
     */

    private String item_id;
    private int order_type;
    private String mobile;
    /**
     * discount_code and hotel_name start as empty strings, so they are non-null even when their
     * setters are never called. Calling a setter with null still replaces the default.
     */
    private String discount_code = "";
    private String hotel_id;
    private String hotel_code;
    private String hotel_name = "";
    private String total_price;
    private List<PersonEntity> members;
    private String card_id;
    private int ticket_num;

    public void setItem_id(String item_id) {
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
     * Builds a new ArrayList and creates a fresh PersonEntity for each entry from its id, name,
     * id_type and id_number. Later changes to the caller's list or entries therefore do not reach
     * this body, and only those four values are carried. An empty list gives an empty member list,
     * and a null list throws NullPointerException in the loop.
     */
    public void setMembers(List<PersonEntity> members) {
        this.members = new ArrayList<>();
        for(PersonEntity entity:members){
            this.members.add(new PersonEntity(entity.getId(),entity.getName(),entity.getId_type(),entity.getId_number()));
        }
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }


}
