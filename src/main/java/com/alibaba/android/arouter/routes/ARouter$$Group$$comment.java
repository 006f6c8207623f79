/*
 * Puts the two comment routes, edit and list, into the router's map as ACTIVITY entries in group
 * "comment", each keyed by its exact path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.comment.ui.edit.CommentEditActivity;
import com.talrolor.comment.ui.list.CommentListActivity;

import java.util.Map;

public class ARouter$$Group$$comment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries pass null for parameter types, priority -1 and extra Integer.MIN_VALUE, like
    // the other groups here.
    atlas.put("/comment/edit", RouteMeta.build(RouteType.ACTIVITY, CommentEditActivity.class, "/comment/edit", "comment", null, -1, Integer.MIN_VALUE));
    atlas.put("/comment/list", RouteMeta.build(RouteType.ACTIVITY, CommentListActivity.class, "/comment/list", "comment", null, -1, Integer.MIN_VALUE));
  }
}
