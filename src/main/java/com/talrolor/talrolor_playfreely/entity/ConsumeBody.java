/*
 * Request body for the consume call, which creates a consumption order for a venue or a scanned QR
 * code. Prices travel as strings, exactly as the caller sets them. Each body also carries a fixed
 * API version and the app's channel, both filled in when the object is created.
 */
package com.talrolor.talrolor_playfreely.entity;

import com.talrolor.library.http.AppNetConfig;

/**
 * 继续付款
 */

public class ConsumeBody {

    /**
     * no_discount_price : consume
     * origin_total_price : 12
     * discount_code : 2
     */

    private String no_discount_price;
    private String origin_total_price;
    private String discount_code;
    private String discount_total_price;
    /**
     * Every body sends version "2.2" whatever api_version the detail calls pass, because no setter
     * exists for this field.
     */
    private String api_version = "2.2";
    /**
     * Read from AppNetConfig once, when the body is constructed.
     */
    private String channel_type = AppNetConfig.api_channel;

    /**
     * Target id; qrcode_id can only be written, so a maintainer cannot read it back from this
     * object.
     */
    private int id;
    private String qrcode_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrigin_total_price() {
        return origin_total_price;
    }

    public void setOrigin_total_price(String origin_total_price) {
        this.origin_total_price = origin_total_price;
    }

    public String getNo_discount_price() {
        return no_discount_price;
    }

    public void setNo_discount_price(String no_discount_price) {
        this.no_discount_price = no_discount_price;
    }

    public String getDiscount_code() {
        return discount_code;
    }

    public void setDiscount_code(String discount_code) {
        this.discount_code = discount_code;
    }

    public String getDiscount_total_price() {
        return discount_total_price;
    }

    public void setDiscount_total_price(String discount_total_price) {
        this.discount_total_price = discount_total_price;
    }

    public void setQrcode_id(String qrcode_id) {
        this.qrcode_id = qrcode_id;
    }
}
