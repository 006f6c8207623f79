/*
 * Registers three activity screens under the "activities" group: loadInto puts one RouteMeta per
 * path into the map the router passes in, keyed by the exact path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.activities.ui.ActivitiesActivity;
import com.talrolor.activities.ui.allactivities.AllActivitiesActivity;
import com.talrolor.activities.ui.details.ActivitiesOrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$activities implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each build call repeats the key as the path and its first segment as the group, with no
    // parameter-type map, priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/activities/detail", RouteMeta.build(RouteType.ACTIVITY, ActivitiesActivity.class, "/activities/detail", "activities", null, -1, Integer.MIN_VALUE));
    atlas.put("/activities/home", RouteMeta.build(RouteType.ACTIVITY, AllActivitiesActivity.class, "/activities/home", "activities", null, -1, Integer.MIN_VALUE));
    atlas.put("/activities/order/detail", RouteMeta.build(RouteType.ACTIVITY, ActivitiesOrderDetailActivity.class, "/activities/order/detail", "activities", null, -1, Integer.MIN_VALUE));
  }
}
