/*
 * Drives the points screens of a logged-in user against the shared Backend store, checking both
 * what the screens show and what the store holds afterwards. Each test starts from the points home
 * screen that setup opens through its ARouter route. From there it moves between screens by
 * tapping visible texts. Setup must run first because both tests reuse that home screen and the
 * login it makes for user 100. The exchange test changes the store (the balance, coupons and point
 * orders), so its checks depend on that user's starting data.
 */
package com.talrolor.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.coupon.R;
import com.talrolor.coupon.ui.list.CouponListActivity;
import com.talrolor.coupon.ui.range.UseRangeActivity;
import com.talrolor.hotel.ui.order.detail.OrderDetailActivity;
import com.talrolor.paytype.Screens;
import com.talrolor.point.ui.PointActivity;
import com.talrolor.point.ui.detail.PointDetailActivity;
import com.talrolor.point.ui.explain.PointExplainActivity;
import com.talrolor.point.ui.order.PointOrderListActivity;
import com.talrolor.point.ui.order.detail.PointOrderDetailActivity;
import com.talrolor.point.ui.store.PointStoreActivity;
import com.talrolor.point.ui.store.detail.StoreDetailActivity;
import com.talrolor.point.ui.store.result.ExchangeResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** Points: balance, detail and explanation; the point store, an item and its exchange; point orders and their detail. */
@RunWith(BackendTestRunner.class)
public class PointJobsTest {

    /**
     * The backend's shared store, read directly so the exchange is checked by what was written and
     * not only by what the screen says.
     */
    private final Store store = Backend.shared().store();
    /**
     * The points home screen opened in setup; each branch of a test (detail, explanation, store,
     * orders) starts by tapping one of its entries.
     */
    private PointActivity home;

    @Before
    public void openMyPoints() {
        // User 100 is the record whose "point" field is read back after the exchange.
        Screens.login("100");
        // the me tab's "积分" entry
        ARouter.getInstance().build("/coupon/point/main").navigation(RuntimeEnvironment.getApplication());
        // No previous screen is passed because the route was started from the application, not
        // from an activity.
        home = Screens.next(null, PointActivity.class);
        Screens.shows(home, "积分明细");
    }

    @Test
    public void balanceDetailAndExplanation() throws InterruptedException {
        // The balance of 120 is shown together with its money equivalent, ¥1.20.
        String shown = Screens.texts(home);
        assertTrue(shown.contains("120"));
        assertTrue(shown.contains("≈¥1.20"));

        Screens.click(home, "积分明细");
        PointDetailActivity detail = Screens.next(home, PointDetailActivity.class);
        Screens.shows(detail, "每日签到");
        shown = Screens.texts(detail);
        // The default tab mixes earned and spent entries, so a month heading and a spending entry
        // are both listed.
        assertTrue(shown.contains("2026-11"));
        assertTrue(shown.contains("兑换超市代金券"));
        // the "获得" tab leaves out what was spent
        Screens.click(detail, "获得");
        // The tab switch reloads the list, so the test waits for the spent entry to disappear
        // instead of asserting at once.
        Screens.until("earned points only", () -> !Screens.texts(detail).contains("兑换超市代金券"));
        assertTrue(Screens.texts(detail).contains("酒店订单消费"));
        // a tap on a sign-in opens nothing, one on a hotel order's points that order
        Screens.click(detail, "每日签到");
        Screens.click(detail, "酒店订单消费");
        // Since the sign-in tap starts nothing, the next started screen must be the order detail
        // from the second tap, recognised by its order number.
        Screens.shows(Screens.next(detail, OrderDetailActivity.class), "H20261201001");

        Screens.click(home, "积分说明");
        PointExplainActivity explain = Screens.next(home, PointExplainActivity.class);
        Screens.shows(explain, "积分使用规则");
        // The explanation screen holds one WebView; it first loads the earning rules, and the tab
        // tap swaps the URL on the same view.
        WebView page = Screens.first(explain.getWindow().getDecorView(), WebView.class);
        // Both expected URLs are built on the backend's base URL, so they hold whatever port the
        // backend runs on.
        assertEquals(Backend.shared().url() + "/files/point-rule-get.html", shadowOf(page).getLastLoadedUrl());
        Screens.click(explain, "积分使用规则");
        assertEquals(Backend.shared().url() + "/files/point-rule-use.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void storeItemExchangeAndPointOrders() {
        Screens.click(home, "积分商城");
        // The store lists both the affordable hotel coupon and the 500-point item.
        PointStoreActivity pointStore = Screens.next(home, PointStoreActivity.class);
        Screens.shows(pointStore, "酒店50元代金券");
        // 500 points are more than the 120 held
        assertTrue(Screens.texts(pointStore).contains("湖景酒店免费住一晚"));
        // The 500-point item's button carries the 积分不足 text and is disabled, so it cannot lead
        // into an exchange.
        TextView tooDear = Screens.withText(pointStore.getWindow().getDecorView(), "积分不足");
        assertFalse(tooDear.isEnabled());

        // The detail is started directly with the item id instead of through a tapped row.
        StoreDetailActivity item = openItem("s1");
        Screens.shows(item, "100积分");
        assertNotNull(Screens.withText(item.getWindow().getDecorView(), "湖景酒店")); // where it is used
        item.findViewById(R.id.tvButton).performClick();
        // Nothing is spent until the confirm dialog is accepted; it quotes the 100-point cost
        // first.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("本次兑换需要消耗100积分"));
        confirm.findViewById(R.id.tvSure).performClick();
        ExchangeResultActivity done = Screens.next(item, ExchangeResultActivity.class);
        Screens.shows(done, "兑换成功");
        assertTrue(Screens.texts(done).contains("100积分"));
        assertTrue(Screens.onScreen(done.findViewById(R.id.tvStatus)));
        assertTrue(Screens.onScreen(done.findViewById(R.id.buttonInto)));
        // 120 held minus 100 spent leaves 20 in the user record, and exactly one coupon of the
        // item's name now exists.
        assertEquals("20", Store.str(store.get("users", "100"), "point"));
        assertEquals(1, store.find("coupons", c -> "酒店50元代金券".equals(Store.str(c, "name"))).size());
        // the coupon got is among my coupons with its discount, and its use range opens
        done.findViewById(R.id.buttonInto).performClick();
        CouponListActivity mine = Screens.next(done, CouponListActivity.class);
        Screens.shows(mine, "满300可用");
        // The 使用规则 link is looked for inside the coupon's own row, the parent of its name view, so
        // another coupon's link cannot be tapped.
        Screens.click((View) Screens.withText(mine.getWindow().getDecorView(), "酒店50元代金券").getParent(), "使用规则");
        Screens.shows(Screens.next(mine, UseRangeActivity.class), "湖景酒店订房满300元可用");

        // 20 points left: the same item again is refused by the backend
        StoreDetailActivity again = openItem("s1");
        Screens.shows(again, "积分不足");

        Screens.click(home, "兑换记录");
        PointOrderListActivity orders = Screens.next(home, PointOrderListActivity.class);
        Screens.shows(orders, "酒店50元代金券");
        // The new exchange is listed next to an earlier one already in the store.
        assertTrue(Screens.texts(orders).contains("超市10元代金券"));
        Screens.click(orders, "酒店50元代金券");
        PointOrderDetailActivity order = Screens.next(orders, PointOrderDetailActivity.class);
        Screens.shows(order, "兑换时间");
        assertTrue(Screens.texts(order).contains("100积分"));
    }

    /**
     * Builds and fully starts the item detail in the test itself, passing the item id under the
     * "data" extra.
     */
    private static StoreDetailActivity openItem(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class);
        intent.putExtra("data", id);
        return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    }
}
