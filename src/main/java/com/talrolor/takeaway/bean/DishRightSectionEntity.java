/*
 * Sectioned-list row: the first constructor builds a titled header row, the second wraps one
 * RestaurantFoodEntity as an item.
 */
package com.talrolor.takeaway.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DishRightSectionEntity extends SectionEntity<RestaurantFoodEntity> {

    public DishRightSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DishRightSectionEntity(RestaurantFoodEntity content) {
        super(content);
    }

}
