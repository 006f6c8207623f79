/*
 * Adds one ACTIVITY route of the login group to the given map. It is the only entry in these
 * groups that carries a parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.login.ui.login.LoginMainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path both end with a slash and differ only in case. The inline map declares
    // one parameter, path, with type code 8.
    atlas.put("/login/LoginMainActivity/", RouteMeta.build(RouteType.ACTIVITY, LoginMainActivity.class, "/login/loginmainactivity/", "login", new HashMap<String, Integer>(){{put("path", 8); }}, -1, Integer.MIN_VALUE));
  }
}
