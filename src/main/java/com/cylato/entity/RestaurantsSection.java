/*
 * Lets one list mix header rows, built from a flag and a title, with item rows that wrap a
 * restaurant list entry through SectionEntity.
 */
package com.cylato.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RestaurantsSection extends SectionEntity<RestaurantsEntity.FoodBean.ListBeanX.ListBean> {

    public RestaurantsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RestaurantsSection(RestaurantsEntity.FoodBean.ListBeanX.ListBean bean) {
        super(bean);
    }
}
