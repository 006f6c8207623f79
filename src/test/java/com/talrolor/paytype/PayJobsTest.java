/*
 * Exercises the pay module under Robolectric. A bare host activity starts the pay-type list
 * through PayUtils, and the test taps a pay type and follows the started screens (list, loading,
 * Ping++ page, status) with Screens.next. Each step checks both the text shown and the order
 * records in the backend store. Before each test, user 100 is signed in and a hotel order 501 and
 * a takeaway order 502 are added. hotelPayList reopens a fresh list for order 501 whenever a test
 * needs one. One test subscribes to EventBus to catch the PayEventData a takeaway payment reports.
 */
package com.talrolor.paytype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;
import com.talrolor.library.web.base.AndroidToJs;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.paytype.ui.paying.PayLoadingActivity;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.PingppActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/**
 * Payment: the pay-type list another part opens for its order, the billing answers (Ping++ cancels, WeChat is not
 * installed, only the test's own call pays), the stored-value card, the status screen and the order's state in the
 * backend; the pay web page.
 */
@RunWith(BackendTestRunner.class)
public class PayJobsTest {

    /**
     * Shared by every test. Records added in signIn are read back through order to check
     * pay_status.
     */
    private final Store store = Backend.shared().store();
    /**
     * Filled by onPay only while this test instance is registered with EventBus.
     */
    private final List<PayEventData> events = new ArrayList<>();
    /**
     * A plain activity the pay flows are started from. Screens.next reads the starts it requests
     * from the application.
     */
    private Activity host;

    @Before
    public void signIn() {
        Screens.login("100");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Fixed ids 501 and 502 let the tests name these orders in PayIntentBean and read them
        // back afterwards.
        store.add("hotel_orders", "{\"id\":\"501\",\"user_id\":\"100\",\"amount\":300}");
        store.add("takeaway_orders", "{\"id\":\"502\",\"user_id\":\"100\",\"amount\":45.5}");
    }

    @Subscribe
    public void onPay(PayEventData data) {
        events.add(data);
    }

    @Test
    public void billingAnswersUnpaidUntilTheTestPays() {
        PayTypeListActivity list = hotelPayList();
        Screens.shows(list, "支付宝");
        assertTrue(Screens.texts(list).contains("微信支付"));
        assertTrue(Screens.texts(list).contains("北湖一卡通"));

        // Ping++ (Alipay) answers cancelled: the status screen says so and the order stays unpaid
        Screens.shows(Screens.payWith(list, "支付宝"), "点击下方“查看订单”查询订单状态");
        // pay_status stays absent (null) after the cancel, so the order was not marked paid.
        assertNull(Store.str(order("hotel_orders", "501"), "pay_status"));

        // WeChat is not installed here: Ping++ answers invalid
        Screens.shows(Screens.payWith(hotelPayList(), "微信支付"), "支付失败");
        assertNull(Store.str(order("hotel_orders", "501"), "pay_status"));

        // only the test's own call makes the billing answer paid; the order then is paid in the backend
        Pingpp.setNextPayResult("success");
        PayStatusActivity paid = Screens.payWith(hotelPayList(), "支付宝");
        Screens.shows(paid, "支付成功");
        assertTrue(Screens.texts(paid).contains("支付方式：支付宝"));
        // the status, the amount and 查看订单 lie on the screen below the tick
        for (int id : new int[]{R.id.ping_payStatus, R.id.ping_payMoney, R.id.ping_buttonReturn}) {
            assertTrue(Screens.onScreen(paid.findViewById(id)));
        }
        // Polled rather than asserted once, since the record may change after the status screen
        // shows.
        Screens.until("the order paid", () -> "paid".equals(Store.str(order("hotel_orders", "501"), "pay_status")));
    }

    @Test
    public void storedValueCardPaysAtOnceWhenTheBalanceReaches() {
        EventBus.getDefault().register(this);
        try {
            // a takeaway order pays through the ticket-style paths and reports back without a status screen
            PayIntentBean bean = new PayIntentBean("supplier_id", "9", 502, "/api/bussfun/api/fun/getRestPayPattern",
                    "/api/takeout/api/takeouts/orders/pay", 45.5, false);
            bean.setType(PayUtils.PAY_TYPE_TAKEAWAY);
            PayUtils.startPayActivity(host, bean);
            PayTypeListActivity list = Screens.next(host, PayTypeListActivity.class);
            Screens.shows(list, "北湖一卡通");
            Screens.click(list, "北湖一卡通");
            // The card asks for confirmation in a dialog; only clicking its sure button starts the
            // loading screen.
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("请您确认付款"));
            confirm.findViewById(com.talrolor.library.R.id.sure).performClick();
            PayLoadingActivity loading = Screens.next(list, PayLoadingActivity.class);
            Screens.until("the pay outcome", () -> !events.isEmpty());
            assertEquals(4001, events.get(0).getStatus());
            assertEquals(502, events.get(0).getOrder_id());
            assertEquals("paid", Store.str(order("takeaway_orders", "502"), "pay_status"));
            // The balance is stored as a two-decimal string. 154.50 after paying 45.5 means the
            // card held 200.00 before.
            assertEquals("154.50", Store.str(store.get("pay_types", 3), "balance"));
            assertTrue(loading.isFinishing());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance
            // subscribed.
            EventBus.getDefault().unregister(this);
        }

        // 300 is more than the card holds: refused, the order stays unpaid
        PayTypeListActivity list = hotelPayList();
        Screens.shows(list, "北湖一卡通");
        Screens.click(list, "北湖一卡通");
        ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure).performClick();
        PayLoadingActivity loading = Screens.next(list, PayLoadingActivity.class);
        PayStatusActivity status = Screens.next(loading, PayStatusActivity.class);
        Screens.shows(status, "支付失败：余额不足");
        assertNull(Store.str(order("hotel_orders", "501"), "pay_status"));
    }

    @Test
    public void closingThePayListOrNothingToPayEndsTheFlow() {
        // closing the list is a cancel
        PayTypeListActivity list = hotelPayList();
        Screens.shows(list, "支付宝");
        // Closing through the toolbar's navigation button still ends on the status screen, with
        // the same text as a Ping++ cancel.
        Screens.clickClose(list);
        Screens.shows(Screens.next(list, PayStatusActivity.class), "点击下方“查看订单”查询订单状态");
        // an order of 0 needs no payment: straight to success
        PayUtils.startPayActivity(host, new PayIntentBean("hotel_id", "7", 501, "/api/lodges/hotels/get_hotel_pay_types.json",
                "/api/lodges/orders/pay.json", 0));
        PayTypeListActivity free = Screens.next(host, PayTypeListActivity.class);
        Screens.shows(Screens.next(free, PayStatusActivity.class), "支付成功");
        // No request to the hotel's pay path was recorded, so success came without a charge.
        assertTrue(Backend.shared().requests().stream().noneMatch(r -> r.startsWith("POST /api/lodges/orders/pay.json")));
    }

    @Test
    public void leavingThePaymentPageWithoutAnAnswerIsACancel() {
        PayTypeListActivity list = hotelPayList();
        Screens.shows(list, "支付宝");
        Screens.click(list, "支付宝");
        PayLoadingActivity loading = Screens.next(list, PayLoadingActivity.class);
        Screens.next(loading, PingppActivity.class);
        // the payment page ends without a result (closed before Ping++ answered): the loading page, which back can't leave, goes on
        shadowOf(loading).receiveResult(new Intent(loading, PingppActivity.class), Activity.RESULT_CANCELED, null);
        Screens.shows(Screens.next(loading, PayStatusActivity.class), "点击下方“查看订单”查询订单状态");
        assertTrue(loading.isFinishing());
    }

    @Test
    public void payWebPageOpensTheBuiltUrlAndReportsThePagesOutcome() {
        String url = Backend.shared().url() + "/files/pay-h5.html?order_id=501";
        // The web screen must load exactly the URL it was handed.
        PayUtils.startPayWebActivity(host, true, url, "501", PayUtils.PAY_TYPE_VENUE);
        PaySelectWebActivity web = Screens.next(host, PaySelectWebActivity.class);
        WebView view = web.webView;
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // the page reports its payment through the JS bridge
        ((AndroidToJs) shadowOf(view).getJavascriptInterface("Android"))
                .show_pay_result("{\"success\":1,\"payTypeName\":\"支付宝\",\"payPriceStr\":\"300.00\"}");
        PayStatusActivity status = Screens.next(web, PayStatusActivity.class);
        Screens.shows(status, "支付成功");
        // The 300.00 the page reported is shown as ¥ 300.
        assertTrue(Screens.texts(status).contains("¥ 300"));
    }

    private PayTypeListActivity hotelPayList() {
        // as the hotel's order detail opens it
        PayUtils.startPayActivity(host, new PayIntentBean("hotel_id", "7", 501, "/api/lodges/hotels/get_hotel_pay_types.json",
                "/api/lodges/orders/pay.json", 300));
        return Screens.next(host, PayTypeListActivity.class);
    }

    /** Picks the pay type; Ping++ answers the screen that handed it the charge, which then shows the status. */
    private JsonObject order(String collection, String id) {
        // Reads the current record from the store on every call, so polls see changes made after
        // the flow began.
        return store.get(collection, id);
    }
}
