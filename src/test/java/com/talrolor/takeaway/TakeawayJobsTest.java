/*
 * Robolectric tests, run under BackendTestRunner, drive each takeaway screen from its route
 * against an in-process backend whose Store holds named collections of JSON rows. A test seeds or
 * edits rows first, opens a screen through ARouter with `open`, follows the screens it starts with
 * `Screens.next`, and then checks both the text shown and the rows the app wrote back. Network
 * answers and UI work run on the main looper, so every step that waits polls with `Screens.until`
 * or idles the looper instead of asserting at once. `signIn` runs before each test, so every
 * screen sees user "100" in area "1".
 */
package com.talrolor.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AreaBean;
import com.talrolor.paytype.Screens;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.takeaway.ui.address.add.ToSendDetailActivity;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.address.search.SearchAddressActivity;
import com.talrolor.takeaway.ui.comment.edit.TakeAwayCommentActivity;
import com.talrolor.takeaway.ui.home.BookingActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.orders.detail.TakeAwayOrderDetailActivity;
import com.talrolor.takeaway.ui.orders.list.OrderListActivity;
import com.talrolor.takeaway.ui.refund.TakeAwayAfterSaleActivity;
import com.talrolor.takeaway.ui.search.detail.FoodSearchActivity;
import com.talrolor.takeaway.ui.search.list.ListSearchActivity;
import com.talrolor.takeaway.ui.verify.RestaurantsVerifyInformationActivity;
import com.talrolor.takeaway.web.TakeoutOrderWebView;
import com.talrolor.takeaway.web.TakeoutWebView;
import com.talrolor.takeaway.weight.Counter;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The takeaway part's jobs, each from where its user starts it. */
@RunWith(BackendTestRunner.class)
public class TakeawayJobsTest {

    /**
     * One store shared by every test. Row counts asserted later include the rows it already holds:
     * one order of restaurant 1 and three of restaurant 2 exist before any test places one.
     */
    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        // The carts, comments and addresses the tests add or look up use user_id "100", the same
        // user logged in here, so the app treats them as this user's own.
        AppConfig.INSTANCE.updateArea(new AreaBean("1"));
        Screens.login("100");
    }

    /**
     * Navigates from the application context, so no activity has to be running yet, and works with
     * any routed screen type.
     */
    static <T extends Activity> T open(String path, Bundle extras, Class<T> screen) {
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        // Navigation may finish only after the looper runs, so the test waits until the
        // application has recorded a started activity before building it.
        Screens.until(path + " opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Passing null as the previous screen makes `Screens.next` take the activity the
        // application started rather than one started by another activity.
        return Screens.next(null, screen);
    }

    /** Clicks the first (0) or last (-1) button of the counter in the list row showing that dish. */
    static void counter(Activity screen, String dish, int button) {
        // the last change's answer reaches the screen (it takes one change at a time)
        long end = System.nanoTime() + 400_000_000L;
        while (System.nanoTime() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Finds the view carrying the dish's name, then climbs parents until its parent is the
        // RecyclerView, so `v` becomes the whole list row.
        View v = Screens.withText(screen.getWindow().getDecorView(), dish);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // Only the first Counter in the row is used, so a row is expected to hold a single
        // counter.
        ViewGroup c = Screens.first(v, Counter.class);
        // A negative button picks the last child. With three children, -1 clicks child 2, and 0
        // always clicks child 0.
        c.getChildAt(button < 0 ? c.getChildCount() - 1 : button).performClick();
        // the library drops a click within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Seeds a five-star comment on restaurant "1", then expects the restaurant list, the
     * merchant's menu, its address and that comment to appear.
     */
    @Test
    public void browseRestaurantsAndOpenAMerchant() {
        // The comment's fields follow the backend's row shape: kind and target_id tie it to
        // restaurant "1", and state 1 lets it be listed.
        store.add("comments", "{\"kind\":\"restaurant\",\"target_id\":\"1\",\"user_id\":\"100\",\"name\":\"湖边住客\",\"content\":\"汤头很浓\","
                + "\"image\":[],\"scores\":[{\"star_id\":\"1\",\"count\":5}],\"comment_score\":\"5\",\"comment_date\":\"2026-12-01\",\"state\":1,\"reply\":[]}");
        Bundle extras = new Bundle();
        // Type 1 is the value every test passes to the restaurant and merchant screens.
        extras.putInt("type", 1);
        BookingActivity booking = open("/takeaway/main/booking", extras, BookingActivity.class);
        Screens.shows(booking, "湖畔面馆");
        String shown = Screens.texts(booking);
        assertTrue(shown, shown.contains("西山盖饭"));
        // The list must leave out 松林茶点 even though it shows the other two restaurants.
        assertFalse(shown.contains("松林茶点"));

        Screens.click(booking, "湖畔面馆");
        MerchantActivity merchant = Screens.next(booking, MerchantActivity.class);
        // the dishes by category, the merchant's info and its comments
        Screens.shows(merchant, "红烧牛肉面");
        shown = Screens.texts(merchant);
        assertTrue(shown, shown.contains("招牌面") && shown.contains("小菜") && shown.contains("南湾东区湖滨路8号"));
        // "全部1条评价" matches the single comment seeded above, so the count comes from the stored
        // comments.
        assertTrue(shown, shown.contains("汤头很浓") && shown.contains("全部1条评价"));
    }

    /**
     * Three cart lines are set up: food 1009 has food_status 0, food 1003 has its stock set to
     * "0", and 1001 is unchanged. Only 1001 may stay in the cart.
     */
    @Test
    public void cartFoodsNoLongerSoldAreShownThenCleared() {
        store.add("takeaway_foods", "{\"id\":\"1009\",\"restaurant_id\":\"1\",\"type_id\":102,\"type\":\"小菜\",\"name\":\"卤豆干\",\"price\":\"8\","
                + "\"original_price\":\"8\",\"stock\":\"20\",\"food_status\":0}");
        // Edits the seeded row in place, so later reads of food 1003 see stock "0".
        store.get("takeaway_foods", "1003").addProperty("stock", "0");
        for (String food : new String[]{"1009", "1003", "1001"}) {
            // Each line has count 1 and no tastes, for user "100" and restaurant "1".
            store.add("takeaway_carts", "{\"user_id\":\"100\",\"restaurant_id\":\"1\",\"food_id\":\"" + food + "\",\"count\":1,\"tastes_list\":[]}");
        }
        Bundle extras = new Bundle();
        extras.putString("RESTAURANTS_ID", "1");
        extras.putInt("type", 1);
        // The default address row is turned into the app's AddressItemBean with Gson, the same way
        // `merchant` builds it.
        extras.putSerializable("data", new Gson().fromJson(store.get("takeaway_addresses", "1"), AddressItemBean.class));
        MerchantActivity merchant = open("/takeaway/restaurant", extras, MerchantActivity.class);
        // The dialog appears only after the cart is answered, so it is awaited rather than fetched
        // at once.
        Screens.until("the invalid foods dialog", () -> invalidFoods() != null);
        android.app.Dialog dialog = invalidFoods();
        String shown = Screens.texts(dialog.getWindow().getDecorView());
        // Food 1009, with food_status 0, is labelled 已下架.
        assertTrue(shown, shown.contains("卤豆干") && shown.contains("已下架"));
        // the list shows one food at a time: the next one, scrolled to
        ((RecyclerView) dialog.findViewById(R.id.recyclerView)).scrollToPosition(1);
        shown = Screens.texts(dialog.getWindow().getDecorView());
        // The sold-out food 1003 (凉拌黄瓜) is labelled 已售罄, while 1001 (红烧牛肉面) must not be listed as
        // invalid.
        assertTrue(shown, shown.contains("凉拌黄瓜") && shown.contains("已售罄") && !shown.contains("红烧牛肉面"));
        dialog.findViewById(R.id.sure).performClick();
        // Confirming clears the two invalid lines in the backend, leaving exactly one row for the
        // user, which must be food 1001.
        Screens.until("the invalid foods gone from the cart", () -> store.where("takeaway_carts", "user_id", "100").size() == 1);
        assertEquals("1001", Store.str(store.where("takeaway_carts", "user_id", "100").get(0), "food_id"));
    }

    /** The dialog shown listing the cart's foods no longer sold, or null. */
    private static android.app.Dialog invalidFoods() {
        // Scans every dialog shown so far and returns the one that is still showing and whose text
        // contains the invalid-foods header. It returns null until then, so it can serve as a
        // `Screens.until` condition.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains("以下商品失效")) return d;
        }
        return null;
    }

    /**
     * Two dishes of restaurant "2" have food_status 0 and differing not_sell_info. Each dish's
     * dialog must carry its own text, on the menu and in the food search.
     */
    @Test
    public void dishesNotSoldEachShowTheirOwnReason() {
        store.add("takeaway_foods", "{\"id\":\"2011\",\"restaurant_id\":\"2\",\"type_id\":201,\"type\":\"盖饭\",\"name\":\"卤肉饭\",\"price\":\"18\","
                + "\"original_price\":\"18\",\"stock\":\"20\",\"food_status\":0,\"not_sell_info\":\"午市暂停供应\"}");
        store.add("takeaway_foods", "{\"id\":\"2012\",\"restaurant_id\":\"2\",\"type_id\":201,\"type\":\"盖饭\",\"name\":\"卤鸡腿饭\",\"price\":\"22\","
                + "\"original_price\":\"22\",\"stock\":\"20\",\"food_status\":0,\"not_sell_info\":\"明日上架\"}");
        MerchantActivity merchant = open("/takeaway/restaurant", merchant("2"), MerchantActivity.class);
        // The unsellable dishes stay hidden until this link is clicked, so the test waits for the
        // link before looking for the dishes.
        Screens.shows(merchant, "点击查看不可售商品");
        Screens.click(merchant, "点击查看不可售商品");
        Screens.shows(merchant, "卤鸡腿饭");
        assertEquals("午市暂停供应", notSoldReason(merchant, "卤肉饭"));
        assertEquals("明日上架", notSoldReason(merchant, "卤鸡腿饭"));

        // the same in the merchant's food search
        merchant.findViewById(R.id.search).performClick();
        FoodSearchActivity search = Screens.next(merchant, FoodSearchActivity.class);
        // The word "卤" matches both seeded names, so both reasons can be checked from one search.
        searchFor(search, "卤");
        Screens.shows(search, "卤鸡腿饭");
        assertEquals("明日上架", notSoldReason(search, "卤鸡腿饭"));
        assertEquals("午市暂停供应", notSoldReason(search, "卤肉饭"));
    }

    /** Taps the not-sold mark of the dish's row: the title of the dialog then shown. */
    private static String notSoldReason(Activity screen, String dish) {
        counter(screen, dish, 0);
        // Relies on the click having just shown a dialog, so the latest dialog is that one.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String title = ((android.widget.TextView) dialog.findViewById(com.talrolor.library.R.id.title)).getText().toString();
        // Cancelling closes the dialog so that the next call's `getLatestDialog` and `isShowing`
        // check the new one, not this one.
        dialog.cancel();
        return title;
    }

    /**
     * Builds a cart through the counters, checks the totals on the verify screen, places the order
     * and follows it to the pay screen and the order list.
     */
    @Test
    public void cartThenVerifyAndPlaceTheOrder() {
        Bundle extras = new Bundle();
        extras.putString("RESTAURANTS_ID", "1");
        extras.putInt("type", 1);
        extras.putSerializable("data", new Gson().fromJson(store.get("takeaway_addresses", "1"), AddressItemBean.class));
        MerchantActivity merchant = open("/takeaway/restaurant", extras, MerchantActivity.class);
        Screens.shows(merchant, "凉拌黄瓜");

        // two noodles, one cucumber of another category, then one noodle less
        counter(merchant, "红烧牛肉面", 0);
        // Each change is awaited in the backend's cart before the next click, because the screen
        // takes one change at a time.
        Screens.until("one noodle in the cart", () -> count("1001") == 1);
        counter(merchant, "红烧牛肉面", -1);
        Screens.until("two noodles in the cart", () -> count("1001") == 2);
        counter(merchant, "凉拌黄瓜", 0);
        Screens.until("the cucumber in the cart", () -> count("1003") == 1);
        counter(merchant, "红烧牛肉面", 0);
        Screens.until("one noodle left", () -> count("1001") == 1);
        // The goods total of ¥28 is one noodle plus one cucumber.
        Screens.shows(merchant, "¥28");

        // the order verified with its delivery and packing fees, placed and handed to payment
        Screens.click(merchant, "settlement");
        RestaurantsVerifyInformationActivity verify = Screens.next(merchant, RestaurantsVerifyInformationActivity.class);
        // The total is 28 for the goods plus ¥3 and ¥1.5 in fees, which gives 32.5, the amount
        // then expected on the order and on the pay intent.
        Screens.shows(verify, "总计：¥32.5");
        String shown = Screens.texts(verify);
        assertTrue(shown, shown.contains("南湾东区湖景公寓3栋") && shown.contains("¥3") && shown.contains("¥1.5"));
        verify.findViewById(R.id.commit).performClick();
        // Restaurant "1" already has one order, so a second row means the new one was placed.
        // `get(1)` takes it as the later row.
        Screens.until("the order placed", () -> store.where("takeaway_orders", "restaurant_id", "1").size() == 2);
        com.google.gson.JsonObject order = store.where("takeaway_orders", "restaurant_id", "1").get(1);
        assertEquals(32.5, Store.num(order, "amount", 0), 0.001);
        // Placing the order empties the restaurant's cart lines in the backend.
        assertTrue(store.where("takeaway_carts", "restaurant_id", "1").isEmpty());
        Screens.until("the pay screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        // The pay screen receives a PayIntentBean under "data", carrying the amount and the
        // endpoint that pays takeout orders.
        PayIntentBean pay = (PayIntentBean) shadowOf(verify).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(32.5, pay.getPay_amount(), 0.001);
        assertEquals("/api/takeout/api/takeouts/orders/pay", pay.getUrl_pay());

        // listed unpaid, its time to pay counting down (the seeded unpaid order's has run out)
        OrderListActivity orders = open("/takeaway/order/list", new Bundle(), OrderListActivity.class);
        Screens.until("the new order's countdown", () -> Screens.texts(orders).contains("等待付款："));
    }

    /**
     * Restaurant 1 is marked closed through booking_status and booking_status_zh. Restaurant 2
     * pays through its own page, so after it places an order the pay web screen loads that
     * restaurant's payH5 address.
     */
    @Test
    public void aClosedRestaurantTakesNoOrderAndAnotherIsPaidOnItsOwnPage() throws InterruptedException {
        // 湖畔面馆 closed now: its screen says so and settling shows it instead of the order's check
        store.get("takeaway_restaurants", "1").addProperty("booking_status", true);
        store.get("takeaway_restaurants", "1").addProperty("booking_status_zh", "休息中");
        // One cart line per restaurant: food 1001 for restaurant "1" and food 2001 for restaurant
        // "2".
        for (String[] line : new String[][]{{"1", "1001"}, {"2", "2001"}}) {
            store.add("takeaway_carts", "{\"user_id\":\"100\",\"restaurant_id\":\"" + line[0] + "\",\"food_id\":\"" + line[1] + "\",\"count\":1,\"tastes_list\":[]}");
        }
        MerchantActivity closed = open("/takeaway/restaurant", merchant("1"), MerchantActivity.class);
        // The closed text is shown as a toast when the screen opens, and later again in a dialog.
        Screens.until("the restaurant's state told", () -> "休息中".equals(ShadowToast.getTextOfLatestToast()));
        Screens.shows(closed, "settlement");
        Screens.click(closed, "settlement");
        Screens.until("the closed dialog", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains("休息中")));
        // Settling a closed restaurant must start no activity; the application has no started
        // activity waiting.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // 西山盖饭 takes its payment on its own page: the order placed goes there
        Screens.tapGuard(); // the routes drop a second one within half a second
        MerchantActivity own = open("/takeaway/restaurant", merchant("2"), MerchantActivity.class);
        Screens.shows(own, "另需配送费¥5"); // its cart answered (the app keeps one cart for all merchant screens)
        Screens.until("its dishes", () -> own.findViewById(R.id.settlement).isEnabled()); // settling waits for them
        Screens.shows(own, "settlement");
        Screens.click(own, "settlement");
        RestaurantsVerifyInformationActivity verify = Screens.next(own, RestaurantsVerifyInformationActivity.class);
        Screens.shows(verify, "总计：¥26");
        verify.findViewById(R.id.commit).performClick();
        // Restaurant "2" starts with three orders, so a fourth row is the order just placed, and
        // `get(3)` reads its id.
        Screens.until("the order placed", () -> store.where("takeaway_orders", "restaurant_id", "2").size() == 4);
        String order = Store.str(store.where("takeaway_orders", "restaurant_id", "2").get(3), "id");
        // The pay page's URL is the restaurant's payH5 followed by "?order_id=" and the new
        // order's id.
        assertEquals(Store.str(store.get("takeaway_restaurants", "2"), "payH5") + "?order_id=" + order,
                shadowOf(Screens.next(verify, com.talrolor.paytype.ui.web.PaySelectWebActivity.class).webView).getLastLoadedUrl());
    }

    /** The extras a merchant's screen opens with: the restaurant, delivery, the default address. */
    private Bundle merchant(String restaurant) {
        Bundle extras = new Bundle();
        extras.putString("RESTAURANTS_ID", restaurant);
        extras.putInt("type", 1);
        extras.putSerializable("data", new Gson().fromJson(store.get("takeaway_addresses", "1"), AddressItemBean.class));
        return extras;
    }

    /**
     * Reads the first cart row for the food across every user and restaurant. It returns 0 when
     * there is none, and also when the row has no count.
     */
    private int count(String food) {
        java.util.List<com.google.gson.JsonObject> lines = store.where("takeaway_carts", "food_id", food);
        return lines.isEmpty() ? 0 : (int) Store.num(lines.get(0), "count", 0);
    }

    /**
     * Order "1" is the unpaid one. After the confirmation dialog its status becomes 9, and the
     * list relabels it 已取消.
     */
    @Test
    public void ordersByStatusCancelAndRefund() {
        OrderListActivity orders = open("/takeaway/order/list", new Bundle(), OrderListActivity.class);
        Screens.shows(orders, "湖畔面馆");
        assertTrue(Screens.texts(orders).contains("西山盖饭"));

        // the unpaid one is cancelled, after a confirmation
        Screens.click(orders, "取消订单");
        // The cancel click shows a confirmation, so the latest dialog is that confirmation.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(com.talrolor.library.R.id.sure).performClick();
        Screens.until("the order cancelled", () -> Store.num(store.get("takeaway_orders", "1"), "status", 0) == 9);
        Screens.shows(orders, "已取消");
    }

    /**
     * The finished order's detail offers ordering again. This reopens its restaurant with the
     * order's dishes, and food 2001 reaches count 2 in the cart.
     */
    @Test
    public void orderAgainFromAFinishedOrder() {
        OrderListActivity orders = open("/takeaway/order/list", new Bundle(), OrderListActivity.class);
        Screens.shows(orders, "已完成");
        Screens.click(orders, "已完成");
        TakeAwayOrderDetailActivity detail = Screens.next(orders, TakeAwayOrderDetailActivity.class);
        Screens.shows(detail, "鱼香肉丝饭");
        // 再来一单: its restaurant opens with the order's two dishes in the cart
        detail.findViewById(R.id.tvMore).performClick();
        MerchantActivity merchant = Screens.next(detail, MerchantActivity.class);
        Screens.until("the order's dishes in the cart", () -> count("2001") == 2);
        Screens.shows(merchant, "¥40");
    }

    /**
     * Order "4" is the accepted but late one. A refund passes through a confirmation dialog to the
     * after-sale screen, and it is refused until a reason is ticked.
     */
    @Test
    public void orderDetailThenAfterSale() {
        OrderListActivity orders = open("/takeaway/order/list", new Bundle(), OrderListActivity.class);
        // the order the restaurant took and is late with: its detail, then its after-sale
        Screens.shows(orders, "已接单（已超时）");
        Screens.click(orders, "已接单（已超时）");
        TakeAwayOrderDetailActivity detail = Screens.next(orders, TakeAwayOrderDetailActivity.class);
        Screens.shows(detail, "鱼香肉丝饭");
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("西山盖饭") && shown.contains("¥26") && shown.contains("已接单（已超时）"));
        detail.findViewById(R.id.refund).performClick();
        // The refund button first shows a confirmation, and only its sure button opens the
        // after-sale screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure).performClick();
        TakeAwayAfterSaleActivity refund = Screens.next(detail, TakeAwayAfterSaleActivity.class);
        Screens.shows(refund, "送餐太慢");

        // no reason picked: refused by the screen; then one reason
        refund.findViewById(R.id.button).performClick();
        assertEquals("请选择取消理由", ShadowToast.getTextOfLatestToast());
        View row = Screens.withText(refund.getWindow().getDecorView(), "送餐太慢");
        ((View) row.getParent()).findViewById(R.id.checkBox).performClick();
        refund.findViewById(R.id.button).performClick();
        // The asked refund sets order "4" to status 6 and stores the ticked reason as "2".
        Screens.until("the refund asked", () -> Store.num(store.get("takeaway_orders", "4"), "status", 0) == 6);
        assertEquals("2", Store.str(store.get("takeaway_orders", "4"), "refund_reasons"));
        // After the refund is sent, the screen finishes by itself.
        Screens.until("the after-sale screen closing", refund::isFinishing);
    }

    /**
     * Rates three items, with the third missing at first, then attaches three pictures and deletes
     * one. The stored comment must have three scores, two images, and the large picture uploaded
     * smaller than its file.
     */
    @Test
    public void commentAnOrderWithPictures() throws IOException {
        Bundle extras = new Bundle();
        // This screen takes the restaurant and order ids as ints, unlike the merchant screens,
        // which take a string id.
        extras.putInt("RESTAURANTS_ID", 2);
        extras.putInt(IntentBean.ORDER_ID, 3);
        extras.putString("RESTAURANTS_NAME", "西山盖饭");
        TakeAwayCommentActivity edit = open("/takeaway/comment", extras, TakeAwayCommentActivity.class);
        Screens.shows(edit, "服务");
        View rows = edit.findViewById(R.id.recyclerView);
        rate(rows, "口味");
        rate(rows, "环境");
        edit.findViewById(R.id.button).performClick();
        // With only two of the three items rated, sending is refused with a toast naming the
        // unrated service item.
        assertEquals("您还没有为服务星级打分", ShadowToast.getTextOfLatestToast());
        rate(rows, "服务");
        ((android.widget.EditText) edit.findViewById(R.id.edit)).setText("米饭香，送得快");

        // two pictures handed back by the gallery (Matisse); Luban shrinks the large one before it is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.widget.GridView pictures = edit.findViewById(R.id.recycler_view);
        // The grid starts with one cell, the add cell, which opens the picker.
        Screens.until("the add cell", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        // The picker's intent is kept so that its result can be delivered back for the same
        // request.
        android.content.Intent pick = shadowOf(edit).getNextStartedActivity();
        // 900 px is big enough for the compressor to shrink the file, while 20 px is left as it
        // is.
        File large = picture(edit, "large.png", 900), small = picture(edit, "small.png", 20);
        android.content.ClipData clip = android.content.ClipData.newRawUri("", android.net.Uri.fromFile(large));
        clip.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(small)));
        // blurred.png has the same side as small.png, so `picture` seeds Random alike and both
        // files hold identical pixels.
        clip.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(picture(edit, "blurred.png", 20))));
        android.content.Intent picked = new android.content.Intent();
        picked.setClipData(clip);
        // Delivers the three picked files as the picker's answer, as ClipData items.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked);
        // The adapter holds three pictures plus the add cell, making 4.
        Screens.until("three pictures and the add cell", () -> pictures.getAdapter().getCount() == 4);
        // the third one deleted again on its preview (which gets its own copy of the list, as Android hands extras over)
        pictures.getChildAt(2).performClick();
        android.content.Intent toPreview = shadowOf(edit).getNextStartedActivity();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        toPreview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The preview is built from the parcel-copied intent, so its deletion changes only its own
        // list, and the comment screen learns of it only through the result below.
        ImagePreviewDelActivity preview = org.robolectric.Robolectric.buildActivity(ImagePreviewDelActivity.class, android.content.Intent.CREATOR.createFromParcel(parcel)).setup().get();
        Screens.click(preview, "删除");
        preview.finish(); // back to the comment
        // Hands the preview's result code and data back to the comment screen for the request that
        // opened it.
        shadowOf(edit).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        Screens.until("two pictures and the add cell", () -> pictures.getAdapter().getCount() == 3);

        edit.findViewById(R.id.button).performClick();
        Screens.until("the comment stored", () -> !store.where("comments", "order_id", "3").isEmpty());
        com.google.gson.JsonObject saved = store.where("comments", "order_id", "3").get(0);
        assertEquals("米饭香，送得快", Store.str(saved, "content"));
        assertEquals("2", Store.str(saved, "target_id"));
        assertEquals(3, saved.getAsJsonArray("scores").size());
        assertEquals(2, saved.getAsJsonArray("image").size());
        // Uploads are stored in order. The first, the large picture, is stored smaller than its
        // file, while the second, the small one, keeps its exact size.
        assertTrue(Store.num(store.all("uploads").get(0), "size", 0) < large.length());
        assertEquals(small.length(), Store.num(store.all("uploads").get(1), "size", 0), 0);
        Screens.until("the comment screen closing", edit::isFinishing);
    }

    /** Touches the star bar of the row showing that item near its end (all stars). */
    private static void rate(View rows, String item) {
        View row = Screens.withText(rows, item);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View stars = row.findViewById(R.id.ratingBar);
        long t = android.os.SystemClock.uptimeMillis();
        // `Math.max(1, …)` keeps x above 0 when the bar is not laid out yet, and then x is 0.9.
        // With a width of 200, x is 180. The y of 5 stays inside the bar.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, Math.max(1, stars.getWidth()) * 0.9f, 5, 0));
    }

    /** A square picture of noise of that side (a large one is over Luban's 100 KB). */
    private static File picture(Activity screen, String name, int side) throws IOException {
        // 900 × 900 = 810,000 pixels at three random colour bytes each is about 2.4 MB before PNG,
        // which can barely shrink noise. A 20 px picture has only 400 pixels.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(side, side, android.graphics.Bitmap.Config.ARGB_8888);
        Random random = new Random(side);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
        }
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file keeps every random pixel and its size stays close to
            // the raw data.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The address list for restaurant "1" splits addresses by delivery range. A new address is
     * added by picking an area and searching a word, and the list then shows it.
     */
    @Test
    public void deliveryAddressesListSearchAndAdd() {
        Bundle extras = new Bundle();
        extras.putString("id", "1");
        extras.putString("RESTAURANTS_ID", "1");
        // "id" and "RESTAURANTS_ID" are both "1": the list checks each address against that
        // restaurant's delivery range.
        AddressListActivity list = open("/takeaway/address/list", extras, AddressListActivity.class);
        Screens.shows(list, "南湾东区湖景公寓3栋");
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("以下地址超出配送范围") && shown.contains("南湾西区山前公寓1栋"));
        assertTrue(shown, shown.contains("南湾东区默认地址") && shown.contains("南湾西区默认地址"));

        // a new address: the area from the wheel, the place found by a word
        Screens.click(list, "添加");
        ToSendDetailActivity add = Screens.next(list, ToSendDetailActivity.class);
        add.findViewById(R.id.addressEditext).performClick();
        SearchAddressActivity search = Screens.next(add, SearchAddressActivity.class);
        search.findViewById(R.id.tvCity).performClick();
        Screens.until("the areas", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Clicks the first area entry in the popup's content, which makes the search list the
        // places of that area.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_content).performClick();
        Screens.shows(search, "南湾东区湖景公寓3栋");
        ((android.widget.EditText) search.findViewById(R.id.etSearch)).setText("5栋");
        // The search narrows the list to the places matching "5栋", so the 3栋 place drops out.
        Screens.until("one place found", () -> !Screens.texts(search).contains("南湾东区湖景公寓3栋"));
        Screens.click(search, "南湾东区湖景公寓5栋");
        // The search screen's result is passed by hand to the address screen, for the request it
        // was opened with.
        shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Screens.shows(add, "南湾东区湖景公寓5栋");

        // saved without the receiver's name: refused by the screen; then with it
        ((android.widget.EditText) add.findViewById(R.id.phoneEdittext)).setText("13800000101");
        // The first save has a phone but no name, so the screen refuses it with a toast and
        // nothing is stored.
        Screens.click(add, "\u4fdd\u5b58");
        assertEquals("\u5916\u5356\u6536\u8d27\u4eba\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) add.findViewById(R.id.nameEdittext)).setText("湖边访客");
        Screens.click(add, "\u4fdd\u5b58");
        Screens.until("the address saved", () -> store.where("takeaway_addresses", "realname", "湖边访客").size() == 1);
        com.google.gson.JsonObject saved = store.where("takeaway_addresses", "realname", "湖边访客").get(0);
        assertEquals("南湾东区湖景公寓5栋", Store.str(saved, "full_name"));
        // The saved address keeps the ids chosen through the area and the place as a JSON array.
        assertEquals("[11,112]", saved.get("address_ids").toString());
        Screens.until("the add screen closing", add::isFinishing);
        // The list reloads and shows the new address once the add screen returns.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        Screens.shows(list, "南湾东区湖景公寓5栋");
    }

    /** Types the word into the search screen's box and presses the keyboard's search key. */
    private static void searchFor(Activity screen, String word) {
        // The search box is the first EditText inside the common_search view.
        android.widget.EditText box = Screens.first(screen.findViewById(R.id.common_search), android.widget.EditText.class);
        box.setText(word);
        // Calling `onEditorAction` with the search action runs the screen's own search handling,
        // as the keyboard's search key would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchRestaurantsByAWord() {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        BookingActivity booking = open("/takeaway/main/booking", extras, BookingActivity.class);
        Screens.shows(booking, "湖畔面馆");
        booking.findViewById(R.id.iv_search).performClick();
        ListSearchActivity search = Screens.next(booking, ListSearchActivity.class);
        // Restaurants are matched by the word "盖饭", so only 西山盖饭 may be listed.
        searchFor(search, "盖饭");
        Screens.shows(search, "西山盖饭");
        assertFalse(Screens.texts(search).contains("湖畔面馆"));
    }

    @Test
    public void searchAMerchantsFoods() {
        Bundle extras = new Bundle();
        extras.putString("RESTAURANTS_ID", "1");
        extras.putInt("type", 1);
        extras.putSerializable("data", new Gson().fromJson(store.get("takeaway_addresses", "1"), AddressItemBean.class));
        MerchantActivity merchant = open("/takeaway/restaurant", extras, MerchantActivity.class);
        Screens.shows(merchant, "凉拌黄瓜");
        merchant.findViewById(R.id.search).performClick();
        FoodSearchActivity search = Screens.next(merchant, FoodSearchActivity.class);
        // "牛肉" must match only 红烧牛肉面 among the menu's dishes, so 凉拌黄瓜 and 番茄鸡蛋面 must be left out.
        searchFor(search, "牛肉");
        Screens.shows(search, "红烧牛肉面");
        String shown = Screens.texts(search);
        assertFalse(shown, shown.contains("凉拌黄瓜") || shown.contains("番茄鸡蛋面"));
    }

    @Test
    public void searchFindsADishAddedAfterTheMenuLoaded() {
        MerchantActivity merchant = open("/takeaway/restaurant", merchant("1"), MerchantActivity.class);
        Screens.shows(merchant, "凉拌黄瓜");
        // a dish the restaurant adds while its menu is open: searched, it is listed with the menu's dish
        store.add("takeaway_foods", "{\"id\":\"1010\",\"restaurant_id\":\"1\",\"type_id\":101,\"type\":\"招牌面\",\"name\":\"牛肉拌面\",\"price\":\"20\","
                + "\"original_price\":\"20\",\"stock\":\"10\",\"food_status\":1}");
        merchant.findViewById(R.id.search).performClick();
        FoodSearchActivity search = Screens.next(merchant, FoodSearchActivity.class);
        searchFor(search, "牛肉");
        Screens.shows(search, "牛肉拌面");
        assertTrue(Screens.texts(search).contains("红烧牛肉面"));
    }

    @Test
    public void dineInPagesOpenWithTheirUrls() {
        Bundle extras = new Bundle();
        extras.putString("restaurant_id", "1");
        extras.putString("restaurant_board_id", "7");
        extras.putString("secondary_links_address", "dinein/dist/#/menu");
        TakeoutWebView page = open("/takeaway/tangshi/main", extras, TakeoutWebView.class);
        // The page URL is the backend's URL, then the secondary_links_address path, then
        // restaurant_id and restaurant_board_id as a query.
        assertEquals(Backend.shared().url() + "/dinein/dist/#/menu?restaurant_id=1&restaurant_board_id=7", shadowOf(page.webView).getLastLoadedUrl());

        // the page asks to pay its order: the pay screen; billing answers cancelled, the order page opens
        page.get_dine_in_pay("12", "30", "http://h5.test/dinein/order/12");
        Screens.until("the pay screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        PayIntentBean pay = (PayIntentBean) shadowOf(page).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(30, pay.getOrder_id());
        // The event carries order id 30, the same id as the pay intent, and this opens the order
        // page.
        EventBus.getDefault().post(new PayEventData("order", 4002, 30));
        TakeoutOrderWebView order = Screens.next(page, TakeoutOrderWebView.class);
        // The order page loads the URL given by the pay request's third argument.
        assertEquals("http://h5.test/dinein/order/12", shadowOf(order.webView).getLastLoadedUrl());
    }
}
