/*
 * Registers the ticket group's seven activity routes with ARouter. Each is a RouteMeta put into
 * the given map under its path, with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.ticket.ui.coupon.CouponActivityListActivity;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.ticket.ui.list.ActivityMain;
import com.talrolor.ticket.ui.order.detail.OrderDetailActivity;
import com.talrolor.ticket.ui.order.list.OrderListActivity;
import com.talrolor.ticket.ui.partners.list.PartnersActivity;
import com.talrolor.ticket.ui.pocket.list.TicketPocketListActivity;

import java.util.Map;

public class ARouter$$Group$$ticket implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ticket/list_coupon", RouteMeta.build(RouteType.ACTIVITY, CouponActivityListActivity.class, "/ticket/list_coupon", "ticket", null, -1, Integer.MIN_VALUE));
    // The path ends in detail_new while the class is DetailActivity, so callers must navigate by
    // this exact string because the map is looked up by key.
    atlas.put("/ticket/main/detail_new", RouteMeta.build(RouteType.ACTIVITY, DetailActivity.class, "/ticket/main/detail_new", "ticket", null, -1, Integer.MIN_VALUE));
    atlas.put("/ticket/main/list", RouteMeta.build(RouteType.ACTIVITY, ActivityMain.class, "/ticket/main/list", "ticket", null, -1, Integer.MIN_VALUE));
    atlas.put("/ticket/order/info", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/ticket/order/info", "ticket", null, -1, Integer.MIN_VALUE));
    // This OrderListActivity is the ticket package's class, not the takeaway one. The two groups
    // use different paths, /ticket/order/list and /takeaway/order/list, so both entries live side
    // by side.
    atlas.put("/ticket/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/ticket/order/list", "ticket", null, -1, Integer.MIN_VALUE));
    atlas.put("/ticket/partners/list", RouteMeta.build(RouteType.ACTIVITY, PartnersActivity.class, "/ticket/partners/list", "ticket", null, -1, Integer.MIN_VALUE));
    atlas.put("/ticket/pocket/list", RouteMeta.build(RouteType.ACTIVITY, TicketPocketListActivity.class, "/ticket/pocket/list", "ticket", null, -1, Integer.MIN_VALUE));
  }
}
