/*
 * Adds two ACTIVITY routes of the mail group to the given map. Neither route declares parameter
 * types, so each meta carries null in that slot.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.talrolor_mail.ui.WorkOrderMailActivity;
import com.talrolor.talrolor_mail.ui.mail.MailWebActivity;

import java.util.Map;

public class ARouter$$Group$$mail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key is mixed case while its stored path is lowercase. The /mail/main entry below uses
    // identical key and path.
    atlas.put("/mail/WorkOrderMailActivity", RouteMeta.build(RouteType.ACTIVITY, WorkOrderMailActivity.class, "/mail/workordermailactivity", "mail", null, -1, Integer.MIN_VALUE));
    atlas.put("/mail/main", RouteMeta.build(RouteType.ACTIVITY, MailWebActivity.class, "/mail/main", "mail", null, -1, Integer.MIN_VALUE));
  }
}
