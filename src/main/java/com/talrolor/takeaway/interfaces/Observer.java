/*
 * Deprecated callback for refreshing a cart from an int type, a food entity and a cart response
 * entity.
 */
package com.talrolor.takeaway.interfaces;

import com.talrolor.takeaway.bean.PostCartResponseEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;

@Deprecated
public interface Observer {
    public void refreshCart(int type, RestaurantFoodEntity food, PostCartResponseEntity postCartResponseEntity);
}
