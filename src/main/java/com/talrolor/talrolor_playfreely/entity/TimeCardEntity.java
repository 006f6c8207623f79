/*
 * Describes a venue time card in both of its states with one flat set of fields. The sale fields
 * include the prices and card_left_num; the owned fields include status, the times counts and the
 * expiry. A screen reads whichever group fits where the card appears. Any field not sent stays at
 * its default: 0 for ints, null for strings and the list. TimeCardDetailEntity embeds this class
 * as card_detail.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A time card of a venue: on sale (price, how many left) or owned (status, times left, expiry).
 */
public class TimeCardEntity implements Serializable {
    private int id;
    private String title;
    private String subtitle;
    /**
     * Two background image URLs sit side by side; the code that reads this entity picks which one
     * to show, not this class.
     */
    private String bg_image_normal;
    private String bg_image_disable;
    /**
     * Both prices are strings as received, so comparing original_price with discount_price to show
     * a saving means parsing both first.
     */
    private String original_price;
    private String discount_price;
    private int card_left_num;
    /**
     * has_times and has_expire are int flags next to the times counts and expire_at; this class
     * only stores them and does not tie one to the other.
     */
    private int has_times;
    /**
     * The total and left counts are stored separately; nothing here computes one from the other or
     * keeps the left count at or below the total.
     */
    private int times_total_count;
    private int times_left_count;
    private int has_expire;
    private String expire_at;
    /**
     * validity_date_zh is a separate string from expire_at; neither is worked out from the other
     * here.
     */
    private String validity_date_zh;
    private int status;
    private int support_key;
    /**
     * tag_titles stays null when no tags are set, so check it before iterating.
     */
    private List<String> tag_titles;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBg_image_normal() {
        return bg_image_normal;
    }

    public void setBg_image_normal(String bg_image_normal) {
        this.bg_image_normal = bg_image_normal;
    }

    public String getBg_image_disable() {
        return bg_image_disable;
    }

    public void setBg_image_disable(String bg_image_disable) {
        this.bg_image_disable = bg_image_disable;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public int getCard_left_num() {
        return card_left_num;
    }

    public void setCard_left_num(int card_left_num) {
        this.card_left_num = card_left_num;
    }

    public int getHas_times() {
        return has_times;
    }

    public void setHas_times(int has_times) {
        this.has_times = has_times;
    }

    public int getTimes_total_count() {
        return times_total_count;
    }

    public void setTimes_total_count(int times_total_count) {
        this.times_total_count = times_total_count;
    }

    public int getTimes_left_count() {
        return times_left_count;
    }

    public void setTimes_left_count(int times_left_count) {
        this.times_left_count = times_left_count;
    }

    public int getHas_expire() {
        return has_expire;
    }

    public void setHas_expire(int has_expire) {
        this.has_expire = has_expire;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public String getValidity_date_zh() {
        return validity_date_zh;
    }

    public void setValidity_date_zh(String validity_date_zh) {
        this.validity_date_zh = validity_date_zh;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSupport_key() {
        return support_key;
    }

    public void setSupport_key(int support_key) {
        this.support_key = support_key;
    }

    public List<String> getTag_titles() {
        return tag_titles;
    }

    public void setTag_titles(List<String> tag_titles) {
        this.tag_titles = tag_titles;
    }

}
