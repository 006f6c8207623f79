package com.talrolor.venue.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A venue's time card (merchant card): on sale, or owned with its usage state (status 5/6 refunded, 7 used up or expired).
 */
public class TimeCardEntity implements Serializable {
    private int id;
    private String title;
    private String subtitle;
    private String original_price;
    private String discount_price;
    private int card_left_num;
    private int has_times;
    private int times_total_count;
    private int times_left_count;
    private int has_expire;
    private String expire_at;
    private String validity_date_zh;
    private List<String> tag_titles;
    private int status;
    private String bg_image_normal;
    private String bg_image_disable;
    private int support_key;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public int getCard_left_num() {
        return card_left_num;
    }

    public int getHas_times() {
        return has_times;
    }

    public int getTimes_total_count() {
        return times_total_count;
    }

    public int getTimes_left_count() {
        return times_left_count;
    }

    public int getHas_expire() {
        return has_expire;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public String getValidity_date_zh() {
        return validity_date_zh;
    }

    public List<String> getTag_titles() {
        return tag_titles;
    }

    public int getStatus() {
        return status;
    }

    public String getBg_image_normal() {
        return bg_image_normal;
    }

    public String getBg_image_disable() {
        return bg_image_disable;
    }

    public int getSupport_key() {
        return support_key;
    }
}
