/*
 * Adds a single ACTIVITY route, /play/main/pay, to the given map under group play. It has null
 * parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.venue.activity.paybill.ConsumeActivity;

import java.util.Map;

public class ARouter$$Group$$play implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/play/main/pay", RouteMeta.build(RouteType.ACTIVITY, ConsumeActivity.class, "/play/main/pay", "play", null, -1, Integer.MIN_VALUE));
  }
}
