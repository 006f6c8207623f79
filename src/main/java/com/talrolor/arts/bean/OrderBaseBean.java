/*
 * Common fields of an arts order, placed in a base class that OrderDetailBean extends, so the
 * detail carries these fields and adds its own. Serializable is declared here and inherited by the
 * subclass.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;

/**
 * What every arts order shows: the work, its picture, the amount and when it was ordered.
 */
public class OrderBaseBean implements Serializable {
    private int id;
    /**
     * id is the order's own id and item_id is the work it was placed for; amount and created_at
     * stay as received text and are not parsed here.
     */
    private int item_id;
    private String item_name;
    private String small_img;
    private String amount;
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

}
