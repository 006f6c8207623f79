/*
 * Flattens grouped menu lists into one section list: a header carrying the group's type, then one
 * entry for each item. For groups "Hot" [a, b] and "Cold" [c], the result is header Hot, a, b,
 * header Cold, c. An empty group still yields its header.
 */
package com.talrolor.takeaway.tools;

import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.DishesSection;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.cylato.entity.RestaurantsEntity;
import com.talrolor.takeaway.bean.RestaurantsSection;

import java.util.ArrayList;
import java.util.List;

public class DataServer {

    public static List<RestaurantsSection> getSampleData(List<RestaurantsEntity.FoodBean.ListBeanX> list) {

        List<RestaurantsSection> data = new ArrayList<RestaurantsSection>();

        for (RestaurantsEntity.FoodBean.ListBeanX node : list) {
            data.add(new RestaurantsSection(true, node.getType()));
            for (RestaurantsEntity.FoodBean.ListBeanX.ListBean item : node.getList()) {
                // Each item is stamped with its group's type, which the cart merge in setData
                // compares; getDishesSection does not stamp its items.
                item.setType(node.getType());
                data.add(new RestaurantsSection(item));
            }
        }
        return data;
    }

    public static List<DishesSection> getDishesSection(List<DishesEntity.ListBeanX> list) {

        List<DishesSection> data = new ArrayList<DishesSection>();

        for (DishesEntity.ListBeanX node : list) {
            data.add(new DishesSection(true, node.getType()));
            for (RestaurantFoodEntity item : node.getList()) {
                data.add(new DishesSection(item));
            }
        }
        return data;
    }
}
