/*
 * Registers two ACTIVITY routes in group "inviter_car" by putting a RouteMeta per exact path into
 * the router's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.invitecar.ui.home.InstructionsActivity;
import com.talrolor.invitecar.ui.web.InviteCarWebActivity;

import java.util.Map;

public class ARouter$$Group$$inviter_car implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/inviter_car/inviter_car" repeats the group name as its last segment and resolves
    // to InstructionsActivity, while "/inviter_car/web" resolves to InviteCarWebActivity.
    atlas.put("/inviter_car/inviter_car", RouteMeta.build(RouteType.ACTIVITY, InstructionsActivity.class, "/inviter_car/inviter_car", "inviter_car", null, -1, Integer.MIN_VALUE));
    atlas.put("/inviter_car/web", RouteMeta.build(RouteType.ACTIVITY, InviteCarWebActivity.class, "/inviter_car/web", "inviter_car", null, -1, Integer.MIN_VALUE));
  }
}
