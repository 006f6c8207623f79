/*
 * Registers the udesk group's three activity routes with ARouter by putting one RouteMeta per path
 * into the supplied map. All of them use the default parameter, priority and extra values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.udesk.UDeskActivity;
import com.talrolor.udesk.ui.question.QuestionActivity;
import com.talrolor.udesk.ui.web.ChatLineWebView;

import java.util.Map;

public class ARouter$$Group$$udesk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // /udesk/chat targets the web-view activity, while /udesk/main opens the plain UDeskActivity.
    atlas.put("/udesk/chat", RouteMeta.build(RouteType.ACTIVITY, ChatLineWebView.class, "/udesk/chat", "udesk", null, -1, Integer.MIN_VALUE));
    atlas.put("/udesk/main", RouteMeta.build(RouteType.ACTIVITY, UDeskActivity.class, "/udesk/main", "udesk", null, -1, Integer.MIN_VALUE));
    atlas.put("/udesk/question", RouteMeta.build(RouteType.ACTIVITY, QuestionActivity.class, "/udesk/question", "udesk", null, -1, Integer.MIN_VALUE));
  }
}
