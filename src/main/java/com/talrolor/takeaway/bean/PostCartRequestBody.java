/*
 * Body of postCart: the inherited date, time and status, plus calculate_type, current_add and the
 * list of foods to add.
 */
package com.talrolor.takeaway.bean;

import java.util.List;

public class PostCartRequestBody extends CartRequestBean {

    private int calculate_type;

    private CurrentAddBean current_add;

    private List<RestaurantFoodEntity>list;


    /**
     * Only the date, time and status constructor is exposed, so restaurant_id and
     * takeout_user_info stay null until the inherited setters fill them.
     */
    public PostCartRequestBody(String select_date, String select_time, String status) {
        super(select_date, select_time, status);
    }

    public int getCalculate_type() {
        return calculate_type;
    }

    public void setCalculate_type(int calculate_type) {
        this.calculate_type = calculate_type;
    }

    public CurrentAddBean getCurrent_add() {
        return current_add;
    }

    public void setCurrent_add(CurrentAddBean current_add) {
        this.current_add = current_add;
    }

    public List<RestaurantFoodEntity> getList() {
        return list;
    }

    public void setList(List<RestaurantFoodEntity> list) {
        this.list = list;
    }
}
