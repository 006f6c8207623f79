/*
 * Registers one route: "/ecard/web" maps to ECardWebActivity as an ACTIVITY in group "ecard",
 * stored in the router's map with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.ecard.ui.web.ECardWebActivity;

import java.util.Map;

public class ARouter$$Group$$ecard implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ecard/web", RouteMeta.build(RouteType.ACTIVITY, ECardWebActivity.class, "/ecard/web", "ecard", null, -1, Integer.MIN_VALUE));
  }
}
