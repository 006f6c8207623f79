/*
 * Same shape as DishRightSectionEntity: header rows carry a title, and item rows carry one
 * RestaurantFoodEntity.
 */
package com.talrolor.takeaway.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DishesSection extends SectionEntity<RestaurantFoodEntity> {

    public DishesSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DishesSection(RestaurantFoodEntity content) {
        super(content);
    }

}
