/*
 * Adds four ACTIVITY routes of the map group to the given map, all rooted at /map/ali. Each has
 * null parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.map.MapActivity;
import com.map.overlay.hotel.HotelMapActivity;
import com.map.overlay.nav.OverlayActivity;
import com.map.overlay.venue.VenueMapActivity;

import java.util.Map;

public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // /map/ali is a prefix of the other three keys, but each is a distinct map key, so all four
    // entries are kept and each is matched only by its full string.
    atlas.put("/map/ali", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/map/ali", "map", null, -1, Integer.MIN_VALUE));
    atlas.put("/map/ali/hotel", RouteMeta.build(RouteType.ACTIVITY, HotelMapActivity.class, "/map/ali/hotel", "map", null, -1, Integer.MIN_VALUE));
    atlas.put("/map/ali/page_map_imagemap", RouteMeta.build(RouteType.ACTIVITY, OverlayActivity.class, "/map/ali/page_map_imagemap", "map", null, -1, Integer.MIN_VALUE));
    atlas.put("/map/ali/venue", RouteMeta.build(RouteType.ACTIVITY, VenueMapActivity.class, "/map/ali/venue", "map", null, -1, Integer.MIN_VALUE));
  }
}
