/*
 * Adds two routes of the service group to the given map with RouteType.PROVIDER. This is the only
 * group here whose entries are neither ACTIVITY nor FRAGMENT targets.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.library.arounter.DegradeServiceImpl;
import com.talrolor.library.arounter.PathReplaceServiceImpl;

import java.util.Map;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These keys are mixed case and the stored paths are lowercase. Keep both forms in step when
    // renaming either class.
    atlas.put("/service/DegradeServiceImpl", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/service/degradeserviceimpl", "service", null, -1, Integer.MIN_VALUE));
    atlas.put("/service/PathReplaceServiceImpl", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/service/pathreplaceserviceimpl", "service", null, -1, Integer.MIN_VALUE));
  }
}
