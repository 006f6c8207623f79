/*
 * Carries a work's detail as received, with no logic. ArtsDetailActivity keeps the instance once
 * its detail request succeeds, then uses it to build the order and to show the notice.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;

/**
 * One work (a single show or a package) as its detail screen shows it.
 */
public class ArtsDetailBean implements Serializable {
    /**
     * id is reused as the key for fetching the work's sessions and as item_id in the placed order,
     * so it must be set before either of those happens.
     */
    private int id;
    private String name;
    private String big_img;
    private String desc;
    private String address;
    /**
     * Prices are kept as text, not numbers. The detail screen only puts a yen sign in front of
     * price, so nothing here parses or rounds them.
     */
    private String price;
    private String original_price;
    private String expire_name;
    private String notice;
    /**
     * type is a plain int and no constants for it are defined in this class.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getExpire_name() {
        return expire_name;
    }

    public void setExpire_name(String expire_name) {
        this.expire_name = expire_name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
