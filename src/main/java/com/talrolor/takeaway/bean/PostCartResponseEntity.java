/*
 * Carries the server's reply after a dish is put in the cart. It holds three price strings, which
 * the caller must parse before doing any arithmetic, plus the stored specification as a full dish
 * object.
 */
package com.talrolor.takeaway.bean;

/**
 * Answer to an add-to-cart request: the cart's new totals and the specification as now stored.
 */
public class PostCartResponseEntity {
    private String total_price;
    private String origin_total_price;
    private String delivery_price;
    /**
     * Because this is a RestaurantFoodEntity, it equals an entry of a dish's current_adds when the
     * dish id and tastes match, whatever its count.
     */
    private RestaurantFoodEntity current_add;

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getOrigin_total_price() {
        return origin_total_price;
    }

    public void setOrigin_total_price(String origin_total_price) {
        this.origin_total_price = origin_total_price;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public RestaurantFoodEntity getCurrent_add() {
        return current_add;
    }

    public void setCurrent_add(RestaurantFoodEntity current_add) {
        this.current_add = current_add;
    }
}
