/*
 * Adds two ACTIVITY routes of the library group to the given map. Neither route declares parameter
 * types, and both use priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.web.base.JsWebView;

import java.util.Map;

public class ARouter$$Group$$library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the mixed case /library/WebViewActivity, but the path stored in the meta is
    // all lowercase, so rename both strings together.
    atlas.put("/library/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/library/webviewactivity", "library", null, -1, Integer.MIN_VALUE));
    atlas.put("/library/web/jsweb", RouteMeta.build(RouteType.ACTIVITY, JsWebView.class, "/library/web/jsweb", "library", null, -1, Integer.MIN_VALUE));
  }
}
