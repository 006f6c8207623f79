/*
 * Registers the zxing group's one route, to CaptureActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.zxing.activity.CaptureActivity;

import java.util.Map;

public class ARouter$$Group$$zxing implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals but the stored path is lowercase; String keys are case-sensitive,
    // so lookups must use the key's exact spelling.
    atlas.put("/zxing/CaptureActivity", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/zxing/captureactivity", "zxing", null, -1, Integer.MIN_VALUE));
  }
}
