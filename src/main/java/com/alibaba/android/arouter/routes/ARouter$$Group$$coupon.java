/*
 * Registers five coupon-group routes, all activities, by putting RouteMeta entries keyed by exact
 * path into the router's map. The group mixes classes from several packages: hotel coupons, points
 * and scan results sit under "/coupon" beside the coupon list screens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.coupon.ui.list.CouponListActivity;
import com.talrolor.coupon.ui.result.ApplyCouponActivity;
import com.talrolor.coupon.ui.use.UseCouponListActivity;
import com.talrolor.hotel.list.HotelCouponListActivity;
import com.talrolor.point.ui.PointActivity;

import java.util.Map;

public class ARouter$$Group$$coupon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/coupon/hotel/list", RouteMeta.build(RouteType.ACTIVITY, HotelCouponListActivity.class, "/coupon/hotel/list", "coupon", null, -1, Integer.MIN_VALUE));
    atlas.put("/coupon/list", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/coupon/list", "coupon", null, -1, Integer.MIN_VALUE));
    atlas.put("/coupon/list/use", RouteMeta.build(RouteType.ACTIVITY, UseCouponListActivity.class, "/coupon/list/use", "coupon", null, -1, Integer.MIN_VALUE));
    // Point screens are reached through the coupon group as "/coupon/point/main" and
    // "/coupon/point/scan/result", the latter leading to ApplyCouponActivity.
    atlas.put("/coupon/point/main", RouteMeta.build(RouteType.ACTIVITY, PointActivity.class, "/coupon/point/main", "coupon", null, -1, Integer.MIN_VALUE));
    atlas.put("/coupon/point/scan/result", RouteMeta.build(RouteType.ACTIVITY, ApplyCouponActivity.class, "/coupon/point/scan/result", "coupon", null, -1, Integer.MIN_VALUE));
  }
}
