/*
 * Drives two arts flows through real screens against the test backend, each test starting signed
 * in as user 100. The first opens the arts home, a work's detail and the purchase, then reads the
 * stored order. The second opens order 301, refunds one ticket and opens the card list. The
 * screens are reached through routes and `next`, and every check reads either the visible texts or
 * the rows in `Backend.shared().store()`.
 */
package com.talrolor.arts;

import static com.talrolor.activities.ActivitiesJobsTest.route;
import static com.talrolor.paytype.Screens.click;
import static com.talrolor.paytype.Screens.next;
import static com.talrolor.paytype.Screens.shows;
import static com.talrolor.paytype.Screens.until;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talrolor.arts.ui.card.CardListActivity;
import com.talrolor.arts.ui.detail.ArtsDetailActivity;
import com.talrolor.arts.ui.main.ArtsMainFragment;
import com.talrolor.arts.ui.order.detail.OrderDetailActivity;
import com.talrolor.arts.ui.refund.RefundActivity;
import com.talrolor.paytype.Screens;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;

import backend.Backend;
import backend.BackendTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2 of the part: the arts home, a work's detail and its purchase, the card list and an arts order.
 */
@RunWith(BackendTestRunner.class)
public class ArtsJobsTest {

    /**
     * Runs before each test, so every flow starts with the same signed-in user, whose number is
     * sent with the backend requests.
     */
    @Before
    public void login() {
        Screens.login("100");
    }

    @Test
    public void homeDetailAndBuying() {
        // The home is opened through its route rather than built directly, so the route table has
        // to map "/arts/main" to this fragment.
        ArtsMainFragment home = route("/arts/main", new Bundle(), ArtsMainFragment.class);
        shows(home, "春之声音乐会");
        shows(home, "艺术季套票");
        // The list must hold exactly two entries, the concert and the season ticket shown above,
        // and a third row would fail this check.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.arts_singleList)).getAdapter().getItemCount());
        click(home, "春之声音乐会");
        ArtsDetailActivity detail = next(home, ArtsDetailActivity.class);
        shows(detail, "交响乐团春季专场");
        // The label is built from today plus 27 days, so it only matches a session that the
        // backend places 27 days ahead. It must match the detail's text character for character,
        // including the two spaces before the remaining count.
        String session = java.time.LocalDate.now().plusDays(27) + " 19:30  余50";
        shows(detail, session);

        // The order of the presses checks the form's checks one at a time: buying with no session
        // gives the first toast, and once a session is picked the missing phone gives the second.
        detail.findViewById(R.id.arts_button).performClick();
        assertEquals("请选择场次", ShadowToast.getTextOfLatestToast());
        click(detail, session);
        // A single press of the add button is what makes the stored order's count 2, as the query
        // below checks.
        detail.findViewById(R.id.arts_ivAdd).performClick();
        detail.findViewById(R.id.arts_button).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.arts_etPhone)).setText("13800000100");
        // With a session, a count and a phone filled in, the purchase leaves for the pay type
        // list, so the order exists before payment.
        detail.findViewById(R.id.arts_button).performClick();
        next(detail, PayTypeListActivity.class);

        // Matches on the item, the count, the phone and status 1, and exactly one row must match,
        // so a second submit of the same order fails the size check.
        List<JsonObject> orders = Backend.shared().store().find("arts_orders", o -> o.get("item_id").getAsInt() == 1 && o.get("num").getAsInt() == 2
                && "13800000100".equals(o.get("mobile").getAsString()) && o.get("status").getAsInt() == 1);
        assertEquals(1, orders.size());
        // The stored amount for the two tickets has to be 200.
        assertEquals(200, orders.get(0).get("amount").getAsInt());
    }

    /** An arts order's detail, a refund of one of its tickets, and its card with the QR code. */
    @Test
    public void orderRefundAndCards() {
        Bundle from = new Bundle();
        from.putInt("id", 301);
        // Order 301 is opened directly by its id in the bundle, so the backend has to already hold
        // that order in a state that shows as awaiting use.
        OrderDetailActivity order = route("/arts/order/detail", from, OrderDetailActivity.class);
        shows(order, "春之声音乐会");
        shows(order, "待使用");
        click(order, "申请退款");
        RefundActivity refund = next(order, RefundActivity.class);
        // The refund screen starts at the order's 2 tickets, and the delete press lowers it to 1,
        // which is the `refunded_num` awaited below.
        shows(refund, "2");
        refund.findViewById(R.id.arts_ivDelete).performClick();
        refund.findViewById(R.id.arts_button).performClick();
        // The refund is saved asynchronously, so the store is polled until row 301 records one
        // refunded ticket rather than read once.
        until("the refund", () -> Backend.shared().store().get("arts_orders", 301).get("refunded_num").getAsInt() == 1);

        Bundle none = new Bundle();
        // The card list takes an empty bundle, so it lists the signed-in user's cards without an
        // id.
        CardListActivity cards = route("/arts/card/list", none, CardListActivity.class);
        shows(cards, "春之声音乐会");
        click(cards, "春之声音乐会");
        // After the card is tapped, the code built from order 301 has to appear on the same
        // screen, not on a new one.
        shows(cards, "ARTS0301");
    }
}
