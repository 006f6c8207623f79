/*
 * Wraps a search result: the default address plus a list of restaurants, each extending
 * RestaurantBean with its matching foods.
 */
package com.talrolor.takeaway.bean;

import com.talrolor.takeaway.bean.address.AddressItemBean;

import java.io.Serializable;
import java.util.List;

public class RestaurantSearchDataEntity implements Serializable {
    AddressItemBean default_address;
    List<RestaurantDataEntity> list;

    public List<RestaurantDataEntity> getList() {
        return list;
    }


    public AddressItemBean getDefault_address() {
        return default_address;
    }

    /**
     * Non-static inner class, so creating one outside needs an enclosing instance, as in outer.new
     * RestaurantDataEntity().
     */
    public class RestaurantDataEntity extends RestaurantBean {
        private List<RestaurantFoodEntity> foods;

        public List<RestaurantFoodEntity> getFoods() {
            return foods;
        }
    }

}
