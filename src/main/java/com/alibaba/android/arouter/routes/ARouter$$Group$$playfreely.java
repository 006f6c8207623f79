/*
 * Adds four ACTIVITY routes of the playfreely group to the given map. Each key equals its meta
 * path, and none of the routes declares parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.venue.activity.card.timecard.TimeCardListActivity;
import com.talrolor.venue.activity.detail.VenueDetailActivity;
import com.talrolor.venue.activity.order.list.OrderMainActivity;
import com.talrolor.venue.activity.order.rev.PlayFreelyOrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$playfreely implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/playfreely/cards", RouteMeta.build(RouteType.ACTIVITY, TimeCardListActivity.class, "/playfreely/cards", "playfreely", null, -1, Integer.MIN_VALUE));
    atlas.put("/playfreely/detail", RouteMeta.build(RouteType.ACTIVITY, VenueDetailActivity.class, "/playfreely/detail", "playfreely", null, -1, Integer.MIN_VALUE));
    // OrderMainActivity here comes from the venue order list package. It differs from the
    // same-named class that the myself group registers under /myself/order/main.
    atlas.put("/playfreely/order", RouteMeta.build(RouteType.ACTIVITY, OrderMainActivity.class, "/playfreely/order", "playfreely", null, -1, Integer.MIN_VALUE));
    // /playfreely/order/detail extends the /playfreely/order key but is a separate map key with
    // its own target class.
    atlas.put("/playfreely/order/detail", RouteMeta.build(RouteType.ACTIVITY, PlayFreelyOrderDetailActivity.class, "/playfreely/order/detail", "playfreely", null, -1, Integer.MIN_VALUE));
  }
}
