/*
 * Adds two ACTIVITY routes of the note group, /note/list and /note/main, to the given map. Neither
 * route has parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.cylato.ui.notepad.list.NotePadListActivity;

import java.util.Map;

public class ARouter$$Group$$note implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key here equals its meta path, so there is no case difference to keep in step when
    // editing.
    atlas.put("/note/list", RouteMeta.build(RouteType.ACTIVITY, NotePadListActivity.class, "/note/list", "note", null, -1, Integer.MIN_VALUE));
    atlas.put("/note/main", RouteMeta.build(RouteType.ACTIVITY, NotePadWebActivity.class, "/note/main", "note", null, -1, Integer.MIN_VALUE));
  }
}
