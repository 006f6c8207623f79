/*
 * Adds the kotlin group's two routes to the map passed to loadInto. One route is an ACTIVITY entry
 * and the other is a FRAGMENT entry, and each is keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.venue.activity.classify.ClassifyActivity;
import com.talrolor.venue.activity.classify.ClassifyFragment;

import java.util.Map;

public class ARouter$$Group$$kotlin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kotlin/classify", RouteMeta.build(RouteType.ACTIVITY, ClassifyActivity.class, "/kotlin/classify", "kotlin", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT-type entry in these groups. Its key extends the activity's key
    // with /fragment, and both entries carry the group string kotlin.
    atlas.put("/kotlin/classify/fragment", RouteMeta.build(RouteType.FRAGMENT, ClassifyFragment.class, "/kotlin/classify/fragment", "kotlin", null, -1, Integer.MIN_VALUE));
  }
}
