/*
 * Registers the single bluetooth route: loadInto puts a RouteMeta for "/bluetooth/main", an
 * ACTIVITY route to KeyListActivity in group "bluetooth", into the router's map, with no parameter
 * types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.bluetooth.ui.main.KeyListActivity;

import java.util.Map;

public class ARouter$$Group$$bluetooth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bluetooth/main", RouteMeta.build(RouteType.ACTIVITY, KeyListActivity.class, "/bluetooth/main", "bluetooth", null, -1, Integer.MIN_VALUE));
  }
}
