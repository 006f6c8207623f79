/*
 * Registers the two routes of the "bus_service" group, both activities, by putting one RouteMeta
 * per exact path into the router's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.bus.service.ui.list.PassengerListActivity;
import com.talrolor.bus.service.ui.passenger.ByBusActivity;

import java.util.Map;

public class ARouter$$Group$$bus_service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bus_service/by_bus", RouteMeta.build(RouteType.ACTIVITY, ByBusActivity.class, "/bus_service/by_bus", "bus_service", null, -1, Integer.MIN_VALUE));
    // "/bus_service/user_list" resolves to PassengerListActivity; the group string keeps the
    // underscore exactly as the path's first segment does.
    atlas.put("/bus_service/user_list", RouteMeta.build(RouteType.ACTIVITY, PassengerListActivity.class, "/bus_service/user_list", "bus_service", null, -1, Integer.MIN_VALUE));
  }
}
