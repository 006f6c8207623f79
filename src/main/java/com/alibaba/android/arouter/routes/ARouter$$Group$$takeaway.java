/*
 * Registers the takeaway group's routes with ARouter: loadInto puts one RouteMeta per path into
 * the map it is given, keyed by the same path string that the RouteMeta carries. Eight routes open
 * activities and one yields a fragment, and none of them declares injectable parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.comment.edit.TakeAwayCommentActivity;
import com.talrolor.takeaway.ui.home.BookingActivity;
import com.talrolor.takeaway.ui.home.list.TakeawayListFragment;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.orders.detail.TakeAwayOrderDetailActivity;
import com.talrolor.takeaway.ui.orders.list.OrderListActivity;
import com.talrolor.takeaway.web.TakeoutOrderWebView;
import com.talrolor.takeaway.web.TakeoutWebView;

import java.util.Map;

public class ARouter$$Group$$takeaway implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments after the class are the path, the group, a null parameter-type map (nothing to
    // autowire), priority -1 and extra Integer.MIN_VALUE. These are the route annotation's
    // defaults, and every entry in this file repeats them.
    atlas.put("/takeaway/address/list", RouteMeta.build(RouteType.ACTIVITY, AddressListActivity.class, "/takeaway/address/list", "takeaway", null, -1, Integer.MIN_VALUE));
    atlas.put("/takeaway/comment", RouteMeta.build(RouteType.ACTIVITY, TakeAwayCommentActivity.class, "/takeaway/comment", "takeaway", null, -1, Integer.MIN_VALUE));
    atlas.put("/takeaway/main/booking", RouteMeta.build(RouteType.ACTIVITY, BookingActivity.class, "/takeaway/main/booking", "takeaway", null, -1, Integer.MIN_VALUE));
    atlas.put("/takeaway/order/detail", RouteMeta.build(RouteType.ACTIVITY, TakeAwayOrderDetailActivity.class, "/takeaway/order/detail", "takeaway", null, -1, Integer.MIN_VALUE));
    atlas.put("/takeaway/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/takeaway/order/list", "takeaway", null, -1, Integer.MIN_VALUE));
    atlas.put("/takeaway/restaurant", RouteMeta.build(RouteType.ACTIVITY, MerchantActivity.class, "/takeaway/restaurant", "takeaway", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT route here, so navigating to it hands back a fragment instance for
    // the caller to place instead of starting an activity.
    atlas.put("/takeaway/restaurant/list", RouteMeta.build(RouteType.FRAGMENT, TakeawayListFragment.class, "/takeaway/restaurant/list", "takeaway", null, -1, Integer.MIN_VALUE));
    atlas.put("/takeaway/tangshi/main", RouteMeta.build(RouteType.ACTIVITY, TakeoutWebView.class, "/takeaway/tangshi/main", "takeaway", null, -1, Integer.MIN_VALUE));
    atlas.put("/takeaway/tangshi/order", RouteMeta.build(RouteType.ACTIVITY, TakeoutOrderWebView.class, "/takeaway/tangshi/order", "takeaway", null, -1, Integer.MIN_VALUE));
  }
}
