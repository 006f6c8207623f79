/*
 * Adds eleven ACTIVITY routes of the store group to the given map. The keys are all distinct, so
 * each put adds a new entry within this call. Two targets come from the oldrev package and the
 * rest from the ui package. None of the routes declares parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.store.oldrev.logistics.LogisticsActivity;
import com.talrolor.store.oldrev.order.OldOrderDetailActivity;
import com.talrolor.store.ui.address.main.ShippingAddressActivity;
import com.talrolor.store.ui.cart.ShoppingCartActivity;
import com.talrolor.store.ui.detail.MallDetailActivity;
import com.talrolor.store.ui.goods.GoodsActivity;
import com.talrolor.store.ui.main.StoreMainActivity;
import com.talrolor.store.ui.orders.details.MallOrderDetailActivity;
import com.talrolor.store.ui.orders.list.MallOrderActivity;
import com.talrolor.store.ui.orders.refund.detail.RefundDetailActivity;
import com.talrolor.store.ui.service.ContactServiceActivity;

import java.util.Map;

public class ARouter$$Group$$store implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key names a fragment, but the entry is typed ACTIVITY and targets MallOrderActivity. The
    // stored path is the lowercased key.
    atlas.put("/store/MallOrderFragment", RouteMeta.build(RouteType.ACTIVITY, MallOrderActivity.class, "/store/mallorderfragment", "store", null, -1, Integer.MIN_VALUE));
    // This key is mixed case and its stored path is lowercase, the same split as the entry above.
    atlas.put("/store/ShippingAddressActivity", RouteMeta.build(RouteType.ACTIVITY, ShippingAddressActivity.class, "/store/shippingaddressactivity", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/cart", RouteMeta.build(RouteType.ACTIVITY, ShoppingCartActivity.class, "/store/cart", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/detail", RouteMeta.build(RouteType.ACTIVITY, MallDetailActivity.class, "/store/detail", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/goods", RouteMeta.build(RouteType.ACTIVITY, GoodsActivity.class, "/store/goods", "store", null, -1, Integer.MIN_VALUE));
    // The logistics route targets a class in the oldrev package rather than the ui package.
    atlas.put("/store/logistics", RouteMeta.build(RouteType.ACTIVITY, LogisticsActivity.class, "/store/logistics", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/main", RouteMeta.build(RouteType.ACTIVITY, StoreMainActivity.class, "/store/main", "store", null, -1, Integer.MIN_VALUE));
    // This detail route targets the class from the ui orders details package.
    atlas.put("/store/order/detail", RouteMeta.build(RouteType.ACTIVITY, MallOrderDetailActivity.class, "/store/order/detail", "store", null, -1, Integer.MIN_VALUE));
    // detail_old is a separate key from /store/order/detail and points at the class in the oldrev
    // order package.
    atlas.put("/store/order/detail_old", RouteMeta.build(RouteType.ACTIVITY, OldOrderDetailActivity.class, "/store/order/detail_old", "store", null, -1, Integer.MIN_VALUE));
    // The refund key targets the refund detail class from the ui orders refund package, not a list
    // screen.
    atlas.put("/store/refund", RouteMeta.build(RouteType.ACTIVITY, RefundDetailActivity.class, "/store/refund", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/service", RouteMeta.build(RouteType.ACTIVITY, ContactServiceActivity.class, "/store/service", "store", null, -1, Integer.MIN_VALUE));
  }
}
