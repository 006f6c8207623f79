/*
 * Adapts a food list item to a sectioned list adapter row: the first constructor makes a header
 * row from text, the second an item row.
 */
package com.talrolor.takeaway.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cylato.entity.RestaurantsEntity;

public class RestaurantsSection extends SectionEntity<RestaurantsEntity.FoodBean.ListBeanX.ListBean> {

    public RestaurantsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RestaurantsSection(RestaurantsEntity.FoodBean.ListBeanX.ListBean item) {
        super(item);
    }
}
