/*
 * Registers three credentials routes as ACTIVITY entries in group "credentials", keyed by exact
 * path in the router's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.credentials.ui.credentials.CredentialsActivity;
import com.talrolor.credentials.ui.nationality.NationalityActivity;

import java.util.Map;

public class ARouter$$Group$$credentials implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Two different classes share the name CredentialsActivity: the imported one from
    // ui.credentials serves "/credentials/credentials", and the one from ui.type is written out in
    // full for "/credentials/index" so the names do not clash.
    atlas.put("/credentials/credentials", RouteMeta.build(RouteType.ACTIVITY, CredentialsActivity.class, "/credentials/credentials", "credentials", null, -1, Integer.MIN_VALUE));
    atlas.put("/credentials/index", RouteMeta.build(RouteType.ACTIVITY, com.talrolor.credentials.ui.type.CredentialsActivity.class, "/credentials/index", "credentials", null, -1, Integer.MIN_VALUE));
    atlas.put("/credentials/national", RouteMeta.build(RouteType.ACTIVITY, NationalityActivity.class, "/credentials/national", "credentials", null, -1, Integer.MIN_VALUE));
  }
}
