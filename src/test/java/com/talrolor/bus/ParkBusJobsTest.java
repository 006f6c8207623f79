/*
 * Covers the park bus screens for a signed-in user of area 1: the ticket pocket and its used
 * tickets, the park bus orders, the traffic index tabs and buying tickets on the park bus screen.
 * Screens open through BusJobsTest.open, and results are checked both on screen and in the shared
 * Backend store. Buying needs an order of steps: a valid amount, then the agreement read to its
 * end and agreed, then a second tap of buy that reaches payment.
 */
package com.talrolor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrolor.bus.ui.index.BusIndexActivity;
import com.talrolor.bus.ui.parkbus.ParkBusActivity;
import com.talrolor.bus.ui.parkbus.privacy.PrivacyActivity;
import com.talrolor.bus.weight.TermsWebView;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;

import com.talrolor.bus.ui.parkbus.order.detail.ParkBusOrderDetailActivity;
import com.talrolor.bus.ui.parkbus.order.list.PakBusOrderListActivity;
import com.talrolor.bus.ui.parkbus.ticket.ParkBusTicketActivity;
import com.talrolor.bus.ui.parkbus.ticket.info.TicketInfoActivity;
import com.talrolor.bus.ui.parkbus.ticket.invalid.InvalidTicketsActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AreaBean;
import com.talrolor.paytype.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The park bus jobs: the ticket pocket, a ticket, the used tickets and the park bus orders. */
@RunWith(BackendTestRunner.class)
public class ParkBusJobsTest {

    /**
     * The same store the backend serves, read for orders and changed by a test to set a ticket's
     * quota before its screen loads.
     */
    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        AppConfig.INSTANCE.updateArea(new AreaBean("1"));
        Screens.login("100");
    }

    /** Job 4: the paid tickets, one ticket's information, and the used ones. */
    @Test
    public void ticketsAndInvalidTickets() {
        // The pocket lists only paid tickets still to use, so the used day ticket is missing here
        // and found in the used list below.
        ParkBusTicketActivity pocket = BusJobsTest.open("/bus/park/ticket", new Bundle(), ParkBusTicketActivity.class);
        Screens.shows(pocket, "园区单程票");
        assertTrue(Screens.texts(pocket).contains("2人"));
        assertFalse(Screens.texts(pocket).contains("园区日票"));

        Screens.click(pocket, "园区单程票");
        TicketInfoActivity info = Screens.next(pocket, TicketInfoActivity.class);
        Screens.shows(info, "PARK801");
        assertTrue(Screens.texts(info).contains("《园区巴士乘车协议》"));

        // The used tickets are reached from the pocket's menu item, not from a view in its layout.
        shadowOf(pocket).clickMenuItem(R.id.menu_1);
        InvalidTicketsActivity used = Screens.next(pocket, InvalidTicketsActivity.class);
        Screens.shows(used, "园区日票");
        assertFalse(Screens.texts(used).contains("园区单程票"));
    }

    /** Job 4: the park bus orders by status, an unpaid one cancelled from its detail, a finished one deleted. */
    @Test
    public void parkBusOrdersCancelAndDelete() {
        PakBusOrderListActivity orders = BusJobsTest.open("/bus/park/order/list", new Bundle(), PakBusOrderListActivity.class);
        Screens.shows(orders, "园区单程票");
        String shown = Screens.texts(orders);
        assertTrue(shown.contains("待使用") && shown.contains("已完成") && shown.contains("待支付"));

        // the unpaid order, cancelled
        Screens.click(orders, "总计：¥45");
        ParkBusOrderDetailActivity detail = Screens.next(orders, ParkBusOrderDetailActivity.class);
        Screens.shows(detail, "园区日票");
        detail.findViewById(R.id.tvCancel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains("确认要取消订单？"));
        ask.findViewById(com.talrolor.library.R.id.sure).performClick();
        // Cancelling sets order 803 to status 4 in the store, and the detail then shows the closed
        // trade.
        Screens.until("the order cancelled", () -> Store.num(store.get("park_bus_orders", "803"), "status", 0) == 4);
        Screens.shows(detail, "支付取消，已关闭交易");

        // the cancelled order is deleted; the backend refuses to delete one still to use
        detail.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure).performClick();
        Screens.until("the order deleted", () -> store.get("park_bus_orders", "803") == null);
        // Order 801 keeps status 3 once 803 is gone, so the deletion touched only the cancelled
        // order.
        assertEquals(3, (int) Store.num(store.get("park_bus_orders", "801"), "status", 0));
    }

    /** Job 1: the traffic index opens its tabs from the menu: the bus page and the park bus page. */
    @Test
    public void trafficIndexTabs() {
        // The index's route with no extras; both tab labels show, and the bus page content shows
        // too, so its tab is the one on screen.
        BusIndexActivity index = BusJobsTest.open("/bus/traffic", new Bundle(), BusIndexActivity.class);
        Screens.shows(index, "园区巴士");
        assertTrue(Screens.texts(index).contains("班车"));
        Screens.shows(index, "北湖站：北湖路1号");
    }

    /** Job 4: the park bus screen: a ticket bought (an empty amount refused) once its agreement is read and agreed. */
    @Test
    public void parkBusScreenBuysATicket() {
        ParkBusActivity park = BusJobsTest.open("/bus/park/main", new Bundle(), ParkBusActivity.class);
        Screens.shows(park, "园区单程票");
        assertTrue(Screens.texts(park).contains("售票中"));
        RecyclerView tickets = park.findViewById(R.id.recyclerView);
        // The first ticket's row, taken from the layout manager, so it must already be laid out
        // when this runs.
        View first = tickets.getLayoutManager().findViewByPosition(0);
        EditText num = first.findViewById(R.id.editText);
        num.setText("");
        first.findViewById(R.id.tvBuy).performClick();
        // An empty amount is refused with a toast before any agreement or order.
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        num.setText("3");
        first.findViewById(R.id.tvBuy).performClick();

        // the agreement, read to its end, is agreed to before the order
        PrivacyActivity terms = Screens.next(park, PrivacyActivity.class);
        TermsWebView page = terms.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5/park_bus_rules.html"));
        // Calling onPageFinished stands in for the agreement page ending its load; the agree
        // button is enabled only after it.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Screens.until("the agree button enabled", () -> terms.findViewById(R.id.tvReturn).isEnabled());
        terms.findViewById(R.id.tvReturn).performClick();
        // Agreeing returns to the park screen with the row's checkbox selected; without it the
        // next buy would not reach payment.
        assertTrue(first.findViewById(R.id.checkbox).isSelected());
        first.findViewById(R.id.tvBuy).performClick();
        Screens.next(park, PayTypeListActivity.class);
        // The second order for ticket 1 is taken as the one just placed; three tickets at 5 each
        // give the stored 15.0.
        JsonObject order = store.where("park_bus_orders", "ticket_id", "1").get(1);
        assertEquals(1, (int) Store.num(order, "status", 0));
        assertEquals(15.0, Store.num(order, "amount", 0), 0.001);
    }

    /** Job 4: a ticket of a quota below ten: plus at the quota keeps the amount and its price. */
    @Test
    public void plusStopsAtATicketsQuota() {
        // The quota is set in the store before the screen opens, so the row loads with a limit of
        // 9.
        store.set("park_bus_tickets", "1", "maxNum", 9);
        ParkBusActivity park = BusJobsTest.open("/bus/park/main", new Bundle(), ParkBusActivity.class);
        Screens.shows(park, "园区单程票");
        View first = ((RecyclerView) park.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(0);
        EditText num = first.findViewById(R.id.editText);
        num.setText("8");
        first.findViewById(R.id.ivAdd).performClick();
        assertEquals("9", num.getText().toString());
        // A second plus at the quota leaves the amount at 9 and, as checked below, shows a toast
        // naming the limit.
        first.findViewById(R.id.ivAdd).performClick();
        assertEquals("9", num.getText().toString());
        // The price follows the amount: 3 tickets gave 15 when bought, so 5 each, and 9 × 5 = 45.
        assertEquals("实付款：¥45", ((TextView) first.findViewById(R.id.tvPayPrice)).getText().toString());
        assertEquals("当前园区码类型可购9张", ShadowToast.getTextOfLatestToast());
    }
}
