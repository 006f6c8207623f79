/*
 * Carries one changed RestaurantFoodEntity together with an action code. It holds no logic, and
 * both fields can be replaced after construction, so a receiver sees whatever was set last.
 */
package com.talrolor.takeaway.bean;

public class RefreshDishDetailEvent {

    private RestaurantFoodEntity changeFoodEntity;

    private int code;    //0 加   1  删

    public RefreshDishDetailEvent(RestaurantFoodEntity changeFoodEntity, int code) {
        this.changeFoodEntity = changeFoodEntity;
        this.code = code;
    }

    public RestaurantFoodEntity getChangeFoodEntity() {
        return changeFoodEntity;
    }

    public void setChangeFoodEntity(RestaurantFoodEntity changeFoodEntity) {
        this.changeFoodEntity = changeFoodEntity;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
