/*
 * Request body for PlayFreelyApi.consume. It holds an id, the original and discounted totals and a
 * QR code id, all as strings.
 */
package com.talrolor.venue.entity;

public class ConsumeBody {

    /**
     * id : 1
     * origin_total_price : 21
     * discount_total_price : 22
     * qrcode_id : 10
     */

    private String id;
    private String origin_total_price;
    private String discount_total_price;
    private String qrcode_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin_total_price(String origin_total_price) {
        this.origin_total_price = origin_total_price;
    }

    /**
     * The discounted total is trimmed before it is stored, so a null argument throws
     * NullPointerException here instead of being stored.
     */
    public void setDiscount_total_price(String discount_total_price) {
        this.discount_total_price = discount_total_price.trim();
    }

    public void setQrcode_id(String qrcode_id) {
        this.qrcode_id = qrcode_id;
    }

}
