/*
 * Opens the unified order list through the router and waits for its five status tabs. It checks
 * that each business kind's orders appear under the right tab, and that tapping a row starts the
 * screen the router table registers for that kind's detail route. Some tests add orders to the
 * backend store before opening the list. They then read the same JSON records back to prove that a
 * cancel, pay or delete from a row changed the right collection. Login runs before each test, and
 * each tap is preceded by pauseBetweenTaps.
 */
package com.talrolor.order;

import static com.talrolor.restaurant.JobSteps.nextStarted;
import static com.talrolor.restaurant.JobSteps.open;
import static com.talrolor.restaurant.JobSteps.pauseBetweenTaps;
import static com.talrolor.restaurant.JobSteps.tapRow;
import static com.talrolor.restaurant.JobSteps.texts;
import static com.talrolor.restaurant.JobSteps.waitForText;
import static com.talrolor.restaurant.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.paytype.Screens;
import com.talrolor.paytype.ui.paying.PayLoadingActivity;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.pingpp.PingppActivity;
import com.talrolor.restaurant.JobSteps;
import com.talrolor.takeaway.web.TakeoutOrderWebView;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 3: the unified order list (/order_list/main) shows the user's orders of every kind as their parts
 * hold them in the backend stand-in, under their status tabs, and opens each in its own detail route.
 */
@RunWith(BackendTestRunner.class)
public class OrderListTest {

    @Before
    public void login() {
        // Runs before every test, so every list below is opened signed in.
        JobSteps.login();
    }

    @Test
    public void ordersOfEachKindOpenTheirOwnDetail() {
        Activity list = open("/order_list/main", new Bundle());
        ViewPager pager = list.findViewById(R.id.order_viewPager);
        // The pager's adapter arrives later. The tests index tabs 0 to 4 (0 all, 1 to pay, 2 to
        // use, 4 refunds), so all five must exist before page is called.
        waitUntil("the order tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // the orders waiting to be used, as each part holds them
        View toUse = JobSteps.page(list, pager, 2);
        // Waiting for one known row ensures the tab's data has arrived before each business name
        // is scrolled to. The business name is also the assertion message, so a failure names the
        // missing one.
        waitForText(toUse, "湖景酒店");
        for (String business : new String[]{"西山盖饭", "湖边小馆", "湖畔好物店", "山地徒步", "春之声音乐会", "湖景酒店", "B101", "森林乐园门票"}) {
            assertTrue(business, JobSteps.scrollTo(toUse, business));
        }

        // each kind opens its own detail route
        String[][] rows = {{"湖边小馆", "/restaurants/order/detail"}, {"山地徒步", "/activities/order/detail"}, {"春之声音乐会", "/arts/order/detail"},
                {"湖景酒店", "/hotel/order/detail"}, {"B101", "/bus/order/detail"}, {"森林乐园门票", "/playfreely/order/detail"},
                {"湖畔好物店", "/store/order/detail_old"}};
        for (String[] row : rows) {
            // The expected class comes from the router's own table rather than a hard-coded name.
            // A null means the route is not registered, and the test fails before any tap.
            String screen = destination(row[1]);
            assertNotNull(row[1], screen);
            pauseBetweenTaps();
            tapRow(toUse, row[0]);
            // The tap's intent must name the route's destination, with the business name as the
            // failure message.
            Intent intent = nextStarted();
            assertEquals(row[0], screen, intent.getComponent().getClassName());
            // Only the restaurant row's intent is checked for an order id, 9002 under
            // IntentBean.ORDER_ID. The default of 0 makes a missing extra fail.
            if (row[1].startsWith("/restaurants")) {
                assertEquals(9002, intent.getIntExtra(IntentBean.ORDER_ID, 0));
            }
        }

        // refunds: the user has none
        View refunds = JobSteps.page(list, pager, 4);
        // Waits for the recorded request for page 1 of status 4. The count checked next is then
        // the backend's answer, not the state before loading.
        waitUntil("the refund tab's answer", () -> Backend.shared().requests().contains("GET /api/personals/user_orders.json?page=1&status=4"));
        RecyclerView rowsShown = refunds.findViewById(R.id.swipe_target);
        // At most one item is allowed, so one adapter item is tolerated on an empty tab.
        waitUntil("an empty refund tab", () -> rowsShown.getAdapter().getItemCount() <= 1);
    }

    @Test
    public void ownBusOrderIsListedToPayOpensAndCancels() {
        // Created now, with the trip three days ahead, so the order is recent and its departure
        // still to come when the list loads.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // add returns the stored record. Keeping it lets the test read the id the store assigned,
        // which the JSON does not set, and later poll its status.
        JsonObject mine = Backend.shared().store().add("bus_orders", "{\"user_id\":\"100\",\"order_no\":\"BUS900\",\"status\":1,"
                + "\"bus_id\":\"2\",\"bus_num\":\"B102\",\"start_station_name\":\"北湖站\",\"end_station_name\":\"南湾站\","
                + "\"start_datetime\":\"" + LocalDate.now().plusDays(3) + " 10:30\",\"adult_num\":2,\"amount\":24,\"contact_name\":\"林湖\","
                + "\"phone\":\"13800000100\",\"order_created_time\":\"" + now + "\",\"wait_payment_time\":15}");
        Activity list = open("/order_list/main", new Bundle());
        ViewPager pager = list.findViewById(R.id.order_viewPager);
        waitUntil("the order tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        View toPay = JobSteps.page(list, pager, 1);
        waitForText(toPay, "北湖站-南湾站");
        assertTrue(texts(toPay).contains("B102"));
        pauseBetweenTaps();
        tapRow(toPay, "B102");
        Intent detail = nextStarted();
        assertEquals(destination("/bus/order/detail"), detail.getComponent().getClassName());
        // The detail is opened with the stored order's id as a string extra named id.
        assertEquals(Store.str(mine, "id"), detail.getStringExtra("id"));

        // cancelled from the list: the bus part's own order
        cancelFrom(toPay, "B102");
        // Polls the seeded record itself, so the change is proven in the bus collection. Status 4
        // is what the wait treats as cancelled.
        waitUntil("the bus order cancelled", () -> Store.num(mine, "status", 0) == 4);
    }

    @Test
    @Config(qualifiers = "h1000dp")//a tall phone: the store order detail's lists get room below its fields
    public void ownUnpaidTakeawayAndStoreOrdersOpenAndCancelFromTheList() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Store store = Backend.shared().store();
        // Both orders are unpaid (status 1) and created now, so both are listed under the to-pay
        // tab.
        JsonObject meal = store.add("takeaway_orders", "{\"user_id\":\"100\",\"restaurant_id\":\"2\",\"restaurant_name\":\"西山盖饭\","
                + "\"order_no\":\"TA900\",\"status\":1,\"total_price\":\"26\",\"amount\":\"26\",\"order_created_at\":\"" + now + "\","
                + "\"wait_payment_time\":15,\"food_list\":[{\"food_id\":\"2001\",\"count\":1}]}");
        JsonObject goods = store.add("store_orders", "{\"user_id\":\"100\",\"order_no\":\"M900\",\"supplier_id\":\"5\",\"status\":1,"
                + "\"order_type\":1,\"amount\":66,\"postage\":8,\"order_created_time\":\"" + now + "\",\"wait_payment_time\":15,"
                + "\"user_info\":{\"realname\":\"林小湖\",\"mobile\":\"13800001111\",\"address\":\"南湾东区湖滨路1号\"},"
                + "\"products\":[{\"order_product_id\":\"9001\",\"product_id\":\"62\",\"sku_id\":\"621\",\"num\":1}]}");
        Activity list = open("/order_list/main", new Bundle());
        ViewPager pager = list.findViewById(R.id.order_viewPager);
        waitUntil("the order tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        View toPay = JobSteps.page(list, pager, 1);
        waitForText(toPay, "湖畔好物店");

        // the store row's detail shows that order
        pauseBetweenTaps();
        tapRow(toPay, "湖畔好物店");
        // startNext launches and returns the screen the tap asked for. The detail must show a
        // product of the seeded order and its status.
        Activity detail = JobSteps.startNext();
        waitForText(detail, "湖畔野茶");
        // The screen's whole text is the assertion message, so a failure shows what the detail
        // actually displayed.
        assertTrue(texts(detail), texts(detail).contains("等待付款") && texts(detail).contains("林小湖"));

        // cancelled from the list: each part's own order
        cancelFrom(toPay, "西山盖饭");
        // A cancelled takeaway order reaches status 9 and a store order 4. Each wait reads its own
        // seeded record, so each row's cancel must reach its own collection.
        waitUntil("the takeaway order cancelled", () -> Store.num(meal, "status", 0) == 9);
        cancelFrom(toPay, "湖畔好物店");
        waitUntil("the store order cancelled", () -> Store.num(goods, "status", 0) == 4);
    }

    @Test
    public void dineInAndHomestayOrdersShowUnderTheirTabsAndOpenAsTheListDoes() {
        // Uses only orders already in the backend data: a homestay order and a dine-in order with
        // id 5.
        Activity list = open("/order_list/main", new Bundle());
        ViewPager pager = list.findViewById(R.id.order_viewPager);
        waitUntil("the order tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // the homestay order placed on its pages: under 待付款 with its number, house and stay; the list opens no screen for it
        View toPay = JobSteps.page(list, pager, 1);
        waitForText(toPay, "松林山居·观湖大床房");
        assertTrue(texts(toPay), texts(toPay).contains("订单号：MS2026120901") && texts(toPay).contains("共2晚 1间") && !texts(toPay).contains("松林茶点"));
        pauseBetweenTaps();
        tapRow(toPay, "松林山居·观湖大床房");
        // No activity start is recorded after the tap, which shows the homestay row opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the dine-in order paid on its page: done, under 全部; it opens the page's order, and is deleted from its row
        View all = JobSteps.page(list, pager, 0);
        waitForText(all, "松林茶点");
        // inRow returns the view with that id inside the row that shows the text.
        assertEquals("已完成", ((TextView) JobSteps.inRow(all, "松林茶点", R.id.order_tv_status)).getText().toString());
        pauseBetweenTaps();
        tapRow(all, "松林茶点");
        Intent page = nextStarted();
        assertEquals(TakeoutOrderWebView.class.getName(), page.getComponent().getClassName());
        // The dine-in order opens as a web page. The data extra is the backend URL plus the
        // dine-in order page with order_id=5.
        assertEquals(Backend.shared().url() + "/dinein/dist/#/order?order_id=5", page.getStringExtra("data"));
        // Delete is the first child of the row's button bar here. cancelFrom relies on the same
        // first position for cancel.
        TextView delete = (TextView) ((ViewGroup) JobSteps.inRow(all, "松林茶点", R.id.ll_button)).getChildAt(0);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        JobSteps.confirm();
        // Deletion is checked in the store: entry 5 disappears from takeaway_orders.
        waitUntil("the dine-in order deleted", () -> Backend.shared().store().get("takeaway_orders", "5") == null);
    }

    @Test
    public void seededUnpaidTakeawayWaitsToPayAndItsRowActsOnThatOrder() {
        Store store = Backend.shared().store();
        Activity list = open("/order_list/main", new Bundle());
        ViewPager pager = list.findViewById(R.id.order_viewPager);
        waitUntil("the order tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        View toPay = JobSteps.page(list, pager, 1);
        waitForText(toPay, "湖畔面馆");
        // The backend's takeaway order with id 1 shows as 待支付 on the to-pay tab.
        assertEquals("待支付", ((TextView) JobSteps.inRow(toPay, "湖畔面馆", R.id.order_tv_status)).getText().toString());

        // paid from its row: billing (unpaid) charges the takeaway part's order, not the earlier host's of that id
        pauseBetweenTaps();
        // Pay is the second button in the row's bar; the first is cancel, which cancelFrom uses at
        // the end.
        TextView pay = (TextView) ((ViewGroup) JobSteps.inRow(toPay, "湖畔面馆", R.id.ll_button)).getChildAt(1);
        assertEquals("立即支付", pay.getText().toString());
        Screens.login("100"); // the pay screens read the signed-in user
        pay.performClick();
        PayTypeListActivity payTypes = JobSteps.startNext();
        Screens.shows(payTypes, "支付宝");
        pauseBetweenTaps();
        Screens.click(payTypes, "支付宝");
        Screens.next(Screens.next(payTypes, PayLoadingActivity.class), PingppActivity.class);
        // Exactly one charge may name both takeaway_orders and order 1. More than one, or one
        // naming another collection, fails.
        assertEquals(1, store.find("pay_charges", c -> "takeaway_orders".equals(Store.str(c, "orders")) && "1".equals(Store.str(c, "order_id"))).size());

        // cancelled from its row: that order
        cancelFrom(toPay, "湖畔面馆");
        // Reads the record afresh from the store on each poll until status 9 appears.
        waitUntil("the takeaway order cancelled", () -> Store.num(store.get("takeaway_orders", "1"), "status", 0) == 9);
    }

    /** Taps the cancel button of the list row that shows the text and confirms. */
    private static void cancelFrom(View tab, String row) {
        // Fails with the button's text if the bar's first child is not the cancel button, before
        // anything is clicked.
        TextView cancel = (TextView) ((ViewGroup) JobSteps.inRow(tab, row, R.id.ll_button)).getChildAt(0);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // confirm answers the confirmation step that follows the click.
        JobSteps.confirm();
    }

    /** The screen class the route table names, or null when the route is not registered. */
    private static String destination(String path) {
        // Builds the postcard without navigating. completion fills in its destination from the
        // route table, or throws NoRouteFoundException when the path is unknown.
        Postcard card = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(card);
            return card.getDestination().getName();
        } catch (NoRouteFoundException notInBuild) {
            return null;
        }
    }
}
