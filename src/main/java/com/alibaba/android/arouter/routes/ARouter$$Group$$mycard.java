/*
 * Adds three ACTIVITY routes of the mycard group to the given map. In each route the key is
 * identical to the path stored in its meta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.card.ui.homepay.HomeQRCodeActivity;
import com.talrolor.card.ui.kekailock.CardBagActivity;
import com.talrolor.card.ui.main.MyCardActivity;

import java.util.Map;

public class ARouter$$Group$$mycard implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mycard/card", RouteMeta.build(RouteType.ACTIVITY, MyCardActivity.class, "/mycard/card", "mycard", null, -1, Integer.MIN_VALUE));
    atlas.put("/mycard/home/card/pay", RouteMeta.build(RouteType.ACTIVITY, HomeQRCodeActivity.class, "/mycard/home/card/pay", "mycard", null, -1, Integer.MIN_VALUE));
    // This CardBagActivity is the class from the card kekailock package. It is not the same-named
    // class that the myself group registers under /myself/card/bag.
    atlas.put("/mycard/keycard", RouteMeta.build(RouteType.ACTIVITY, CardBagActivity.class, "/mycard/keycard", "mycard", null, -1, Integer.MIN_VALUE));
  }
}
