/*
 * Adds five ACTIVITY routes of the myself group to the given map. Map.put replaces any earlier
 * value stored under the same key, and the five keys here are distinct, so each route lands once.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.mine.ui.card.CardBagActivity;
import com.talrolor.mine.ui.collect.CollectListActivity;
import com.talrolor.mine.ui.logout.LogOutActivity;
import com.talrolor.mine.ui.order.OrderMainActivity;
import com.talrolor.mine.ui.set.SettingActivity;

import java.util.Map;

public class ARouter$$Group$$myself implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This route targets the mine card package's CardBagActivity, which shares its simple name
    // with a different class registered by the mycard group.
    atlas.put("/myself/card/bag", RouteMeta.build(RouteType.ACTIVITY, CardBagActivity.class, "/myself/card/bag", "myself", null, -1, Integer.MIN_VALUE));
    atlas.put("/myself/collect/list", RouteMeta.build(RouteType.ACTIVITY, CollectListActivity.class, "/myself/collect/list", "myself", null, -1, Integer.MIN_VALUE));
    // OrderMainActivity here comes from the mine order package, not from the venue package that
    // the playfreely group uses for /playfreely/order.
    atlas.put("/myself/order/main", RouteMeta.build(RouteType.ACTIVITY, OrderMainActivity.class, "/myself/order/main", "myself", null, -1, Integer.MIN_VALUE));
    atlas.put("/myself/set/logout", RouteMeta.build(RouteType.ACTIVITY, LogOutActivity.class, "/myself/set/logout", "myself", null, -1, Integer.MIN_VALUE));
    // This is the only key in this group with upper-case letters. The meta's path is its
    // lowercased form, so the two strings are not equal.
    atlas.put("/myself/setting/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/myself/setting/settingactivity", "myself", null, -1, Integer.MIN_VALUE));
  }
}
