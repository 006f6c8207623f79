/*
 * Adds four ACTIVITY routes to the router's map under group "idl", each keyed by its exact path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.idl.ui.image.ImageViewActivity;

import face.authentication.AuthenticationActivity;
import face.home.HomeActivity;
import face.index.IdentityIndexActivity;

import java.util.Map;

/**
 * Registers the "idl" group. Three of its classes come from the face package, outside com.talrolor,
 * yet all share the "idl" group.
 */
public class ARouter$$Group$$idl implements IRouteGroup {
  /**
   * All four keys share the same first two path segments and differ only in the last one: auth,
   * home, image and main.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/idl/baidu/auth", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/idl/baidu/auth", "idl", null, -1, Integer.MIN_VALUE));
    atlas.put("/idl/baidu/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/idl/baidu/home", "idl", null, -1, Integer.MIN_VALUE));
    // The image route is the one entry whose class comes from the idl ui.image package; its other
    // arguments match the remaining three.
    atlas.put("/idl/baidu/image", RouteMeta.build(RouteType.ACTIVITY, ImageViewActivity.class, "/idl/baidu/image", "idl", null, -1, Integer.MIN_VALUE));
    atlas.put("/idl/baidu/main", RouteMeta.build(RouteType.ACTIVITY, IdentityIndexActivity.class, "/idl/baidu/main", "idl", null, -1, Integer.MIN_VALUE));
  }
}
