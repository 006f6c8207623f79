/*
 * Registers the video group's one route, /video/main, which opens VideoActivity; the RouteMeta
 * carries no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.ui.ui.video.VideoActivity;

import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/video/main", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/video/main", "video", null, -1, Integer.MIN_VALUE));
  }
}
