package com.talrolor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.map.MapActivity;
import com.google.gson.JsonObject;
import com.talrolor.bus.service.ui.list.PassengerListActivity;
import com.talrolor.bus.service.ui.passenger.ByBusActivity;
import com.talrolor.bus.ui.book.BookActivity;
import com.talrolor.bus.ui.bus.BusListActivity;
import com.talrolor.bus.ui.index.BusActivity;
import com.talrolor.bus.ui.order.detail.OrderDetailActivity;
import com.talrolor.bus.ui.order.list.OrderListActivity;
import com.talrolor.bus.ui.protocol.BookProtocolActivity;
import com.talrolor.bus.ui.station.StationsListActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AreaBean;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrolor.paytype.Screens;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The bus part's jobs, each from where its user starts it. */
@RunWith(BackendTestRunner.class)
public class BusJobsTest {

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

    /** Taps a station in the drop-down the station label opened. */
    private static void pickStation(Activity screen, int label, String name) {
        screen.findViewById(label).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = Screens.first(popup.getContentView(), ListView.class);
        View row = Screens.withText(popup.getContentView(), name);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        Screens.until("the station shown", () -> !popup.isShowing());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Job 1: the bus screen with the stations of the area, their places (another area's for another) and the day's timetable. */
    @Test
    public void busScreenStationsAndTimetable() {
        BusActivity bus = open("/bus/traffic/bus", new Bundle(), BusActivity.class);
        Screens.shows(bus, "北湖站：北湖路1号");
        assertTrue(Screens.texts(bus).contains("班车提示"));
        Screens.until("the stations", () -> bus.findViewById(R.id.bus_tv_search).isEnabled()); // the search waits for them

        // a search without stations is refused
        bus.findViewById(R.id.bus_tv_search).performClick();
        assertEquals("请选择始发站", ShadowToast.getTextOfLatestToast());

        // the area's stations (not another area's) to choose from
        bus.findViewById(R.id.startCityView).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String offered = Screens.texts(popup.getContentView());
        assertTrue(offered.contains("南湾站") && offered.contains("山顶站"));
        assertFalse(offered.contains("西山站"));
        popup.dismiss();
        pickStation(bus, R.id.startCityView, "北湖站");
        bus.findViewById(R.id.bus_tv_search).performClick();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        pickStation(bus, R.id.endCityView, "南湾站");
        assertTrue(Screens.texts(bus).contains("南湾站"));

        // the dates the line runs are asked for the calendar
        bus.findViewById(R.id.bus_rl_date).performClick();
        Screens.until("the line's dates", () -> Backend.shared().requests().stream().anyMatch(
                q -> q.contains("bus_dates_by_month") && q.contains("start_station_id=1") && q.contains("end_station_id=2")));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // today's buses of the line: one with seats, one sold out
        bus.findViewById(R.id.bus_tv_search).performClick();
        BusListActivity list = Screens.next(bus, BusListActivity.class);
        Screens.shows(list, "B101");
        String shown = Screens.texts(list);
        assertTrue(shown.contains("08:00") && shown.contains("余票：有票") && shown.contains("¥12.0"));
        assertTrue(shown.contains("B102") && shown.contains("余票：无票"));
        assertFalse(shown.contains("B201"));
        assertTrue(shown.contains("班车服务热线 0571-80000001"));

        // the chosen stations come back on the next visit
        BusActivity again = open("/bus/traffic/bus", new Bundle(), BusActivity.class);
        Screens.until("the stations restored", () -> "北湖站".contentEquals(((TextView) again.findViewById(R.id.startCityView)).getText())
                && "南湾站".contentEquals(((TextView) again.findViewById(R.id.endCityView)).getText()));

        // another area's bus screen: its own station places (one added now), none of this area's
        store.add("bus_station_positions", "{\"name\": \"西山北站：西山路99号\", \"longitude\": \"120.01\", \"latitude\": \"30.26\", \"area_id\": \"2\"}");
        AppConfig.INSTANCE.updateArea(new AreaBean("2"));
        BusActivity west = open("/bus/traffic/bus", new Bundle(), BusActivity.class);
        Screens.shows(west, "西山北站：西山路99号");
        String places = Screens.texts(west);
        assertTrue(places.contains("西山站：西山路3号"));
        assertFalse(places.contains("北湖站：北湖路1号"));
    }

    /** Job 2: a bus booked for two adults and a child from a station on its way, ordered and handed to payment. */
    @Test
    public void takeABus() {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), BusListActivity.class);
        search.putExtra("date", today());
        search.putExtra("start", "1");
        search.putExtra("end", "2");
        BusListActivity list = Robolectric.buildActivity(BusListActivity.class, search).setup().get();
        Screens.shows(list, "B102");
        // the sold-out bus opens nothing
        Screens.click(list, "B102");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Screens.shows(list, "B101");
        Screens.click(list, "B101");
        BookActivity book = Screens.next(list, BookActivity.class);
        Screens.shows(book, "北湖站");

        // an empty form is refused
        book.findViewById(R.id.bus_tv_book).performClick();
        assertEquals("请填写乘车人数", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.bus_et_adult)).setText("2");
        ((EditText) book.findViewById(R.id.bus_et_child)).setText("1");
        book.findViewById(R.id.bus_tv_book).performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.bus_et_name)).setText("林湖");
        ((EditText) book.findViewById(R.id.bus_et_phone)).setText("13800000100");

        // the station to get on at, from the bus's stations on its way
        book.findViewById(R.id.bus_tv_through).performClick();
        StationsListActivity stations = Screens.next(book, StationsListActivity.class);
        Screens.shows(stations, "湖滨路口");
        ListView rows = stations.findViewById(R.id.bus_select_list);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(stations.isFinishing());
        shadowOf(book).receiveResult(new Intent(book, StationsListActivity.class),
                shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        Screens.shows(book, "花园街");

        // the booking protocol, accepted once its page has loaded, places the order
        book.findViewById(R.id.bus_tv_book).performClick();
        BookProtocolActivity protocol = Screens.next(book, BookProtocolActivity.class);
        WebView page = protocol.findViewById(R.id.bus_web);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5/bus_rules.html"));
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        protocol.findViewById(R.id.bus_accept).performClick();
        PayTypeListActivity pay = Screens.next(protocol, PayTypeListActivity.class);
        List<JsonObject> placed = store.where("bus_orders", "bus_num", "B101");
        JsonObject order = placed.get(placed.size() - 1);
        assertEquals(1, (int) Store.num(order, "status", 0));
        assertEquals(30.0, Store.num(order, "amount", 0), 0.001);
        assertEquals("花园街", Store.str(order, "start_through_station_name"));
        assertEquals("11_" + today(), Store.str(order, "bus_time_id"));

        Screens.shows(pay, "支付宝");
        // the test's own call makes the billing answer paid: the order then waits for its trip (2)
        Pingpp.setNextPayResult("success");
        Screens.shows(Screens.payWith(pay, "支付宝"), "支付成功");
        Screens.until("the order paid", () -> Store.num(order, "status", 0) == 2);

        // the order's detail: its number, the bus's tags, the station boarded at opened on the map
        Bundle id = new Bundle();
        id.putString("id", Store.str(order, "id"));
        OrderDetailActivity detail = open("/bus/order/detail", id, OrderDetailActivity.class);
        Screens.shows(detail, Store.str(order, "order_no"));
        assertTrue(Screens.texts(detail).contains("可退票"));
        Screens.click(detail, "花园街");
        MapActivity map = Screens.next(detail, MapActivity.class);
        Marker place = (Marker) ((MapView) map.findViewById(com.map.R.id.bmapView)).getMap().getOverlays().get(0);
        assertEquals(30.185, place.getPosition().latitude, 1e-6);
    }

    /** Job 3: the bus orders by status, an order's detail and its refund, a finished order deleted. */
    @Test
    public void busOrdersDetailRefundAndDelete() {
        OrderListActivity list = open("/bus/order/list", new Bundle(), OrderListActivity.class);
        Screens.shows(list, "B101");
        String shown = Screens.texts(list);
        assertTrue(shown.contains("待出行") && shown.contains("北湖站-南湾站") && shown.contains("¥30.0"));
        assertTrue(shown.contains("B201") && shown.contains("已完成") && shown.contains("待支付"));

        // the detail of the order to ride, refunded
        Screens.click(list, "B101");
        OrderDetailActivity detail = Screens.next(list, OrderDetailActivity.class);
        Screens.shows(detail, "13800000100");
        assertTrue(Screens.texts(detail).contains("北湖站"));
        detail.findViewById(R.id.bus_tvRefund).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains("退款并取消订单？"));
        ask.findViewById(com.talrolor.library.R.id.sure).performClick();
        Screens.until("the refund asked", () -> Store.num(store.get("bus_orders", "501"), "status", 0) == 5);
        Screens.shows(list, "退款中");

        // a finished order cannot be refunded but is deleted from the list
        Screens.click(list, "删除订单");
        ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure).performClick();
        Screens.until("the order deleted", () -> store.get("bus_orders", "502") == null);
        Screens.until("the delete answered", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // the refund shown is the refund price the backend sends: the whole fare asked for, then the part refunded
        // (a fee kept) once the refund is done
        assertTrue(Screens.texts(list).contains("退款金额：¥30\n"));
        store.set("bus_orders", "501", "status", 6);
        store.set("bus_orders", "501", "refund_price", "27");
        Screens.pull(Screens.first(list.getWindow().getDecorView(), SmartRefreshLayout.class), 400);
        Screens.shows(list, "已退款");
        assertTrue(Screens.texts(list).contains("退款金额：¥27\n"));
    }

    /** Job 2 (bus codes): a passenger's scan of the bus's code is saved with their identities and joins the bus's passenger list. */
    @Test
    public void passengersScanTheBusCode() {
        // the list's voice clips play on Robolectric's media player (half a second each)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Bundle code = new Bundle();
        code.putString("id", "1");
        code.putString("data", "浙A12345");
        ARouter.getInstance().build("/bus_service/user_list").with(code).navigation(RuntimeEnvironment.getApplication());
        Screens.until("the passenger list opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<PassengerListActivity> listed = Robolectric.buildActivity(PassengerListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PassengerListActivity passengers = listed.get();
        Screens.shows(passengers, "手机号：138****0101");

        // a code of another bus is refused
        Bundle wrong = new Bundle();
        wrong.putString("id", "1");
        wrong.putString("data", "浙A00000");
        Screens.shows(open("/bus_service/by_bus", wrong, ByBusActivity.class), "无效的乘车码");
        assertEquals(1, store.all("bus_passengers").size());

        // the signed-in user's scan, with their activated identities
        ByBusActivity scan = open("/bus_service/by_bus", code, ByBusActivity.class);
        Screens.shows(scan, "扫码成功");
        JsonObject saved = store.where("bus_passengers", "phone", "13800000100").get(0);
        assertTrue(saved.get("user_level").toString().contains("001001"));
        assertFalse(saved.get("user_level").toString().contains("003001"));
        Screens.shows(passengers, "手机号：138****0100");
        listed.destroy();
    }
}
