/*
 * Registers two ACTIVITY routes in group "homes": "/homes/main" for HomesActivity and
 * "/homes/test" for TestActivity, each put into the router's map under its exact path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.homs.HomesActivity;
import com.talrolor.homs.test.TestActivity;

import java.util.Map;

public class ARouter$$Group$$homes implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/homes/main", RouteMeta.build(RouteType.ACTIVITY, HomesActivity.class, "/homes/main", "homes", null, -1, Integer.MIN_VALUE));
    // Both entries pass no parameter-type map, priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/homes/test", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/homes/test", "homes", null, -1, Integer.MIN_VALUE));
  }
}
