/*
 * Adds the four routes of the arts group to the router's map; each put stores one RouteMeta under
 * its exact path, and a later put with the same key would replace the earlier one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.arts.ui.card.CardListActivity;
import com.talrolor.arts.ui.detail.ArtsDetailActivity;
import com.talrolor.arts.ui.main.ArtsMainFragment;
import com.talrolor.arts.ui.order.detail.OrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$arts implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All four entries share group "arts", a null parameter-type map, priority -1 and extra
    // Integer.MIN_VALUE; only the path and target class change from line to line.
    atlas.put("/arts/card/list", RouteMeta.build(RouteType.ACTIVITY, CardListActivity.class, "/arts/card/list", "arts", null, -1, Integer.MIN_VALUE));
    atlas.put("/arts/detail", RouteMeta.build(RouteType.ACTIVITY, ArtsDetailActivity.class, "/arts/detail", "arts", null, -1, Integer.MIN_VALUE));
    atlas.put("/arts/main", RouteMeta.build(RouteType.ACTIVITY, ArtsMainFragment.class, "/arts/main", "arts", null, -1, Integer.MIN_VALUE));
    atlas.put("/arts/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/arts/order/detail", "arts", null, -1, Integer.MIN_VALUE));
  }
}
