/*
 * Fills ARouter's provider index when the router loads this module: each entry maps a service
 * interface's fully qualified name to a RouteMeta for its implementing class. A lookup by the
 * interface then finds DegradeServiceImpl or PathReplaceServiceImpl, both registered as PROVIDER
 * routes in group service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.talrolor.library.arounter.DegradeServiceImpl;
import com.talrolor.library.arounter.PathReplaceServiceImpl;

import java.util.Map;

/**
 * Providers of the library module: the services of the "service" group, keyed by the interface
 * ARouter looks them up by (a lost route, a path to rewrite).
 */
public class ARouter$$Providers$$library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The map key must equal the interface name exactly as ARouter looks it up; both entries pass
    // no parameter-type map.
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/service/DegradeServiceImpl", "service", null, -1, Integer.MIN_VALUE));
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/service/PathReplaceServiceImpl", "service", null, -1, Integer.MIN_VALUE));
  }
}
