/*
 * Adds three ACTIVITY routes of the restaurants group to the given map. Each key equals its meta
 * path, and each route has null parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.restaurant.ui.orders.detail.RestaurantOrderDetailActivity;
import com.talrolor.restaurant.ui.orders.list.RestaurantOrdersActivity;
import com.talrolor.restaurant.ui.reservation.RestaurantReservationActivity;

import java.util.Map;

public class ARouter$$Group$$restaurants implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two order keys share the /restaurants/order prefix yet map to different classes, a
    // detail screen and a list screen. The reservation key stands on its own.
    atlas.put("/restaurants/order/detail", RouteMeta.build(RouteType.ACTIVITY, RestaurantOrderDetailActivity.class, "/restaurants/order/detail", "restaurants", null, -1, Integer.MIN_VALUE));
    atlas.put("/restaurants/order/list", RouteMeta.build(RouteType.ACTIVITY, RestaurantOrdersActivity.class, "/restaurants/order/list", "restaurants", null, -1, Integer.MIN_VALUE));
    atlas.put("/restaurants/reservation", RouteMeta.build(RouteType.ACTIVITY, RestaurantReservationActivity.class, "/restaurants/reservation", "restaurants", null, -1, Integer.MIN_VALUE));
  }
}
