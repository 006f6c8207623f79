/*
 * Adds a single ACTIVITY route, /notice/list, to the given map under group notice. It has null
 * parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.notice.ui.main.NoticeMainActivity;

import java.util.Map;

public class ARouter$$Group$$notice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/notice/list", RouteMeta.build(RouteType.ACTIVITY, NoticeMainActivity.class, "/notice/list", "notice", null, -1, Integer.MIN_VALUE));
  }
}
