/*
 * Maps three audio paths to their activity classes in the "audio" group by putting RouteMeta
 * entries into the map the router passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.venue.activity.audio.detail.OpusDetailActivity;
import com.talrolor.venue.activity.audio.list.OpusListActivity;
import com.talrolor.venue.activity.audio.room.RoomLisActivity;

import java.util.Map;

public class ARouter$$Group$$audio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/audio/detail", RouteMeta.build(RouteType.ACTIVITY, OpusDetailActivity.class, "/audio/detail", "audio", null, -1, Integer.MIN_VALUE));
    // Lookups go through the map keys, so the key text decides the target, not the class name:
    // "/audio/list" resolves to RoomLisActivity while "/audio/opus" resolves to OpusListActivity.
    atlas.put("/audio/list", RouteMeta.build(RouteType.ACTIVITY, RoomLisActivity.class, "/audio/list", "audio", null, -1, Integer.MIN_VALUE));
    atlas.put("/audio/opus", RouteMeta.build(RouteType.ACTIVITY, OpusListActivity.class, "/audio/opus", "audio", null, -1, Integer.MIN_VALUE));
  }
}
