/*
 * Holds one restaurant's summary fields: id, title, type code, cover image URL, evaluate and
 * comment counts, average cost as text, detail URL and a list of type strings. Each field has a
 * plain getter and setter with no checks.
 */
package com.talrolor.restaurant.bean;

public class RestaurantBean {

    /**
     * The int fields start at 0 and the String fields start at null until a setter or deserializer
     * fills them.
     */
    private int id;
    private String title;
    private int restaurant_type;
    private String cover_image_url;
    private int evaluate;
    private int comment;
    private String average_cost;
    private String detail_url;
    /**
     * Unset, this field is null. Callers that loop over it must allow for that.
     */
    private String[] type;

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

    public int getRestaurant_type() {
        return restaurant_type;
    }

    public void setRestaurant_type(int restaurant_type) {
        this.restaurant_type = restaurant_type;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public String getAverage_cost() {
        return average_cost;
    }

    public void setAverage_cost(String average_cost) {
        this.average_cost = average_cost;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    /**
     * Returns the stored array itself, so a change made through it also changes this bean.
     */
    public String[] getType() {
        return type;
    }

    /**
     * Keeps the given array reference without copying it.
     */
    public void setType(String[] type) {
        this.type = type;
    }
}
