/*
 * Immutable event: code and type_id are fixed by the constructor and only read afterwards; type_id
 * is a String, while DishesEntity.ListBeanX.type_id is an int.
 */
package com.talrolor.takeaway.bean;

/**
 * Posted (code 45) to select the menu group of a related or required dish.
 */
public class ChoiceAssociatedGoodsEvent {
    private int code;
    private String type_id;

    public ChoiceAssociatedGoodsEvent(int code, String type_id) {
        this.code = code;
        this.type_id = type_id;
    }

    public int getCode() {
        return code;
    }

    public String getType_id() {
        return type_id;
    }
}
