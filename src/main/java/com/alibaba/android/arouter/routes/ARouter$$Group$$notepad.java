/*
 * Adds the notepad group's two ACTIVITY routes, detail and home, to the given map. Their group
 * string is notepad, separate from the note group's entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.talrolor_notepad.activity.detail.AestheticnotepadDetailActivity;
import com.talrolor.talrolor_notepad.activity.home.AestheticnotepadActivity;

import java.util.Map;

public class ARouter$$Group$$notepad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Neither route declares parameter types, so this table describes no extras for either screen.
    atlas.put("/notepad/detail", RouteMeta.build(RouteType.ACTIVITY, AestheticnotepadDetailActivity.class, "/notepad/detail", "notepad", null, -1, Integer.MIN_VALUE));
    atlas.put("/notepad/home", RouteMeta.build(RouteType.ACTIVITY, AestheticnotepadActivity.class, "/notepad/home", "notepad", null, -1, Integer.MIN_VALUE));
  }
}
