/*
 * Registers one route: "/calendar/hotel" goes to HotelCalendarActivity as an ACTIVITY in group
 * "calendar", put into the router's map with no parameter types, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.calendarhotel.ui.HotelCalendarActivity;

import java.util.Map;

public class ARouter$$Group$$calendar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/calendar/hotel", RouteMeta.build(RouteType.ACTIVITY, HotelCalendarActivity.class, "/calendar/hotel", "calendar", null, -1, Integer.MIN_VALUE));
  }
}
