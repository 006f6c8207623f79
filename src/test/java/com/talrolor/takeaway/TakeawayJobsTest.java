package com.talrolor.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.talrolor.takeaway.ui.home.BookingActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.orders.list.OrderListActivity;
import com.talrolor.takeaway.ui.verify.RestaurantsVerifyInformationActivity;
import com.talrolor.takeaway.web.TakeoutOrderWebView;
import com.talrolor.takeaway.web.TakeoutWebView;
import com.talrolor.takeaway.weight.Counter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The takeaway part's jobs, each from where its user starts it. */
@RunWith(BackendTestRunner.class)
public class TakeawayJobsTest {

    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        AppConfig.INSTANCE.updateArea(new AreaBean("1"));
        Screens.login("100");
    }

    static <T extends Activity> T open(String path, Bundle extras, Class<T> screen) {
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        Screens.until(path + " opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next(null, screen);
    }

    /** Clicks the first (0) or last (-1) button of the counter in the list row showing that dish. */
    static void counter(Activity screen, String dish, int button) {
        // the last change's answer reaches the screen (it takes one change at a time)
        long end = System.nanoTime() + 400_000_000L;
        while (System.nanoTime() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View v = Screens.withText(screen.getWindow().getDecorView(), dish);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        ViewGroup c = Screens.first(v, Counter.class);
        c.getChildAt(button < 0 ? c.getChildCount() - 1 : button).performClick();
        // the library drops a click within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void browseRestaurantsAndOpenAMerchant() {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        BookingActivity booking = open("/takeaway/main/booking", extras, BookingActivity.class);
        Screens.shows(booking, "湖畔面馆");
        String shown = Screens.texts(booking);
        assertTrue(shown, shown.contains("西山盖饭"));
        assertFalse(shown.contains("松林茶点"));

        Screens.click(booking, "湖畔面馆");
        MerchantActivity merchant = Screens.next(booking, MerchantActivity.class);
        // the dishes by category, the merchant's info and its comments
        Screens.shows(merchant, "红烧牛肉面");
        shown = Screens.texts(merchant);
        assertTrue(shown, shown.contains("招牌面") && shown.contains("小菜") && shown.contains("南湾东区湖滨路8号"));
        assertTrue(shown.contains("暂时没有评价"));
    }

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
        Screens.until("one noodle in the cart", () -> count("1001") == 1);
        counter(merchant, "红烧牛肉面", -1);
        Screens.until("two noodles in the cart", () -> count("1001") == 2);
        counter(merchant, "凉拌黄瓜", 0);
        Screens.until("the cucumber in the cart", () -> count("1003") == 1);
        counter(merchant, "红烧牛肉面", 0);
        Screens.until("one noodle left", () -> count("1001") == 1);
        Screens.shows(merchant, "¥28");

        // the order verified with its delivery and packing fees, placed and handed to payment
        Screens.click(merchant, "settlement");
        RestaurantsVerifyInformationActivity verify = Screens.next(merchant, RestaurantsVerifyInformationActivity.class);
        Screens.shows(verify, "总计：¥32.5");
        String shown = Screens.texts(verify);
        assertTrue(shown, shown.contains("南湾东区湖景公寓3栋") && shown.contains("¥3") && shown.contains("¥1.5"));
        verify.findViewById(R.id.commit).performClick();
        Screens.until("the order placed", () -> store.where("takeaway_orders", "restaurant_id", "1").size() == 2);
        com.google.gson.JsonObject order = store.where("takeaway_orders", "restaurant_id", "1").get(1);
        assertEquals(32.5, Store.num(order, "amount", 0), 0.001);
        assertTrue(store.where("takeaway_carts", "restaurant_id", "1").isEmpty());
        Screens.until("the pay screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        PayIntentBean pay = (PayIntentBean) shadowOf(verify).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(32.5, pay.getPay_amount(), 0.001);
        assertEquals("/api/takeout/api/takeouts/orders/pay", pay.getUrl_pay());
    }

    private int count(String food) {
        java.util.List<com.google.gson.JsonObject> lines = store.where("takeaway_carts", "food_id", food);
        return lines.isEmpty() ? 0 : (int) Store.num(lines.get(0), "count", 0);
    }

    @Test
    public void ordersByStatusCancelAndRefund() {
        OrderListActivity orders = open("/takeaway/order/list", new Bundle(), OrderListActivity.class);
        Screens.shows(orders, "湖畔面馆");
        assertTrue(Screens.texts(orders).contains("西山盖饭"));

        // the unpaid one is cancelled, after a confirmation
        Screens.click(orders, "取消订单");
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(com.talrolor.library.R.id.sure).performClick();
        Screens.until("the order cancelled", () -> Store.num(store.get("takeaway_orders", "1"), "status", 0) == 9);
        Screens.shows(orders, "已取消");
    }

    @Test
    public void dineInPagesOpenWithTheirUrls() {
        Bundle extras = new Bundle();
        extras.putString("restaurant_id", "1");
        extras.putString("restaurant_board_id", "7");
        extras.putString("secondary_links_address", "dinein/dist/#/menu");
        TakeoutWebView page = open("/takeaway/tangshi/main", extras, TakeoutWebView.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl(),
                shadowOf(page.webView).getLastLoadedUrl().endsWith("dinein/dist/#/menu?restaurant_id=1&restaurant_board_id=7"));

        // the page asks to pay its order: the pay screen; billing answers cancelled, the order page opens
        page.get_dine_in_pay("12", "30", "http://h5.test/dinein/order/12");
        Screens.until("the pay screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        PayIntentBean pay = (PayIntentBean) shadowOf(page).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(30, pay.getOrder_id());
        EventBus.getDefault().post(new PayEventData("order", 4002, 30));
        TakeoutOrderWebView order = Screens.next(page, TakeoutOrderWebView.class);
        assertEquals("http://h5.test/dinein/order/12", shadowOf(order.webView).getLastLoadedUrl());
    }
}
