/*
 * Carries one shopping-cart change between components: a code, a calculation type, the food
 * involved, the server's cart response, the changed food and whether the change came from the
 * cart. The code-only constructor leaves every other field at its default, while the six-argument
 * one sets them all.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;

public class ShoppingCartsEvent implements Serializable {
    private int code;

    private int calculate_type;
    private RestaurantFoodEntity restaurantFoodEntity;
    private PostCartResponseEntity data;
    private RestaurantFoodEntity changeFoodEntity;//修改cart的食品类
    private boolean fromCart;//是否来自购物车

    public RestaurantFoodEntity getChangeFoodEntity() {
        return changeFoodEntity;
    }

    public void setChangeFoodEntity(RestaurantFoodEntity changeFoodEntity) {
        this.changeFoodEntity = changeFoodEntity;
    }

    public boolean isFromCart() {
        return fromCart;
    }

    public void setFromCart(boolean fromCart) {
        this.fromCart = fromCart;
    }

    /**
     * Leaves calculate_type at 0, both foods and data null and fromCart false, so a receiver must
     * check for null before using them.
     */
    public ShoppingCartsEvent(int code) {
        this.code = code;
    }

    /**
     * The argument order differs from the field order: code comes fifth, after changeFoodEntity,
     * and the two RestaurantFoodEntity arguments (second and fourth) compile just as well when
     * swapped.
     */
    public ShoppingCartsEvent(int calculate_type, RestaurantFoodEntity restaurantFoodEntity, PostCartResponseEntity data, RestaurantFoodEntity changeFoodEntity, int code, boolean fromCart) {
        this.calculate_type = calculate_type;
        this.restaurantFoodEntity = restaurantFoodEntity;
        this.data = data;
        this.code = code;
        this.changeFoodEntity = changeFoodEntity;
        this.fromCart = fromCart;
    }

    public int getCalculate_type() {
        return calculate_type;
    }

    public void setCalculate_type(int calculate_type) {
        this.calculate_type = calculate_type;
    }

    public RestaurantFoodEntity getRestaurantFoodEntity() {
        return restaurantFoodEntity;
    }

    public void setRestaurantFoodEntity(RestaurantFoodEntity restaurantFoodEntity) {
        this.restaurantFoodEntity = restaurantFoodEntity;
    }

    public PostCartResponseEntity getData() {
        return data;
    }

    public void setData(PostCartResponseEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
