/*
 * Wraps either a header title or a dishes food item as one SectionEntity row, so both kinds can
 * share one sectioned list.
 */
package com.cylato.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DishesSection extends SectionEntity<RestaurantsDishesEntity.FoodsBean> {


    public DishesSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DishesSection(RestaurantsDishesEntity.FoodsBean bean) {
        super(bean);
    }

}
