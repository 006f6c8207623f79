/*
 * Registers the venue group's single route, /venue/search, as an activity route in the map ARouter
 * passes in, with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.venue.activity.search.SearchActivity;

import java.util.Map;

public class ARouter$$Group$$venue implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/venue/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/venue/search", "venue", null, -1, Integer.MIN_VALUE));
  }
}
