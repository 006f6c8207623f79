/*
 * Adds a single ACTIVITY route, /main/search, to the given map under group main. It has null
 * parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.cylato.ui.search.result.main.SearchIndexActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/search", RouteMeta.build(RouteType.ACTIVITY, SearchIndexActivity.class, "/main/search", "main", null, -1, Integer.MIN_VALUE));
  }
}
