/*
 * Robolectric tests that drive the app's Android screens the way the JS layer does, by calling
 * methods on an RnHost's bridge, and then tap through the opened screens against the in-process
 * Backend store. With the looper paused, every asynchronous step is awaited with RnHost.waitFor,
 * and each screen is fetched with RnHost.open after the call that starts it. Outcomes are checked
 * on screen and in the store's tables filtered by user_id "rn1", so a test proves what the server
 * received. Helpers at the end replay activity results, pick calendar days counted from today,
 * find shown dialog buttons and take the network down for a block.
 */
package com.cylato;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Backend;
import backend.BackendTestRunner;

import com.cylato.ui.activity.activies.ActivitiesActivity;
import com.cylato.ui.activity.activies.addparticipants.AddParticipantsActivity;
import com.cylato.ui.activity.activies.aftersale.ActivitiesAfteSalerActivity;
import com.cylato.ui.activity.activies.orders.ActivitiesOrderActivity;
import com.cylato.ui.activity.activies.overleaf.ConditionsOverleafActivity;
import com.cylato.ui.activity.activies.payways.ActivitiesPayWaysActivity;
import com.cylato.ui.activity.activies.periodoftime.PeriodoftimeActivity;
import com.cylato.ui.activity.activies.registrationpersonnel.ActivitiesRegistrationPersonnelActivity;
import com.cylato.ui.activity.activies.verify.ActivitiesVerifyActivity;
import com.cylato.ui.activity.orders.result.OrderPayResultActivity;
import com.cylato.ui.activity.mall.MallActivity;
import com.cylato.ui.activity.mall.address.MallAddressActivity;
import com.cylato.ui.activity.mall.cart.ShoppingCartActivity;
import com.cylato.ui.activity.mall.comment.MallCommentListActivity;
import com.cylato.ui.activity.mall.comment.commit.MallCommentActivity;
import com.cylato.ui.activity.mall.orders.details.MallOrderDetailActivity;
import com.cylato.ui.activity.mall.orders.logistics.LogisticsActivity;
import com.cylato.ui.activity.mall.payway.MallPayWayActivity;
import com.cylato.ui.activity.mall.verify.MallVerifyOrderActivity;
import com.cylato.ui.activity.orders.TakeAwayOrderActivity;
import com.cylato.ui.activity.orders.aftersale.TakeAwayAfterSaleActivity;
import com.cylato.ui.activity.orders.comments.TakeAwayCommentActivity;
import com.cylato.ui.activity.orders.detail.TakeAwayOrderDetailActivity;
import com.cylato.ui.activity.orders.mall.MallOrderActivity;
import com.cylato.ui.activity.orders.restaurants.RestaurantOrdersActivity;
import com.cylato.ui.activity.activies.details.ActivitiesOrderDetailActivity;
import com.cylato.ui.activity.restaurant.order.RestaurantOrderDetailActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.haibin.calendarview.Calendar;
import com.cylato.ui.activity.restaurant.RestaurantDetailActivity;
import com.cylato.ui.activity.takeaway.payway.RestaurantPayWaysActivity;
import com.cylato.ui.activity.takeaway.comment.CommentDetailActivity;
import com.cylato.ui.activity.takeaway.detail.RestaurantsDetailActivity;
import com.cylato.ui.activity.takeaway.restaurants.RestaurantsActivity;
import com.cylato.ui.activity.takeaway.verify.RestaurantsVerifyInformationActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static com.cylato.RnHost.open;
import static com.cylato.RnHost.row;
import static com.cylato.RnHost.text;
import static com.cylato.RnHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The earlier React Native version's jobs, each started by a bridge call as the JS makes it. */
@RunWith(BackendTestRunner.class)
@Config(application = RnEraTestApplication.class, qualifiers = "w400dp-h3000dp", shadows = ShadowArguments.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RnEraTest {
    /**
     * Runs after every test, pass or fail, so no screen opened by one test is still alive in the
     * next.
     */
    @After
    public void tearDown() {
        RnHost.closeAll();
    }

    /**
     * User JSON each test's RnHost is created with; it must stay valid JSON, escapes included.
     */
    static final String USER = "{\"name\":\"张小明\",\"authentication_token\":\"rn-token-1\",\"owner\":1}";

    /**
     * Covers the four order lists in one loop: each must load its fixture row, report an offline
     * pull as exactly one toast, and load again on the next pull once back online.
     */
    @Test
    public void eachOrderListPulledWhileOfflineIsPulledAgainOnline() throws Exception {
        RnHost rn = new RnHost(USER);
        // Each row holds the bridge's order kind, the list screen it opens, the view id of a row's
        // name text and the name expected in the fixture data.
        Object[][] lists = {{"Mall", MallOrderActivity.class, R.id.mallName, "茶园直营"},
                {"TakeAway", TakeAwayOrderActivity.class, R.id.restanurants_name, "第一食堂"},
                {"Restaurants", RestaurantOrdersActivity.class, R.id.restanurants_name, "湖畔餐厅"},
                {"Activities", ActivitiesOrderActivity.class, R.id.restanurants_name, "星空露营"}};
        for (Object[] kind : lists) {
            rn.bridge.gotoOrderVC((String) kind[0]);
            // The cast is unchecked because the table holds plain Objects; every second column is
            // a FragmentActivity subclass.
            @SuppressWarnings("unchecked")
            RecyclerView list = waitForList(open((Class<? extends android.support.v4.app.FragmentActivity>) kind[1]));
            waitFor(() -> row(list, (int) kind[2], (String) kind[3]) != null);
            // offline, the pull fails with its error shown and lets the spinner go; online, the next pull loads
            View swipe = (View) list.getParent();
            // Counting from the current total isolates this kind's toast from those shown by
            // earlier kinds in the loop.
            int toasts = ShadowToast.shownToastCount();
            // try-with-resources restores the network even when the wait times out, so later kinds
            // and tests are not left offline.
            try (AutoCloseable down = offline()) {
                com.talrolor.paytype.Screens.pull(swipe, 400);
                waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
            }
            // The same gesture after the block closes must reach the server again and show the
            // row.
            com.talrolor.paytype.Screens.pull(swipe, 400);
            waitFor(() -> row(list, (int) kind[2], (String) kind[3]) != null);
        }
    }

    /**
     * Opening the comment list offline and then refreshing it must each give one toast, 1 then 2,
     * and refreshing online must fill the list with the fixture's two comments.
     */
    @Test
    public void mallCommentsRefreshedWhileOfflineAreRefreshedAgainOnline() throws Exception {
        RnHost rn = new RnHost(USER);
        rn.bridge.openMallActivity("1");
        MallActivity mall = open(MallActivity.class);
        waitFor(() -> text(mall, R.id.name).equals("龙井茶礼盒"));
        com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipe;
        try (AutoCloseable down = offline()) {
            mall.findViewById(R.id.allComments).performClick();
            // The swipe layout is kept in a variable declared outside the block so it can be
            // refreshed again after going online.
            swipe = open(MallCommentListActivity.class).findViewById(R.id.swipeRecyclerView);
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            // pulled down (its layout, shared with the store's list, holds the list beside it: the pull's own call)
            swipe.setRefreshing(true);
            waitFor(() -> ShadowToast.shownToastCount() == 2);
        }
        // setRefreshing(true) plays the user's pull here, as in the offline step.
        swipe.setRefreshing(true);
        // The list sits beside the swipe layout, found in its parent by swipe_target.
        RecyclerView list = ((View) swipe.getParent()).findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** Takes the network down until closed: the earlier host's requests then find no server. */
    private static AutoCloseable offline() throws ReflectiveOperationException {
        // mCommonApi is a private static field, so it is read and written through reflection with
        // a null target.
        java.lang.reflect.Field api = com.cylato.api.Networks.class.getDeclaredField("mCommonApi");
        api.setAccessible(true);
        // Both current values are saved first so the returned closer can put them back exactly.
        Object online = api.get(null);
        String url = com.cylato.api.AppNetConfig.BASE_URL;
        api.set(null, null);
        // Nothing listens on port 1 of the loopback address, so every request there is refused.
        com.cylato.api.AppNetConfig.BASE_URL = "http://127.0.0.1:1/";
        // Closing restores the URL and then the saved API object, undoing both changes.
        return () -> {
            com.cylato.api.AppNetConfig.BASE_URL = url;
            api.set(null, online);
        };
    }

    /**
     * Orders two portions of one dish and one of another, checks the guards on the verify screen,
     * picks a payment way and cancels the payment, then checks the order the backend stored.
     */
    @Test
    public void takeawayDishesToCartVerifyAndPay() {
        RnHost rn = new RnHost(USER);
        rn.bridge.openTakeAwayActivity("1");
        RestaurantsActivity menu = open(RestaurantsActivity.class);
        waitFor(() -> text(menu, R.id.restaurantsname).equals("第一食堂"));
        RecyclerView foods = menu.findViewById(R.id.restaurants_recycler);
        waitFor(() -> row(foods, R.id.name, "番茄炒蛋") != null);
        View eggs = row(foods, R.id.name, "番茄炒蛋");
        // add_non puts in the first portion and add the next; with one portion of the second dish
        // this makes three portions totalling 30.0.
        eggs.findViewById(R.id.add_non).performClick();
        eggs.findViewById(R.id.add).performClick();
        row(foods, R.id.name, "清炒时蔬").findViewById(R.id.add_non).performClick();
        assertEquals("30.0", text(menu, R.id.goods_price));

        menu.findViewById(R.id.settlement).performClick();
        RestaurantsVerifyInformationActivity verify = open(RestaurantsVerifyInformationActivity.class);
        // endsWith lets the text carry a prefix before the amount; the verify screen shows 38.0
        // against the menu's 30.0.
        waitFor(() -> text(verify, R.id.total_price).endsWith("38.0"));
        // Committing with no tableware chosen must stop at a toast instead of opening payment.
        verify.findViewById(R.id.commit).performClick();
        assertEquals("请选择餐具", ShadowToast.getTextOfLatestToast());
        // the tableware wheel opens on top of the commit bar, its bottom on the bar's top
        verify.findViewById(R.id.choice_tableware).performClick();
        View wheel = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> wheel.getHeight() > 0);
        int[] bar = new int[2];
        verify.findViewById(R.id.commit).getLocationOnScreen(bar);
        // getLocationOnScreen fills bar with x then y, so bar[1] is the bar's top; the popup
        // window's y comes from its root view's layout params.
        assertEquals(bar[1], ((android.view.WindowManager.LayoutParams) wheel.getRootView().getLayoutParams()).y + wheel.getHeight());
        // The listener is called directly with 1 in place of scrolling the wheel.
        verify.tableWarePopuListener(1);
        verify.findViewById(R.id.commit).performClick();

        RestaurantPayWaysActivity pay = open(RestaurantPayWaysActivity.class);
        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        waitFor(() -> row(ways, R.id.name, "微信支付") != null);
        row(ways, R.id.name, "微信支付").performClick();
        // Tapping a payment way sends an event to the JS side, whose name must open the first
        // event's text.
        waitFor(() -> !rn.jsEvents.isEmpty());
        assertTrue(rn.jsEvents.get(0).startsWith("kANYTAPayResultForRN"));

        com.talrolor.paytype.Screens.tapGuard(); // the bridge drops a result within half a second of the last tap
        // A cancel from the bridge must open the failure screen while the order stays stored with
        // order_state 1.
        rn.bridge.passPayResultForNativeWith("cancel");
        OrderPayResultActivity result = open(OrderPayResultActivity.class);
        assertEquals("您的订单交易失败", text(result, R.id.context));
        List<JsonObject> orders = Backend.shared().store().where("rn_takeaway_orders", "user_id", "rn1");
        // The user's last stored order is taken as the one just placed.
        JsonObject placed = orders.get(orders.size() - 1);
        assertEquals(1, placed.get("order_state").getAsInt());
        // The stored total is 39.0, one more than the 38.0 the verify screen showed before
        // tableware was chosen.
        assertEquals(39.0, placed.get("total_price").getAsDouble(), 0.001);
        // Two food lines, not three: the two portions of one dish share a line.
        assertEquals(2, placed.getAsJsonArray("foods").size());
    }

    /**
     * Worked prices: the hot taste adds 1, so one hot portion at 19.0 means a plain price of 18.0,
     * and three hot portions give 3 × 19.0 = 57.0.
     */
    @Test
    public void takeawayDishWithATasteIsPricedForItsCount() {
        RnHost rn = new RnHost(USER);
        rn.bridge.openTakeAwayActivity("1");
        RestaurantsActivity menu = open(RestaurantsActivity.class);
        RecyclerView foods = menu.findViewById(R.id.restaurants_recycler);
        waitFor(() -> row(foods, R.id.name, "宫保鸡丁") != null);
        // two, then the hot taste (¥1 more), then back to one
        row(foods, R.id.name, "宫保鸡丁").findViewById(R.id.add_non).performClick();
        // Adding this dish opens its detail screen instead of adding it straight to the menu's
        // total.
        RestaurantsDetailActivity dish = open(RestaurantsDetailActivity.class, true);
        dish.findViewById(R.id.add).performClick();
        tapTaste(dish, "加辣");
        // The count goes 1, 2 and back to 1 with the taste kept, so one hot portion is sent back.
        dish.findViewById(R.id.minus).performClick();
        dish.findViewById(R.id.sure).performClick();
        // The detail screen's result is replayed to the menu, as closing it would deliver it.
        backWithResult(menu, dish);
        assertEquals("19.0", text(menu, R.id.goods_price));
        // the hot taste again, two more: one line of three
        row(foods, R.id.name, "宫保鸡丁").findViewById(R.id.add).performClick();
        RestaurantsDetailActivity again = open(RestaurantsDetailActivity.class, true);
        tapTaste(again, "加辣");
        again.findViewById(R.id.add).performClick();
        // Two more hot portions join the existing hot line rather than starting a second one.
        again.findViewById(R.id.sure).performClick();
        backWithResult(menu, again);
        assertEquals("3", text(menu, R.id.goods_num));
        assertEquals("57.0", text(menu, R.id.goods_price));
        // a dish without tastes too; in the cart, the hot line taken off: the row left shows no taste
        row(foods, R.id.name, "番茄炒蛋").findViewById(R.id.add_non).performClick();
        menu.findViewById(R.id.shoppingcart).performClick();
        // The cart is the latest popup window opened, and its list shows the two lines.
        RecyclerView cart = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> cart.getChildCount() == 2);
        // Three minus taps take the three hot portions off one by one, removing their line.
        for (int i = 0; i < 3; i++) row(cart, R.id.name, "宫保鸡丁").findViewById(R.id.minus).performClick();
        waitFor(() -> cart.getChildCount() == 1);
        // Only the plain dish remains: 69.0 − 57.0 = 12.0.
        assertEquals("12.0", text(menu, R.id.goods_price));
        // The content text is trimmed, so whitespace alone also counts as showing no taste.
        assertEquals("", ((android.widget.TextView) row(cart, R.id.name, "番茄炒蛋").findViewById(R.id.content)).getText().toString().trim());
    }

    /**
     * Taps the first taste whose name begins with the given text, so a name with more after it
     * still matches; throws when none does, so a wrong name fails the test at once.
     */
    private static void tapTaste(RestaurantsDetailActivity dish, String taste) {
        RecyclerView tastes = dish.findViewById(R.id.cuisineRecycler);
        for (int i = 0; i < tastes.getChildCount(); i++) {
            android.widget.TextView name = tastes.getChildAt(i).findViewById(R.id.name);
            if (name.getText().toString().startsWith(taste)) {
                name.performClick();
                return;
            }
        }
        throw new AssertionError("no taste " + taste);
    }

    /**
     * Replays what returning from done does: the intent caller last started for a result gets
     * done's result code and intent, so caller must have started exactly that screen.
     */
    private static void backWithResult(android.app.Activity caller, android.app.Activity done) {
        org.robolectric.Shadows.shadowOf(caller).receiveResult(org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(done).getResultCode(), org.robolectric.Shadows.shadowOf(done).getResultIntent());
    }

    /**
     * Refunds a timed-out order through its left button, a confirmation and a reason until the
     * store shows state 11 for order 902, then comments on an order awaiting comment and finds
     * that note, a count of 3 and the score 4.5 on its restaurant's pages.
     */
    @Test
    public void takeawayTimedOutOrderRefundedAndACommentOnItsRestaurant() {
        RnHost rn = new RnHost(USER);
        rn.bridge.gotoOrderVC("TakeAway");
        RecyclerView orders = waitForList(open(TakeAwayOrderActivity.class));
        // the order timed out is cancelled with a refund and its reason
        waitFor(() -> row(orders, R.id.right, "订单超时") != null);
        // The left button of the row whose right text names the state starts the cancel.
        row(orders, R.id.right, "订单超时").findViewById(R.id.left).performClick();
        waitFor(() -> shownDialogButton(com.talrolor.library.R.id.sure) != null);
        // The dialog's sure button confirms, after which the refund reasons screen opens.
        shownDialogButton(com.talrolor.library.R.id.sure).performClick();
        TakeAwayAfterSaleActivity refund = open(TakeAwayAfterSaleActivity.class);
        RecyclerView reasons = refund.findViewById(R.id.recyclerView);
        waitFor(() -> row(reasons, R.id.text, "买错了") != null);
        ((android.widget.CheckBox) row(reasons, R.id.text, "买错了").findViewById(R.id.checkBox)).setChecked(true);
        refund.findViewById(R.id.button).performClick();
        waitFor(() -> Backend.shared().store().get("rn_takeaway_orders", 902).get("order_state").getAsInt() == 11);

        // the order to comment: its note shows among its restaurant's comments, counted there, with the restaurant's score
        waitFor(() -> row(orders, R.id.right, "待评价") != null);
        row(orders, R.id.right, "待评价").findViewById(R.id.right).performClick();
        TakeAwayCommentActivity comment = open(TakeAwayCommentActivity.class);
        // Three rating rows must be shown before the first one's stars are read.
        waitFor(() -> ((RecyclerView) comment.findViewById(R.id.recyclerView)).getChildCount() == 3);
        // the stars shown are the ones the order's comment is sent with
        assertEquals(5f, ((com.cylato.widget.MyRatingBar) ((RecyclerView) comment.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ratingBar)).getStar(), 0f);
        ((android.widget.EditText) comment.findViewById(R.id.edit)).setText("鸡丁很嫩");
        comment.findViewById(R.id.button).performClick();
        waitFor(comment::isFinishing);
        rn.bridge.openTakeAwayActivity("1");
        RestaurantsActivity menu = open(RestaurantsActivity.class);
        // The bracketed count must reach 3 once the new comment is stored.
        waitFor(() -> text(menu, R.id.starNum).equals("(3)"));
        menu.findViewById(R.id.ratinglayout).performClick();
        CommentDetailActivity comments = open(CommentDetailActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, R.id.content, "鸡丁很嫩") != null);
        waitFor(() -> "4.5".equals(text(comments, R.id.score))); // the score comes with an answer of its own
    }

    /**
     * Opening a restaurant's detail fills its name, joined cuisine types, comment count and phone
     * from the fixture.
     */
    @Test
    public void restaurantDetailOpensAndLoads() {
        RnHost rn = new RnHost(USER);
        rn.bridge.openRestaurantsActivity("2");
        RestaurantDetailActivity detail = open(RestaurantDetailActivity.class);
        waitFor(() -> text(detail, R.id.restaurantsname).equals("湖畔餐厅"));
        assertEquals("杭帮菜·海鲜", text(detail, R.id.restaurant_type));
        // The spaces around the bracketed count are part of the expected text.
        assertEquals(" (2) ", text(detail, R.id.starNum));
        // The phone view may not exist until its section is loaded, so it is checked for null
        // before its text is read.
        waitFor(() -> detail.findViewById(R.id.phone) != null && text(detail, R.id.phone).equals("0571-88880001"));
    }

    @Test
    public void restaurantsWithoutTypesOrMealPeriodsOpen() {
        // a restaurant listing no cuisine types and a takeaway one no meal periods: both still open
        Backend.shared().store().get("rn_restaurants", 2).add("restaurant_type", new com.google.gson.JsonArray());
        // Both fixture changes happen before the host is made, so the first loads already see the
        // empty arrays.
        Backend.shared().store().get("rn_takeaway_restaurants", 1).add("food", new com.google.gson.JsonArray());
        RnHost rn = new RnHost(USER);
        rn.bridge.openRestaurantsActivity("2");
        RestaurantDetailActivity detail = open(RestaurantDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.phone) != null && text(detail, R.id.phone).equals("0571-88880001"));
        // A restaurant with no types shows an empty type text rather than failing to open.
        assertEquals("", text(detail, R.id.restaurant_type));

        rn.bridge.openTakeAwayActivity("1");
        RestaurantsActivity menu = open(RestaurantsActivity.class);
        waitFor(() -> text(menu, R.id.restaurantsname).equals("第一食堂"));
        // Waiting until no dialog is showing lets loading finish before the tabs are counted.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        // No meal periods produce zero tabs.
        assertEquals(0, ((android.support.design.widget.TabLayout) menu.findViewById(R.id.restaurants_tablayout)).getTabCount());
    }

    /**
     * Applies to a paid activity: days with and without sessions, a participant, the agreement
     * check, a cancelled payment leaving status 1, then a refund of an earlier paid order ending
     * with status 5.
     */
    @Test
    public void activityApplyVerifyPayThenRefund() {
        RnHost rn = new RnHost(USER);
        rn.bridge.openActivitiesActivity("1");
        ActivitiesActivity activity = open(ActivitiesActivity.class);
        waitFor(() -> text(activity, R.id.activitiesName).equals("湖畔瑜伽"));
        activity.findViewById(R.id.button).performClick();
        open(ConditionsOverleafActivity.class).findViewById(R.id.button).performClick();

        // the activity is held in two days and in four, not tomorrow: only its days offer its times
        PeriodoftimeActivity periods = open(PeriodoftimeActivity.class);
        RecyclerView times = periods.findViewById(R.id.recyclerView);
        // Days 2 and 1 from today differ: only day 2 offers the 18:00-19:00 session, and going
        // back to day 2 must show it again.
        pick(periods, 2);
        waitFor(() -> row(times, R.id.date, "18:00-19:00") != null);
        pick(periods, 1);
        waitFor(() -> row(times, R.id.date, "18:00-19:00") == null);
        pick(periods, 2);
        waitFor(() -> row(times, R.id.date, "18:00-19:00") != null);
        assertEquals("余3", text(periods, R.id.num).isEmpty() ? "" : ((android.widget.TextView) row(times, R.id.date, "18:00-19:00").findViewById(R.id.num)).getText().toString());
        row(times, R.id.date, "18:00-19:00").performClick();

        ActivitiesRegistrationPersonnelActivity people = open(ActivitiesRegistrationPersonnelActivity.class);
        addParticipant(people);
        people.findViewById(R.id.button).performClick();
        ActivitiesVerifyActivity verify = open(ActivitiesVerifyActivity.class);
        waitFor(() -> text(verify, R.id.total_price).endsWith("100.0"));
        verify.findViewById(R.id.button).performClick();
        // Without the agreement box checked, the button only toasts the activity tip.
        assertEquals(verify.getString(R.string.tip_activities), ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) verify.findViewById(R.id.checkBox)).setChecked(true);
        verify.findViewById(R.id.button).performClick();

        ActivitiesPayWaysActivity pay = open(ActivitiesPayWaysActivity.class);
        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        waitFor(() -> row(ways, R.id.name, "支付宝") != null);
        row(ways, R.id.name, "支付宝").performClick();
        waitFor(() -> !rn.jsEvents.isEmpty());
        // The first event doubles as the failure message, so a mismatch shows what was sent.
        assertTrue(rn.jsEvents.get(0), rn.jsEvents.get(0).contains("\"channel\":\"alipay\""));
        com.talrolor.paytype.Screens.tapGuard();
        rn.bridge.passPayResultForNativeWith("cancel");
        assertEquals("您的订单交易失败", text(open(OrderPayResultActivity.class), R.id.context));
        List<JsonObject> orders = Backend.shared().store().where("rn_activity_orders", "user_id", "rn1");
        assertEquals(1, orders.get(orders.size() - 1).get("status").getAsInt());

        // the paid order of before: refund it from the order list
        rn.bridge.gotoOrderVC("Activities");
        ActivitiesOrderActivity list = open(ActivitiesOrderActivity.class);
        // The list lives in the first fragment, whose view is looked up on each wait because it
        // may not exist yet.
        waitFor(() -> list.getSupportFragmentManager().getFragments().size() > 0
                && row((RecyclerView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target), R.id.right, "待参加") != null);
        View paid = row((RecyclerView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target), R.id.right, "待参加");
        paid.findViewById(R.id.left).performClick();
        waitFor(() -> shownDialogButton(com.talrolor.library.R.id.sure) != null);
        shownDialogButton(com.talrolor.library.R.id.sure).performClick();
        ActivitiesAfteSalerActivity refund = open(ActivitiesAfteSalerActivity.class);
        RecyclerView reasons = refund.findViewById(R.id.recyclerView);
        waitFor(() -> row(reasons, R.id.text, "行程有变") != null);
        ((android.widget.CheckBox) row(reasons, R.id.text, "行程有变").findViewById(R.id.checkBox)).setChecked(true);
        refund.findViewById(R.id.button).performClick();
        waitFor(() -> refund.isFinishing());
        // Order 1 is the fixture's paid order, not the one just placed.
        assertEquals(5, Backend.shared().store().get("rn_activity_orders", 1).get("status").getAsInt());
    }

    /**
     * A free activity goes from verify straight to an order with status 2 and no payment screen,
     * and exactly one result screen must be started.
     */
    @Test
    public void freeActivityAppliedOpensOneResult() {
        RnHost rn = new RnHost(USER);
        rn.bridge.openActivitiesActivity("2");
        ActivitiesActivity activity = open(ActivitiesActivity.class);
        waitFor(() -> text(activity, R.id.activitiesName).equals("业主茶话会"));
        activity.findViewById(R.id.button).performClick();
        open(ConditionsOverleafActivity.class).findViewById(R.id.button).performClick();
        PeriodoftimeActivity periods = open(PeriodoftimeActivity.class);
        RecyclerView times = periods.findViewById(R.id.recyclerView);
        pick(periods, 5);
        waitFor(() -> row(times, R.id.date, "14:00-16:00") != null);
        row(times, R.id.date, "14:00-16:00").performClick();
        ActivitiesRegistrationPersonnelActivity people = open(ActivitiesRegistrationPersonnelActivity.class);
        addParticipant(people);
        people.findViewById(R.id.button).performClick();
        ActivitiesVerifyActivity verify = open(ActivitiesVerifyActivity.class);
        // endsWith("0") accepts any amount ending in zero, such as 0 or 0.0.
        waitFor(() -> text(verify, R.id.total_price).endsWith("0"));
        ((android.widget.CheckBox) verify.findViewById(R.id.checkBox)).setChecked(true);
        verify.findViewById(R.id.button).performClick();

        // nothing to pay: the order placed is taken part in, and one result screen says so
        waitFor(verify::isFinishing);
        List<JsonObject> orders = Backend.shared().store().where("rn_activity_orders", "user_id", "rn1");
        assertEquals(2, orders.get(orders.size() - 1).get("status").getAsInt());
        int results = 0;
        android.content.Intent started;
        // getNextStartedActivity removes each intent it returns, so the loop drains every start so
        // far and counts the result screens among them.
        while ((started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent().getClassName().equals(OrderPayResultActivity.class.getName())) results++;
        }
        assertEquals(1, results);
    }

    /**
     * Adds two units of a product with its first attribute value, settles after tapping the shop
     * group, cancels payment, then checks the emptied cart, the stored amount and status, and the
     * delivery address of an earlier order.
     */
    @Test
    public void mallToCartVerifyAndPayThenLogistics() {
        RnHost rn = new RnHost(USER);
        rn.bridge.openMallActivity("1");
        MallActivity mall = open(MallActivity.class);
        waitFor(() -> text(mall, R.id.name).equals("龙井茶礼盒"));
        mall.findViewById(R.id.joinShoppingCart).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView attrs = popup.getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> attrs.getChildCount() > 0);
        android.view.ViewGroup values = attrs.getChildAt(0).findViewById(R.id.valuesLayout);
        // The first value of the first attribute is chosen before adding.
        values.getChildAt(0).performClick();
        // One add tap gives the quantity 2 that the stored cart line must hold.
        popup.getContentView().findViewById(R.id.add).performClick();
        popup.getContentView().findViewById(R.id.button).performClick();
        waitFor(() -> Backend.shared().store().where("rn_carts", "user_id", "rn1").size() == 1);
        assertEquals(2, Backend.shared().store().where("rn_carts", "user_id", "rn1").get(0).get("num").getAsInt());

        rn.bridge.gotoMallCartVC();
        ShoppingCartActivity cart = open(ShoppingCartActivity.class);
        android.widget.ExpandableListView groups = cart.findViewById(R.id.expandableListView);
        waitFor(() -> groups.getChildCount() > 1);
        cart.findViewById(R.id.settleAccounts).performClick();
        // Settling with nothing selected only toasts; tapping the first group's header before
        // settling again lets the check screen open.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        groups.getChildAt(0).findViewById(R.id.header).performClick();
        cart.findViewById(R.id.settleAccounts).performClick();

        MallVerifyOrderActivity verify = open(MallVerifyOrderActivity.class);
        // Both the total and the default address must arrive before submitting.
        waitFor(() -> text(verify, R.id.total_price).contains("266.0") && text(verify, R.id.address).endsWith("文三路100号"));
        verify.findViewById(R.id.submit).performClick();
        assertEquals("请阅读并勾选退换货政策", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) verify.findViewById(R.id.checkBox)).setChecked(true);
        verify.findViewById(R.id.submit).performClick();
        MallPayWayActivity pay = open(MallPayWayActivity.class);
        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        waitFor(() -> row(ways, R.id.name, "微信支付") != null);
        row(ways, R.id.name, "微信支付").performClick();
        waitFor(() -> !rn.jsEvents.isEmpty());
        com.talrolor.paytype.Screens.tapGuard();
        rn.bridge.passPayResultForNativeWith("cancel");
        assertEquals("您的订单交易失败", text(open(OrderPayResultActivity.class), R.id.context));
        // The cart lines are gone once the order exists, even though the payment was cancelled.
        assertTrue(Backend.shared().store().where("rn_carts", "user_id", "rn1").isEmpty());
        List<JsonObject> orders = Backend.shared().store().where("rn_mall_orders", "user_id", "rn1");
        assertEquals(266.0, orders.get(orders.size() - 1).get("amount").getAsDouble(), 0.001);
        assertEquals(1, orders.get(orders.size() - 1).get("status").getAsInt());

        // the parcel sent before: its route
        rn.bridge.gotoOrderVC("Mall");
        MallOrderActivity list = open(MallOrderActivity.class);
        RecyclerView sent = waitForList(list);
        waitFor(() -> row(sent, R.id.mallName, "茶园直营") != null);
        row(sent, R.id.mallName, "茶园直营").performClick();
        MallOrderDetailActivity detail = open(MallOrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.address).equals("浙江省杭州市西湖区文三路100号"));
    }

    /**
     * Fixtures: mall order 1 gets status 4, product 2 is taken off the shelf and a cart line for
     * it is added, all before the host starts.
     */
    @Test
    public void mallProductCommentedFromItsOrderAndACartLineOffTheShelf() {
        Backend.shared().store().get("rn_mall_orders", 1).addProperty("status", 4);
        Backend.shared().store().get("rn_products", 2).addProperty("product_is_onshelf", 0);
        Backend.shared().store().add("rn_carts", "{\"user_id\":\"rn1\",\"product_id\":2,\"sku_id\":201,\"num\":1}");
        RnHost rn = new RnHost(USER);
        // the received order's product: once commented, it is no longer to comment
        rn.bridge.gotoOrderVC("Mall");
        RecyclerView list = waitForList(open(MallOrderActivity.class));
        waitFor(() -> row(list, R.id.mallName, "茶园直营") != null);
        row(list, R.id.mallName, "茶园直营").performClick();
        MallOrderDetailActivity detail = open(MallOrderDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.statusRefund1) != null && detail.findViewById(R.id.statusRefund1).isShown());
        detail.findViewById(R.id.statusRefund1).performClick();
        MallCommentActivity comment = open(MallCommentActivity.class);
        ((android.widget.EditText) comment.findViewById(R.id.content)).setText("回甘明显");
        comment.findViewById(R.id.commit).performClick();
        waitFor(comment::isFinishing);
        // Product 1 now has three stored comments, the new one included.
        assertEquals(3, Backend.shared().store().where("rn_product_comments", "product_id", "1").size());
        // The row is tapped again to open a fresh detail whose comment button must now be gone.
        row(list, R.id.mallName, "茶园直营").performClick();
        RecyclerView products = open(MallOrderDetailActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> row(products, R.id.name, "龙井茶礼盒") != null);
        assertEquals(View.GONE, row(products, R.id.name, "龙井茶礼盒").findViewById(R.id.statusRefund1).getVisibility());

        // a cart line of a product taken off the shelf
        rn.bridge.gotoMallCartVC();
        ShoppingCartActivity cart = open(ShoppingCartActivity.class);
        android.widget.ExpandableListView groups = cart.findViewById(R.id.expandableListView);
        waitFor(() -> groups.getChildCount() > 1);
        // The second child of the cart list is the off-shelf line, marked as such.
        assertEquals("已下架", ((android.widget.TextView) groups.getChildAt(1).findViewById(R.id.goods_status)).getText().toString());
        // select all leaves it out: nothing to settle
        cart.findViewById(R.id.select_all).performClick();
        assertEquals("结算(0)", text(cart, R.id.settleAccounts));
        cart.findViewById(R.id.settleAccounts).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallOrderOfABuyerWithoutADefaultAddress() {
        // Every saved address of the user and the newly added one get is_default 1, after which
        // the verify screen shows the add-address block instead of an address.
        for (JsonObject saved : Backend.shared().store().where("rn_addresses", "user_id", "rn1")) saved.addProperty("is_default", 1);
        JsonObject picked = Backend.shared().store().add("rn_addresses", "{\"user_id\":\"rn1\",\"realname\":\"张小明\",\"mobile\":\"13800000001\","
                + "\"full_name\":\"浙江省杭州市滨江区\",\"address\":\"江南大道1号\",\"is_default\":1}");
        RnHost rn = new RnHost(USER);
        MallVerifyOrderActivity verify = buyTheLotusRootPowder(rn);
        waitFor(() -> text(verify, R.id.total_price).contains("(含运费)") && verify.findViewById(R.id.addAddressLayout).isShown());
        // the JS address screen opens, and the address picked there goes to the order
        verify.findViewById(R.id.addAddressLayout).performClick();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null is compared when nothing was started, so a failure names what was missing.
        assertEquals(MallAddressActivity.class.getName(), picker == null ? null : picker.getComponent().getClassName());
        // Only id is put into the map itself; toString returns the stored address wrapped in "{
        // NativeMap: ... }".
        JavaOnlyMap address = new JavaOnlyMap() {
            @Override
            public String toString() {
                return "{ NativeMap: " + picked + " }";
            }
        };
        address.putInt("id", picked.get("id").getAsInt());
        rn.bridge.passUserAddressInfoForNativeWith(address);
        ((android.widget.CheckBox) verify.findViewById(R.id.checkBox)).setChecked(true);
        verify.findViewById(R.id.submit).performClick();
        RecyclerView ways = open(MallPayWayActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> row(ways, R.id.name, "微信支付") != null);
        List<JsonObject> orders = Backend.shared().store().where("rn_mall_orders", "user_id", "rn1");
        // The stored order's address joins full_name and address of the picked entry.
        assertEquals("浙江省杭州市滨江区江南大道1号", orders.get(orders.size() - 1).getAsJsonObject("user_info").get("address").getAsString());
    }

    @Test
    public void eachOrderListOpensItsDetail() {
        RnHost rn = new RnHost(USER);
        rn.bridge.gotoOrderVC("TakeAway");
        RecyclerView takeaway = waitForList(open(TakeAwayOrderActivity.class));
        waitFor(() -> row(takeaway, R.id.restanurants_name, "第一食堂") != null);
        row(takeaway, R.id.restanurants_name, "第一食堂").performClick();
        TakeAwayOrderDetailActivity t = open(TakeAwayOrderDetailActivity.class);
        waitFor(() -> text(t, R.id.restanurants_name).equals("第一食堂"));

        rn.bridge.gotoOrderVC("Restaurants");
        RecyclerView restaurants = waitForList(open(RestaurantOrdersActivity.class));
        waitFor(() -> row(restaurants, R.id.restanurants_name, "湖畔餐厅") != null);
        row(restaurants, R.id.restanurants_name, "湖畔餐厅").performClick();
        RestaurantOrderDetailActivity r = open(RestaurantOrderDetailActivity.class);
        waitFor(() -> text(r, R.id.order_number).equals("RNR0001"));
        // the entry code drawn on the first load, while its block was still hidden (so the activity's below)
        assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) r.findViewById(R.id.zxingImage)).getDrawable()).getBitmap() != null);

        rn.bridge.gotoOrderVC("Activities");
        RecyclerView activities = waitForList(open(ActivitiesOrderActivity.class));
        waitFor(() -> row(activities, R.id.restanurants_name, "星空露营") != null);
        row(activities, R.id.restanurants_name, "星空露营").performClick();
        ActivitiesOrderDetailActivity a = open(ActivitiesOrderDetailActivity.class);
        waitFor(() -> text(a, R.id.order_number).equals("RNA0001"));
        assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) a.findViewById(R.id.zxingImage)).getDrawable()).getBitmap() != null);
    }

    /**
     * Three bridge results in turn: an address reaching the mall verify screen, a gallery photo
     * path reaching the JS side, and a successful payment result shown as a toast.
     */
    @Test
    public void bridgeResultsReachTheScreensWaitingForThem() {
        RnHost rn = new RnHost(USER);
        // a delivery address picked on the JS address screen goes to the mall order being checked
        MallVerifyOrderActivity verify = buyTheLotusRootPowder(rn);
        waitFor(() -> text(verify, R.id.address).endsWith("文三路100号"));
        JavaOnlyMap address = new JavaOnlyMap() {
            @Override
            public String toString() {
                return "{ NativeMap: {\"id\":2,\"realname\":\"张小明\",\"mobile\":\"13800000001\",\"full_name\":\"浙江省杭州市滨江区\",\"address\":\"江南大道1号\"} }";
            }
        };
        address.putInt("id", 2);
        rn.bridge.passUserAddressInfoForNativeWith(address);
        assertEquals("浙江省杭州市滨江区江南大道1号", text(verify, R.id.address));
        // All screens are closed before the host activity is built, so only it is open for the
        // photo request.
        RnHost.closeAll();

        // the JS asks the host screen for a photo from the gallery; the one picked goes back to the JS
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built after the permissions are granted, so the photo request goes straight to a pick.
        org.robolectric.android.controller.ActivityController<MainActivity> host = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        // The request must start an ACTION_PICK for a result on the host.
        rn.bridge.takePhoto(1);
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        // An empty file in the cache directory is returned as the pick; only its path reaches the
        // assertion.
        java.io.File photo = new java.io.File(main.getCacheDir(), "picked.jpg");
        try {
            new java.io.FileOutputStream(photo).close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        org.robolectric.Shadows.shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        assertTrue(rn.jsEvents.contains("EventReminder_ImagePathForRN {imagePath=" + photo.getPath() + "}"));
        // The host is taken through pause, stop and destroy so it does not outlive this part.
        host.pause().stop().destroy();

        // a paid order reported by billing shows as paid
        com.talrolor.paytype.Screens.tapGuard();
        rn.bridge.passPayResultForNativeWith("success");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** Adds the participant 张小红 on the registration screen, as the user does from its add button. */
    private static void addParticipant(ActivitiesRegistrationPersonnelActivity people) {
        people.findViewById(R.id.add).performClick();
        AddParticipantsActivity add = open(AddParticipantsActivity.class);
        android.widget.RadioGroup relations = add.findViewById(R.id.relationGroup);
        // The relation choices load asynchronously, so two buttons must exist before one is
        // checked.
        waitFor(() -> relations.getChildCount() == 2);
        ((android.widget.EditText) add.findViewById(R.id.nameEditext)).setText("张小红");
        relations.check(6);
        add.findViewById(R.id.save).performClick();
        // The new participant reaches the registration screen only once the add screen's result is
        // replayed to it.
        org.robolectric.Shadows.shadowOf(people).receiveResult(org.robolectric.Shadows.shadowOf(people).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(add).getResultCode(), org.robolectric.Shadows.shadowOf(add).getResultIntent());
    }

    /** Picks the day that many days from today on the calendar, as a tap does. */
    private static void pick(PeriodoftimeActivity periods, int days) {
        // Days are counted from today's date on the machine running the test.
        java.time.LocalDate date = java.time.LocalDate.now().plusDays(days);
        Calendar day = new Calendar();
        day.setYear(date.getYear());
        day.setMonth(date.getMonthValue());
        day.setDay(date.getDayOfMonth());
        periods.onCalendarSelect(day, true);
    }

    /** A button of the dialog shown, or null. */
    private static View shownDialogButton(int id) {
        // The shown list is filtered by isShowing, and the first showing dialog holding the id
        // wins.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    /** The list of the order screen's first tab, once shown. */
    private static RecyclerView waitForList(android.support.v4.app.FragmentActivity screen) {
        // The fragment and its view are created asynchronously, so both must exist before the list
        // is looked up.
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null);
        return screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
    }

    /** The mall's product 2 opened from JS and bought at once: its order's check screen. */
    private static MallVerifyOrderActivity buyTheLotusRootPowder(RnHost rn) {
        rn.bridge.openMallActivity("2");
        MallActivity mall = open(MallActivity.class);
        waitFor(() -> text(mall, R.id.name).equals("手工藕粉"));
        // Buy opens a popup whose button confirms the purchase and opens the check screen.
        mall.findViewById(R.id.buy).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.button).performClick();
        return open(MallVerifyOrderActivity.class);
    }

    /**
     * The user's saved delivery address is set to four ids, shown as four joined names; changing
     * only the phone and saving must be refused with a toast and leave the four ids stored.
     */
    @Test
    public void takeawayDeliveryDetailsSavedKeepTheAddressShown() {
        Backend.shared().store().set("users", "rn1", "takeout_address", java.util.Arrays.asList(1, 11, 111, 1111));
        RnHost rn = new RnHost(USER);
        rn.bridge.openTakeAwayActivity("1");
        RestaurantsActivity menu = open(RestaurantsActivity.class);
        RecyclerView foods = menu.findViewById(R.id.restaurants_recycler);
        waitFor(() -> row(foods, R.id.name, "番茄炒蛋") != null);
        row(foods, R.id.name, "番茄炒蛋").findViewById(R.id.add_non).performClick();
        menu.findViewById(R.id.settlement).performClick();
        RestaurantsVerifyInformationActivity verify = open(RestaurantsVerifyInformationActivity.class);
        waitFor(() -> text(verify, R.id.address).equals("度假区-一号楼-一层-101室"));
        // only the phone changed: the address shown has no ids here, so one is picked before saving
        verify.findViewById(R.id.addressLayout).performClick();
        com.cylato.ui.activity.takeaway.address.ToSendDetailActivity details = open(com.cylato.ui.activity.takeaway.address.ToSendDetailActivity.class);
        ((android.widget.EditText) details.findViewById(R.id.phoneEditext)).setText("13800000002");
        details.findViewById(R.id.button).performClick();
        assertEquals("请选择送餐地点", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Backend.shared().store().get("users", "rn1").getAsJsonArray("takeout_address").size());
    }

    /**
     * Cancelling an order awaiting its meal with a refund reason must, once the result returns to
     * the list, remove that state while the restaurant's row remains.
     */
    @Test
    public void restaurantOrderCancelledWithARefundLeavesItsListState() {
        RnHost rn = new RnHost(USER);
        rn.bridge.gotoOrderVC("Restaurants");
        RestaurantOrdersActivity screen = open(RestaurantOrdersActivity.class);
        RecyclerView orders = waitForList(screen);
        waitFor(() -> row(orders, R.id.right, "待就餐") != null);
        row(orders, R.id.right, "待就餐").findViewById(R.id.left).performClick();
        waitFor(() -> shownDialogButton(com.talrolor.library.R.id.sure) != null);
        shownDialogButton(com.talrolor.library.R.id.sure).performClick();
        com.cylato.ui.activity.restaurant.aftersale.ResturantAfterSaleActivity refund = open(com.cylato.ui.activity.restaurant.aftersale.ResturantAfterSaleActivity.class);
        RecyclerView reasons = refund.findViewById(R.id.recyclerView);
        waitFor(() -> row(reasons, R.id.text, "行程有变") != null);
        ((android.widget.CheckBox) row(reasons, R.id.text, "行程有变").findViewById(R.id.checkBox)).setChecked(true);
        refund.findViewById(R.id.button).performClick();
        waitFor(refund::isFinishing);
        // back on the list: the order refunded is no longer offered for cancelling
        backWithResult(screen, refund);
        waitFor(() -> row(orders, R.id.right, "待就餐") == null && row(orders, R.id.restanurants_name, "湖畔餐厅") != null);
    }
}
