package com.talrolor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;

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

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The park bus jobs: the ticket pocket, a ticket, the used tickets and the park bus orders. */
@RunWith(BackendTestRunner.class)
public class ParkBusJobsTest {

    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        AppConfig.INSTANCE.updateArea(new AreaBean("1"));
        Screens.login("100");
    }

    /** Job 4: the paid tickets, one ticket's information, and the used ones. */
    @Test
    public void ticketsAndInvalidTickets() {
        ParkBusTicketActivity pocket = BusJobsTest.open("/bus/park/ticket", new Bundle(), ParkBusTicketActivity.class);
        Screens.shows(pocket, "园区单程票");
        assertTrue(Screens.texts(pocket).contains("2人"));
        assertFalse(Screens.texts(pocket).contains("园区日票"));

        Screens.click(pocket, "园区单程票");
        TicketInfoActivity info = Screens.next(pocket, TicketInfoActivity.class);
        Screens.shows(info, "PARK801");
        assertTrue(Screens.texts(info).contains("《园区巴士乘车协议》"));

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
        Screens.until("the order cancelled", () -> Store.num(store.get("park_bus_orders", "803"), "status", 0) == 4);
        Screens.shows(detail, "支付取消，已关闭交易");

        // the cancelled order is deleted; the backend refuses to delete one still to use
        detail.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure).performClick();
        Screens.until("the order deleted", () -> store.get("park_bus_orders", "803") == null);
        assertEquals(3, (int) Store.num(store.get("park_bus_orders", "801"), "status", 0));
    }
}
