/*
 * Wraps restaurant food list items for a sectioned list, where each object is either a header row
 * or a content row.
 */
package com.talrolor.restaurant.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cylato.entity.RestaurantsEntity;

public class RestaurantsSection extends SectionEntity<RestaurantsEntity.FoodBean.ListBeanX.ListBean> {

    /**
     * Builds a row with only a header title and no list item.
     */
    public RestaurantsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Builds a content row that carries one food list item.
     */
    public RestaurantsSection(RestaurantsEntity.FoodBean.ListBeanX.ListBean listBean) {
        super(listBean);
    }
}
