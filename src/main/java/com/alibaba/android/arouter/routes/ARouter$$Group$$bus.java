/*
 * Fills the router's map with nine bus routes, seven activities and two fragments, all in group
 * "bus". Each put stores a RouteMeta under its exact path; the map does no prefix matching, so
 * nested paths such as "/bus/park" and "/bus/park/main" are unrelated keys that reach different
 * classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.bus.ui.index.BusActivity;
import com.talrolor.bus.ui.index.BusIndexActivity;
import com.talrolor.bus.ui.main.BusFragment;
import com.talrolor.bus.ui.order.detail.OrderDetailActivity;
import com.talrolor.bus.ui.order.list.OrderListActivity;
import com.talrolor.bus.ui.parkbus.ParkBusActivity;
import com.talrolor.bus.ui.parkbus.ParkBusFragment;
import com.talrolor.bus.ui.parkbus.order.list.PakBusOrderListActivity;
import com.talrolor.bus.ui.parkbus.ticket.ParkBusTicketActivity;

import java.util.Map;

public class ARouter$$Group$$bus implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A RouteType.FRAGMENT entry is turned by the router into a fragment object handed back to the
    // caller, instead of being started as a screen like the ACTIVITY entries.
    atlas.put("/bus/main/fragment", RouteMeta.build(RouteType.FRAGMENT, BusFragment.class, "/bus/main/fragment", "bus", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/bus/order/detail", "bus", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/bus/order/list", "bus", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus/park", RouteMeta.build(RouteType.FRAGMENT, ParkBusFragment.class, "/bus/park", "bus", null, -1, Integer.MIN_VALUE));
    // The park area has a fragment route at "/bus/park" plus separate activity routes for its main
    // screen, order list and ticket.
    atlas.put("/bus/park/main", RouteMeta.build(RouteType.ACTIVITY, ParkBusActivity.class, "/bus/park/main", "bus", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus/park/order/list", RouteMeta.build(RouteType.ACTIVITY, PakBusOrderListActivity.class, "/bus/park/order/list", "bus", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus/park/ticket", RouteMeta.build(RouteType.ACTIVITY, ParkBusTicketActivity.class, "/bus/park/ticket", "bus", null, -1, Integer.MIN_VALUE));
    // "/bus/traffic" leads to BusIndexActivity and "/bus/traffic/bus" to BusActivity.
    atlas.put("/bus/traffic", RouteMeta.build(RouteType.ACTIVITY, BusIndexActivity.class, "/bus/traffic", "bus", null, -1, Integer.MIN_VALUE));
    atlas.put("/bus/traffic/bus", RouteMeta.build(RouteType.ACTIVITY, BusActivity.class, "/bus/traffic/bus", "bus", null, -1, Integer.MIN_VALUE));
  }
}
