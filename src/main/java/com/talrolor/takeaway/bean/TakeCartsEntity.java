/*
 * Cart summary with prices kept as strings and foods split into valid and invalid lists. Setting
 * the valid list first marks every taste of every taste group of every food as selected, changing
 * the caller's objects in place, and only then stores the list; the invalid list is stored as
 * given.
 */
package com.talrolor.takeaway.bean;

import java.util.List;

public class TakeCartsEntity  {

    private String total_price;
    private String origin_total_price;
    private String delivery_price;
    private List<RestaurantFoodEntity> valid_foods;
    private List<RestaurantFoodEntity> invalid_foods;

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

    public List<RestaurantFoodEntity> getValid_foods() {
        return valid_foods;
    }

    public void setValid_foods(List<RestaurantFoodEntity> valid_foods) {
        // Relies on valid_foods and each getTastes_list result being non-null; getTastes returns
        // an empty list when its list is null, so the innermost loop then runs zero times.
        for (int i=0;i<valid_foods.size();i++){
            for (int j=0;j<valid_foods.get(i).getTastes_list().size();j++){
                for (int k=0;k<valid_foods.get(i).getTastes_list().get(j).getTastes().size();k++){
                    valid_foods.get(i).getTastes_list().get(j).getTastes().get(k).setSelected(true);
                }
            }
        }
        this.valid_foods = valid_foods;
    }

    public List<RestaurantFoodEntity> getInvalid_foods() {
        return invalid_foods;
    }

    /**
     * Stored untouched, so these foods' tastes keep whatever selection state they arrived with.
     */
    public void setInvalid_foods(List<RestaurantFoodEntity> invalid_foods) {
        this.invalid_foods = invalid_foods;
    }

}
