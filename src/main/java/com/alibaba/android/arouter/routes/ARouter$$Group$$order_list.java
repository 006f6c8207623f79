/*
 * Adds a single ACTIVITY route to the given map under group order_list. The underscore appears in
 * both the key prefix and the group string, which must stay identical.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.order.ui.order.OrderListNewActivity;

import java.util.Map;

public class ARouter$$Group$$order_list implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order_list/main", RouteMeta.build(RouteType.ACTIVITY, OrderListNewActivity.class, "/order_list/main", "order_list", null, -1, Integer.MIN_VALUE));
  }
}
