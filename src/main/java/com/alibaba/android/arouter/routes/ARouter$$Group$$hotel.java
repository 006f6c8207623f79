/*
 * Fills the router's map with seven hotel routes, all ACTIVITY entries in group "hotel", each
 * keyed by its exact path. Several keys share prefixes such as "/hotel/order/", but the map
 * matches whole strings, so callers must spell each key in full.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.hotel.ui.comment.HotelCommentActivity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.home.HotelHomeActivity;
import com.talrolor.hotel.ui.house.HouseHomeActivity;
import com.talrolor.hotel.ui.index.StayActivity;
import com.talrolor.hotel.ui.order.list.OrderListActivity;
import com.talrolor.hotel.ui.order.old.OrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$hotel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry keeps the same RouteMeta shape: key repeated as path, group "hotel", null
    // parameter types, priority -1, extra Integer.MIN_VALUE.
    atlas.put("/hotel/detail", RouteMeta.build(RouteType.ACTIVITY, HotelDetailActivity.class, "/hotel/detail", "hotel", null, -1, Integer.MIN_VALUE));
    // "/hotel/house" opens a house web page (HouseFragment's and the image map's links).
    atlas.put("/hotel/house", RouteMeta.build(RouteType.ACTIVITY, HouseHomeActivity.class, "/hotel/house", "hotel", null, -1, Integer.MIN_VALUE));
    // "/hotel/list" resolves to HotelHomeActivity; the key, not the class name, decides which
    // screen opens.
    atlas.put("/hotel/list", RouteMeta.build(RouteType.ACTIVITY, HotelHomeActivity.class, "/hotel/list", "hotel", null, -1, Integer.MIN_VALUE));
    atlas.put("/hotel/order/comment", RouteMeta.build(RouteType.ACTIVITY, HotelCommentActivity.class, "/hotel/order/comment", "hotel", null, -1, Integer.MIN_VALUE));
    // Two classes are named OrderDetailActivity: the imported one from order.old backs
    // "/hotel/order/detail", and the one from order.detail, written in full, backs
    // "/hotel/order/detail_new".
    atlas.put("/hotel/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/hotel/order/detail", "hotel", null, -1, Integer.MIN_VALUE));
    atlas.put("/hotel/order/detail_new", RouteMeta.build(RouteType.ACTIVITY, com.talrolor.hotel.ui.order.detail.OrderDetailActivity.class, "/hotel/order/detail_new", "hotel", null, -1, Integer.MIN_VALUE));
    atlas.put("/hotel/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/hotel/order/list", "hotel", null, -1, Integer.MIN_VALUE));
    atlas.put("/hotel/stay", RouteMeta.build(RouteType.ACTIVITY, StayActivity.class, "/hotel/stay", "hotel", null, -1, Integer.MIN_VALUE));
  }
}
