/*
 * Flattens food groups into the section rows that the restaurant menu shows.
 */
package com.cylato.tools;

import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;

import java.util.ArrayList;
import java.util.List;

public class DataServer {
    /**
     * One header row per food group followed by its foods; each food is stamped with its group's
     * type.
     */
    public static List<RestaurantsSection> getSampleData(List<RestaurantsEntity.FoodBean.ListBeanX> list) {
        List<RestaurantsSection> data = new ArrayList<>();
        for (RestaurantsEntity.FoodBean.ListBeanX node : list) {
            data.add(new RestaurantsSection(true, node.getType()));
            // A null food list in a group throws here. An empty one adds only the header row.
            for (RestaurantsEntity.FoodBean.ListBeanX.ListBean item : node.getList()) {
                // Copies the group's type onto each food, which changes the passed-in items. For
                // example, group A with two foods and group B with one give five rows: A, food,
                // food, B, food.
                item.setType(node.getType());
                data.add(new RestaurantsSection(item));
            }
        }
        return data;
    }
}
