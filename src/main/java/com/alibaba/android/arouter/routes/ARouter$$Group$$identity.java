/*
 * Registers five routes of the "identity" group in the router's map, four activities and one
 * fragment, each under its exact path. The identity main screen appears twice: "/identity/main" as
 * a FRAGMENT route to IdentityMainFragment and "/identity/main/activity" as an ACTIVITY route to
 * IdentityMainActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.identity.ui.housing.detail.HousingActivity;
import com.talrolor.identity.ui.housing.detail.HousingIndexActivity;
import com.talrolor.identity.ui.owner.OwnerAccessActivity;
import com.talrolor.identity.ui.qrcode.IdentityMainActivity;
import com.talrolor.identity.ui.qrcode.IdentityMainFragment;

import java.util.Map;

public class ARouter$$Group$$identity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both housing classes come from the same housing.detail package yet have separate keys,
    // "/identity/housing/index" and "/identity/housing/main".
    atlas.put("/identity/housing/index", RouteMeta.build(RouteType.ACTIVITY, HousingIndexActivity.class, "/identity/housing/index", "identity", null, -1, Integer.MIN_VALUE));
    atlas.put("/identity/housing/main", RouteMeta.build(RouteType.ACTIVITY, HousingActivity.class, "/identity/housing/main", "identity", null, -1, Integer.MIN_VALUE));
    // A FRAGMENT entry gives the caller a fragment object from the router rather than starting a
    // screen.
    atlas.put("/identity/main", RouteMeta.build(RouteType.FRAGMENT, IdentityMainFragment.class, "/identity/main", "identity", null, -1, Integer.MIN_VALUE));
    atlas.put("/identity/main/activity", RouteMeta.build(RouteType.ACTIVITY, IdentityMainActivity.class, "/identity/main/activity", "identity", null, -1, Integer.MIN_VALUE));
    atlas.put("/identity/owner", RouteMeta.build(RouteType.ACTIVITY, OwnerAccessActivity.class, "/identity/owner", "identity", null, -1, Integer.MIN_VALUE));
  }
}
