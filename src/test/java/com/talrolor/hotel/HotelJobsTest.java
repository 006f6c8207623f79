/*
 * Exercises the hotel screens end to end under BackendTestRunner: before each test an area and
 * user 100 are set, then each test opens its first screen through an ARouter route, works it by
 * text, view id or synthetic touch, and follows each started activity with Screens.next. The
 * shared Backend's Store is seeded or changed in place before or during a test and read back to
 * check the orders, comments and voucher states the app sent. Results between activities are
 * handed back by hand with receiveResult, timed screen work is moved on by idling the main Looper,
 * and private helpers find rows, pager pages and calendar days in the views.
 */
package com.talrolor.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrolor.calendarhotel.bean.DateInfo;
import com.talrolor.calendarhotel.uitls.HotelCalendarConstant;
import com.talrolor.calendarhotel.ui.HotelCalendarActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrolor.coupon.ui.offline.OfflineCouponResult;
import com.talrolor.coupon.ui.use.UseCouponListActivity;
import com.talrolor.hotel.list.HotelCouponListActivity;
import com.talrolor.hotel.scan.CouponScanResult;
import com.talrolor.hotel.ui.book.HotelBookActivity;
import com.talrolor.hotel.ui.city.CityListActivity;
import com.talrolor.hotel.ui.comment.HotelCommentActivity;
import com.talrolor.hotel.ui.order.detail.OrderDetailActivity;
import com.talrolor.hotel.ui.order.list.OrderListActivity;
import com.talrolor.hotel.ui.order.refund.OrderRefundActivity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.detail.facility.HotelFacilityActivity;
import com.talrolor.hotel.ui.detail.info.RoomInfoActivity;
import com.talrolor.hotel.ui.home.HotelHomeActivity;
import com.talrolor.hotel.ui.images.ShowBigImagesActivity;
import com.talrolor.hotel.ui.index.StayActivity;
import com.talrolor.hotel.ui.search.HotelSearchActivity;
import com.talrolor.hotel.use.HotelUseCouponListActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.weight.dialog.SaveImageDialog;
import com.talrolor.paytype.Screens;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The hotel part's jobs, each from where its user starts it. */
@RunWith(BackendTestRunner.class)
public class HotelJobsTest {

    /**
     * Rows here are what the backend serves and what the app writes; tests add and change them to
     * shape the backend's answers and read them back to check what was sent.
     */
    private final Store store = Backend.shared().store();

    /**
     * Runs before each test, so every route opens with area 1 chosen and user 100 signed in.
     */
    @Before
    public void signIn() {
        // the area picked on the home screen, and its user
        AppConfig.INSTANCE.updateArea(new AreaBean("1"));
        Screens.login("100");
    }

    static <T extends Activity> T open(String path, Class<T> screen) {
        return open(path, new Bundle(), screen);
    }

    static <T extends Activity> T open(String path, Bundle extras, Class<T> screen) {
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        // the route's interceptors run on ARouter's own thread
        Screens.until(path + " opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The wait only peeks at the start, leaving it for Screens.next to take; no source
        // activity is given, as the route was started from the application context.
        return Screens.next(null, screen);
    }

    @Test
    public void hotelListByCitySortedAndSearched() {
        HotelHomeActivity home = open("/hotel/list", HotelHomeActivity.class);
        // the first city (南湾东区) filters the list (its answer may follow a first, unfiltered one)
        Screens.until("the first city's hotels", () -> Screens.texts(home).contains("松林山居")
                && !Screens.texts(home).contains("海岸客栈"));
        String shown = Screens.texts(home);
        assertTrue(shown.contains("湖景酒店"));

        // another city
        Screens.shows(home, "南湾东区");
        // The city name on the list opens the city picker; choosing 南湾西区 swaps the list to that
        // city's hotels, which leave out 湖景酒店.
        Screens.click(home, "南湾东区");
        CityListActivity cities = Screens.next(home, CityListActivity.class);
        Screens.click(cities, "南湾西区");
        Screens.shows(home, "海岸客栈");
        assertFalse(Screens.texts(home).contains("湖景酒店"));

        // back to the first city, the cheapest first
        Screens.click(home, "南湾西区");
        // The city label now reads 南湾西区, so that is the text tapped to open the picker again.
        Screens.click(Screens.next(home, CityListActivity.class), "南湾东区");
        Screens.shows(home, "湖景酒店");
        Screens.click(home, "默认排序");
        // The sort choices open in a PopupWindow, taken as the latest one the application has
        // shown.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(sort.getContentView(), "价格最低");
        // Order is judged by where each name first appears in the screen's text: cheapest first
        // puts 松林山居 before 湖景酒店.
        Screens.until("the cheapest first", () -> Screens.texts(home).indexOf("松林山居") < Screens.texts(home).indexOf("湖景酒店"));

        // a search for a name; an empty search leaves the list as it is
        search(home, "松林");
        Screens.until("the found hotel alone", () -> !Screens.texts(home).contains("湖景酒店"));
        assertTrue(Screens.texts(home).contains("松林山居"));
        // Searching for nothing keeps the list as the first search left it, with the found hotel
        // alone.
        search(home, "");
        assertFalse(Screens.texts(home).contains("湖景酒店"));
    }

    @Test
    public void hotelDetailRoomsCommentsAboutImagesAndMap() {
        // the hotel's second picture a photo (media type 1, as the first one, is a video)
        store.get("hotels", "1").getAsJsonArray("carousel_imgs").get(1).getAsJsonObject().addProperty("media_type", 2);
        // The detail route takes the hotel id as a string extra.
        Bundle id = new Bundle();
        id.putString("id", "1");
        HotelDetailActivity detail = open("/hotel/detail", id, HotelDetailActivity.class);
        Screens.shows(detail, "家庭套房");
        String shown = Screens.texts(detail);
        assertTrue(shown.contains("湖景酒店"));
        assertTrue(shown.contains("南湾东区湖滨路1号"));
        assertTrue(shown.contains("湖景大床房"));
        assertTrue(shown.contains("含双早"));
        assertTrue(shown.contains("¥480/晚"));

        // a room's information
        detail.findViewById(R.id.ivBg).performClick();
        RoomInfoActivity room = Screens.next(detail, RoomInfoActivity.class);
        Screens.shows(room, "面朝南湾的湖景大床房");
        assertTrue(Screens.texts(room).contains("24小时热水"));

        // the pictures, full size
        Banner banner = detail.findViewById(R.id.backgroundImage);
        // Tapping the banner's first picture opens the full-size viewer with both carousel
        // entries, the video and the photo set above.
        Screens.first(banner, ImageView.class).performClick();
        ShowBigImagesActivity images = Screens.next(detail, ShowBigImagesActivity.class);
        assertEquals(2, ((List<?>) images.getIntent().getSerializableExtra(IntentBean.PICS)).size());
        // opened without saving allowed: a long press on the next picture offers none
        ViewPager pages = images.findViewById(R.id.vp);
        pages.setCurrentItem(1);
        // ViewPager children are not kept in page order, so every child is long-pressed to be sure
        // the one showing the second picture is among them.
        for (int i = 0; i < pages.getChildCount(); i++) pages.getChildAt(i).performLongClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SaveImageDialog);

        // comments, then the facilities of the about tab
        Screens.click(detail, "评价");
        Screens.shows(detail, "推窗就是湖，早餐丰富。");
        assertTrue(Screens.texts(detail).contains("隔音一般。"));
        Screens.click(detail, "简介");
        Screens.shows(detail, "室外泳池");
        Screens.click(detail, "更多");
        HotelFacilityActivity facilities = Screens.next(detail, HotelFacilityActivity.class);
        Screens.shows(facilities, "休闲设施");
        assertTrue(Screens.texts(facilities).contains("温泉"));

        // where it is, on the map
        Screens.click(detail, "查看位置");
        // As with a route, the map's start is awaited before it is taken; its extras carry the
        // hotel's latitude and the address the page shows.
        Screens.until("the map opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("39.8", map.getStringExtra("lat"));
        assertEquals("南湾东区湖滨路1号", map.getStringExtra("location"));
    }

    @Test
    public void aHotelsPagePulledDownShowsItAnew() {
        Bundle id = new Bundle();
        id.putString("id", "1");
        HotelDetailActivity detail = open("/hotel/detail", id, HotelDetailActivity.class);
        Screens.shows(detail, "含双早");
        // the hotel moves; the page pulled down from its top shows where it is now
        store.set("hotels", "1", "hotel_postion_desc", "南湾东区湖滨路2号");
        View page = detail.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Each row is an action and a y position, all at x 100 and one time: down at 100, a short
        // 50-pixel move, the long pull to 900, then up there to release it.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        Screens.shows(detail, "南湾东区湖滨路2号");
    }

    @Test
    public void priceCalendarStayNightsAndPricesFollow() {
        // One Calendar in the Asia/Shanghai zone gives both the stored price date (yyyy-MM-dd
        // through %tF) and the day tapped, so the two always name the same date.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        day.add(Calendar.DATE, 10);
        // a dearer day: the calendar shows each day's lowest package price
        for (String[] p : new String[][]{{"111", "680"}, {"112", "620"}}) {
            // Both of the hotel's packages cost more on that day; the calendar cell shows the
            // lower, ¥620, while other days show ¥420.
            store.add("hotel_day_prices", "{\"combo_id\":\"" + p[0] + "\",\"date\":\"" + String.format(Locale.CHINA, "%tF", day) + "\",\"price\":\"" + p[1] + "\"}");
        }
        Bundle id = new Bundle();
        id.putString("id", "1");
        HotelDetailActivity detail = open("/hotel/detail", id, HotelDetailActivity.class);
        Screens.shows(detail, "含双早");
        detail.findViewById(R.id.date).performClick();
        HotelCalendarActivity calendar = Screens.next(detail, HotelCalendarActivity.class);
        Screens.shows(calendar, "¥620");
        assertTrue(Screens.texts(calendar).contains("¥420"));

        // a new check-in; a check-out more than 30 nights on is refused; two nights
        pick(calendar, day);
        // With check-in ten days ahead, adding 40 makes a 40-night stay, past the 30-night limit,
        // so the pick is refused with a toast and the check-in stays chosen.
        day.add(Calendar.DATE, 40);
        pick(calendar, day);
        assertEquals("最多可预订30天", ShadowToast.getTextOfLatestToast());
        // Going back 38 days lands 12 days ahead: two nights after check-in, which completes the
        // stay and closes the calendar.
        day.add(Calendar.DATE, -38);
        pick(calendar, day);
        Screens.until("the dates going back", calendar::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself, so the calendar's
        // result Intent is given to the detail page here, with result code 0.
        shadowOf(detail).receiveResult(calendar.getIntent(), 0, shadowOf(calendar).getResultIntent());
        // The averages fit a dear first night and a plain second: (680 + 480) / 2 = 580 for one
        // package and (620 + 420) / 2 = 520 for the other.
        Screens.shows(detail, "均¥580/晚");
        assertTrue(Screens.texts(detail).contains(" 共2晚"));
        assertTrue(Screens.texts(detail).contains("均¥520/晚"));
    }

    /** A stay still held from an earlier day, begun before the months the calendar shows: it opens with no day marked, and a new stay is picked. */
    @Test
    @SuppressWarnings("unchecked")
    public void priceCalendarOpensOnAStayBegunBeforeItsMonths() {
        // The held stay lives in static fields that other tests also see, so their values are kept
        // here and put back in the finally block whatever happens.
        String heldStart = HotelCalendarConstant.STARTTIME, heldEnd = HotelCalendarConstant.ENDTTIME;
        try {
            // Setting the first of this month and stepping back a day gives last month's last day;
            // one more day back gives the day before, so the first stay lies wholly in last month.
            Calendar lastMonth = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            lastMonth.set(Calendar.DAY_OF_MONTH, 1);
            lastMonth.add(Calendar.DATE, -1);
            Calendar before = (Calendar) lastMonth.clone();
            before.add(Calendar.DATE, -1);
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            day.add(Calendar.DATE, 1);
            // a stay wholly in last month, then one from last month's last day to tomorrow
            String[][] stays = {{String.format(Locale.CHINA, "%tF", before), String.format(Locale.CHINA, "%tF", lastMonth)},
                    {String.format(Locale.CHINA, "%tF", lastMonth), String.format(Locale.CHINA, "%tF", day)}};
            HotelDetailActivity detail = null;
            HotelCalendarActivity calendar = null;
            // Each stay is planted before its own detail page opens, so the calendar reads it when
            // it starts; the last pass leaves detail and calendar set for the picks below.
            for (String[] stay : stays) {
                HotelCalendarConstant.STARTTIME = stay[0];
                HotelCalendarConstant.ENDTTIME = stay[1];
                Bundle id = new Bundle();
                id.putString("id", "1");
                detail = open("/hotel/detail", id, HotelDetailActivity.class);
                Screens.shows(detail, "含双早");
                detail.findViewById(R.id.date).performClick();
                calendar = Screens.next(detail, HotelCalendarActivity.class);
                Screens.shows(calendar, "今天");
                for (DateInfo month : ((BaseQuickAdapter<DateInfo, ?>) ((RecyclerView) calendar.findViewById(R.id.hotel_recycler)).getAdapter()).getData()) {
                    // Every day cell of every month must have status 0, none marked; the stay's
                    // start date is the failure message, telling which stay failed.
                    for (int d = 0; d < month.getList().size(); d++) assertEquals(stay[0], 0, month.getList().get(d).getStatus());
                }
            }
            // Tomorrow plus one is two days ahead for check-in, and two more is check-out: two
            // nights, picked on the calendar the second stay opened.
            day.add(Calendar.DATE, 1);
            pick(calendar, day);
            day.add(Calendar.DATE, 2);
            pick(calendar, day);
            Screens.until("the dates going back", calendar::isFinishing);
            shadowOf(detail).receiveResult(calendar.getIntent(), 0, shadowOf(calendar).getResultIntent());
            Screens.shows(detail, " 共2晚");
        } finally {
            HotelCalendarConstant.STARTTIME = heldStart;
            HotelCalendarConstant.ENDTTIME = heldEnd;
        }
    }

    @Test
    public void bookTwoRoomsWithACouponThenPay() {
        Bundle id = new Bundle();
        id.putString("id", "1");
        HotelDetailActivity detail = open("/hotel/detail", id, HotelDetailActivity.class);
        Screens.shows(detail, "含双早");
        Screens.click(detail, "预订");
        HotelBookActivity book = Screens.next(detail, HotelBookActivity.class);
        Screens.shows(book, "房间1");
        assertTrue(Screens.texts(book).contains("¥480"));

        // a second room, priced again
        book.findViewById(R.id.ivAdd).performClick();
        Screens.shows(book, "房间2");
        // A second room doubles the price: 2 × 480 = 960.
        Screens.shows(book, "¥960");

        // a guest name left out is refused
        guest(book, 0, "林湖");
        Screens.click(book, "去支付");
        // Only room 1 has a guest, so paying is refused with a toast and no order is placed: combo
        // 111 still has just its one earlier order.
        assertEquals("请填写入住人姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(store.where("hotel_orders", "room_combo_id", "111").size() == 1);
        guest(book, 1, "林小溪");

        // the 8.5 discount coupon: 960 less 144
        book.findViewById(R.id.tvCanUse).performClick();
        UseCouponListActivity coupons = Screens.next(book, UseCouponListActivity.class);
        Screens.shows(coupons, "酒店8.5折券");
        // The coupon's row is found by climbing from its name to the first ancestor that holds a
        // checkbox; these ids come from the coupon module's R.
        View row = Screens.withText(coupons.getWindow().getDecorView(), "酒店8.5折券");
        while (row.findViewById(com.talrolor.coupon.R.id.checkbox) == null) row = (View) row.getParent();
        row.findViewById(com.talrolor.coupon.R.id.checkbox).performClick();
        // The confirm button finishes the coupon list, and its result is handed back by hand with
        // RESULT_OK.
        coupons.findViewById(com.talrolor.coupon.R.id.button).performClick();
        shadowOf(book).receiveResult(coupons.getIntent(), Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // An 8.5 discount on 960 takes off 144: 960 × 0.85 = 816.
        Screens.shows(book, "¥816");

        // the order goes to the backend, then to payment
        Screens.click(book, "去支付");
        Screens.until("the order placed", () -> store.where("hotel_orders", "room_combo_id", "111").size() == 2);
        // The new order is the second row for combo 111, after the one already there.
        JsonObject order = store.where("hotel_orders", "room_combo_id", "111").get(1);
        assertEquals(816, Store.num(order, "amount", 0), 0.001);
        // Guest names are sent in room order; status 1 is how a placed order awaiting payment is
        // stored.
        assertEquals("[\"林湖\",\"林小溪\"]", order.get("members").toString());
        assertEquals(1, Store.num(order, "status", 0), 0);
        Screens.until("the pay screen", () -> shadowOf(book).peekNextStartedActivity() != null);
        // The pay screen gets a PayIntentBean in the data extra, carrying the discounted 816.
        PayIntentBean pay = (PayIntentBean) shadowOf(book).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(816, pay.getPay_amount(), 0.001);
    }

    @Test
    public void aHotelPaidOnItsOwnPageAndTheBookingsCouponNote() {
        // The note's title and text come from this backend setting; the dialog is awaited until
        // that text is in it.
        store.setting("hotel_coupon_instructions", JsonParser.parseString("{\"use_coupon_title\":\"山居优惠说明\",\"use_coupon_content\":\"房券与优惠券不可同用\"}"));
        Bundle id = new Bundle();
        id.putString("id", "2");
        HotelDetailActivity detail = open("/hotel/detail", id, HotelDetailActivity.class);
        Screens.shows(detail, "山景双床房");
        Screens.click(detail, "预订");
        HotelBookActivity book = Screens.next(detail, HotelBookActivity.class);
        Screens.shows(book, "房间1");
        book.findViewById(R.id.ivQuestion).performClick();
        Screens.until("the coupon note", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("房券与优惠券不可同用"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("山居优惠说明"));
        ShadowDialog.getLatestDialog().dismiss();

        // 松林山居 takes its payment on its own page: the order placed goes there, and so does its detail's pay button
        guest(book, 0, "林湖");
        Screens.click(book, "去支付");
        // The placed order is found as hotel 2's order with status 1; its id is what goes on the
        // pay page's address.
        Screens.until("the order placed", () -> !store.find("hotel_orders", o -> "2".equals(Store.str(o, "hotel_id")) && Store.num(o, "status", 0) == 1).isEmpty());
        String order = Store.str(store.find("hotel_orders", o -> "2".equals(Store.str(o, "hotel_id")) && Store.num(o, "status", 0) == 1).get(0), "id");
        // This hotel's own pay address, payH5, with the order id added as order_id, is what the
        // pay web screen must load, both after booking and from the unpaid order's detail.
        String page = Store.str(store.get("hotels", "2"), "payH5") + "?order_id=" + order;
        assertEquals(page, shadowOf(Screens.next(book, PaySelectWebActivity.class).webView).getLastLoadedUrl());
        Bundle no = new Bundle();
        no.putString(IntentBean.ORDER_ID, order);
        OrderDetailActivity unpaid = open("/hotel/order/detail_new", no, OrderDetailActivity.class);
        Screens.shows(unpaid, "去支付");
        Screens.click(unpaid, "去支付");
        assertEquals(page, shadowOf(Screens.next(unpaid, PaySelectWebActivity.class).webView).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-hdpi")//a tablet: the remark fields start on the screen and go on below it
    public void aBookingOnATabletSendsTheRemarksTyped() {
        // Five more remarks, none required, are added for hotel 1 beside 到店时间 (r1), so on the
        // tablet some rows lie below the screen.
        for (String[] r : new String[][]{{"r2", "发票抬头"}, {"r3", "接站航班"}, {"r4", "同行儿童"}, {"r5", "携带宠物"}, {"r6", "特殊要求"}}) {
            store.add("hotel_order_remarks", "{\"hotel_id\":\"1\",\"id\":\"" + r[0] + "\",\"title\":\"" + r[1] + "\",\"isRequired\":0}");
        }
        Bundle id = new Bundle();
        id.putString("id", "1");
        HotelDetailActivity detail = open("/hotel/detail", id, HotelDetailActivity.class);
        Screens.shows(detail, "含双早");
        Screens.click(detail, "预订");
        HotelBookActivity book = Screens.next(detail, HotelBookActivity.class);
        Screens.shows(book, "到店时间");
        guest(book, 0, "林湖");
        // Only the first remark row, 到店时间, gets a value typed.
        RecyclerView remarks = book.findViewById(R.id.recyclerViewCollection);
        ((EditText) remarks.getChildAt(0).findViewById(R.id.etInput)).setText("15:00");

        // the order is placed with the one remark typed; the others are left empty
        Screens.click(book, "去支付");
        Screens.until("the order placed", () -> store.where("hotel_orders", "room_combo_id", "111").size() == 2);
        JsonObject order = store.where("hotel_orders", "room_combo_id", "111").get(1);
        // The remarks sent hold only r1 with its input; the untyped ones are left out.
        assertEquals("[{\"id\":\"r1\",\"title\":\"到店时间\",\"input\":\"15:00\"}]", order.get("order_remark").toString());
    }

    @Test
    public void aRoomVoucherUsedAtItsHotelAndOneNotYetEffective() throws InterruptedException {
        // A year ahead in milliseconds: 365 × 24 × 3600 × 1000 = 31,536,000,000, past the int
        // range, so the 365L keeps the product a long.
        long year = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        // The two vouchers of hotel 2 differ in voucherStatus: 2 for the one usable now, 1 for the
        // one not yet in force.
        for (String[] v : new String[][]{{"v9", "山居周末房券", "2"}, {"v10", "山居春季房券", "1"}}) {
            store.add("room_vouchers", "{\"voucherId\":\"" + v[0] + "\",\"id\":\"" + v[0] + "\",\"user_id\":\"100\",\"templateName\":\"" + v[1]
                    + "\",\"hotelId\":\"2\",\"voucherStatus\":" + v[2] + ",\"validTime\":" + year + ",\"validDateTimeStr\":\"一年内有效\",\"canShare\":0,\"canRevokeShare\":0}");
        }
        HotelCouponListActivity list = open("/coupon/hotel/list", HotelCouponListActivity.class);
        Screens.shows(list, "山居春季房券");
        View usable = voucher(list, "山居周末房券"), notYet = voucher(list, "山居春季房券");
        // The usable voucher shows its online button; the other shows a disabled button in its
        // place.
        assertEquals(View.VISIBLE, usable.findViewById(com.talrolor.coupon.R.id.buttonOnline).getVisibility());
        assertEquals(View.GONE, notYet.findViewById(com.talrolor.coupon.R.id.buttonOnline).getVisibility());
        assertEquals(View.VISIBLE, notYet.findViewById(com.talrolor.coupon.R.id.buttonEnabled).getVisibility());

        // used online: its hotel opens
        Screens.tapGuard(); // the routes drop a second tap within half a second
        usable.findViewById(com.talrolor.coupon.R.id.buttonOnline).performClick();
        // Using it online opens hotel 2's detail page, 松林山居.
        Screens.shows(Screens.next(list, HotelDetailActivity.class), "松林山居");

        // used at the hotel: its code shown until the hotel scans it (its logo pulses while it shows: frames follow the
        // looper's clock, which Robolectric would otherwise move on at each frame, never idle)
        ShadowChoreographer.setPaused(true);
        usable.findViewById(com.talrolor.coupon.R.id.buttonOffline).performClick();
        // The code dialog is awaited until its QR image is set, which comes from the backend's
        // answer.
        Screens.until("the voucher's code", () -> ShadowDialog.getLatestDialog() instanceof com.talrolor.hotel.scan.CouponScanDialog
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imageView)).getDrawable() != null);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("山居周末房券"));
        // Marking the voucher used (status 3) is what the dialog's polls take as the scan.
        store.set("room_vouchers", "v9", "voucherStatus", 3);
        // several polls answer before the screen takes them in: the result opens once
        Thread.sleep(2500);
        // The result screen is taken once the real sleep has let several polls answer; the dialog
        // is closed, and after two more seconds of the main Looper no second result has started.
        Screens.next(list, CouponScanResult.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anOrdersCouponShownThenScanned() throws InterruptedException {
        Bundle no = new Bundle();
        no.putString(IntentBean.ORDER_ID, "5001");
        OrderDetailActivity detail = open("/hotel/order/detail_new", no, OrderDetailActivity.class);
        Screens.shows(detail, "快速出站券");
        ShadowChoreographer.setPaused(true); // its logo pulses while it shows
        Screens.click(detail, "去使用");
        // The code dialog shows at once on 去使用, its QR image already set, so no wait is needed
        // here.
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(code.getWindow().getDecorView()).contains("快速出站券"));
        assertTrue(((ImageView) code.findViewById(R.id.imageView)).getDrawable() != null);
        // scanned where it is used, several polls answering before the screen takes them in: the result opens once
        store.set("coupons", "c6", "state", 2);
        // The sleep is in real time, letting several polls answer with the coupon's state 2 before
        // the result is taken and checked to open only once.
        Thread.sleep(2500);
        Screens.next(detail, OfflineCouponResult.class);
        assertFalse(code.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void roomVouchersPayForEveryRoomNightOfABooking() {
        // a voucher of one's own for 湖景酒店, the seed's other one there used up
        store.set("room_vouchers", "v1", "voucherStatus", 3);
        store.add("room_vouchers", "{\"voucherId\":\"v9\",\"id\":\"v9\",\"user_id\":\"100\",\"templateName\":\"湖景周末房券\",\"hotelId\":\"1\","
                + "\"voucherStatus\":2,\"validTime\":" + (System.currentTimeMillis() + 365L * 24 * 3600 * 1000) + ",\"validDateTimeStr\":\"一年内有效\"}");
        Bundle id = new Bundle();
        id.putString("id", "1");
        HotelDetailActivity detail = open("/hotel/detail", id, HotelDetailActivity.class);
        Screens.shows(detail, "含双早");
        Screens.click(detail, "预订");
        HotelBookActivity book = Screens.next(detail, HotelBookActivity.class);
        Screens.shows(book, "房间1");

        // two rooms need two vouchers; one room, one
        book.findViewById(R.id.ivAdd).performClick();
        // Two rooms need two vouchers, one per room-night, while one is held, so a shortage
        // message shows; removing the room makes the voucher choice available.
        Screens.shows(book, "可用房券数量不足抵扣当前订单间夜数");
        book.findViewById(R.id.ivCut).performClick();
        Screens.until("the voucher usable", () -> book.findViewById(R.id.tvCanUseHotel).isShown());
        book.findViewById(R.id.tvCanUseHotel).performClick();
        HotelUseCouponListActivity vouchers = Screens.next(book, HotelUseCouponListActivity.class);
        Screens.shows(vouchers, "湖景周末房券");
        View row = Screens.withText(vouchers.getWindow().getDecorView(), "湖景周末房券");
        while (row.findViewById(com.talrolor.coupon.R.id.checkbox) == null) row = (View) row.getParent();
        row.findViewById(com.talrolor.coupon.R.id.checkbox).performClick();
        vouchers.findViewById(com.talrolor.coupon.R.id.button).performClick();
        Screens.until("the vouchers going back", vouchers::isFinishing);
        shadowOf(book).receiveResult(vouchers.getIntent(), Activity.RESULT_OK, shadowOf(vouchers).getResultIntent());
        Screens.shows(book, "已选1张");
        // The voucher covers the single room-night, so nothing is left to pay.
        assertEquals("¥0", ((TextView) book.findViewById(R.id.tvPrice)).getText().toString());

        // the booking uses it up; with nothing to pay, the pay list ends at once and the order is paid as placed
        guest(book, 0, "林湖");
        Screens.click(book, "去支付");
        // With an amount of 0 the pay-type list gives way at once to the pay status screen.
        PayStatusActivity status = Screens.next(Screens.next(book, PayTypeListActivity.class), PayStatusActivity.class);
        Screens.shows(status, "支付成功");
        Screens.until("the voucher used", () -> Store.num(store.get("room_vouchers", "v9"), "voucherStatus", 0) == 3);
        // The order is found by its userVoucherIds, which must be exactly the list holding v9.
        JsonObject order = store.find("hotel_orders", o -> "[\"v9\"]".equals(String.valueOf(o.get("userVoucherIds")))).get(0);
        assertEquals(0, Store.num(order, "amount", -1), 0.001);
        Screens.click(status, "查看订单");
        OrderDetailActivity paid = Screens.next(status, OrderDetailActivity.class);
        Screens.shows(paid, "待入住");
        // The paid order shows none of the unpaid states: no waiting for payment, no pay button,
        // no time left to pay.
        for (String unpaid : new String[]{"待支付", "去支付", "剩余支付时间"}) assertFalse(Screens.texts(paid).contains(unpaid));
    }

    @Test
    public void ordersByStatusDetailCancelAndRefund() {
        // an order just placed, not paid yet
        store.add("hotel_orders", "{\"id\":\"5010\",\"user_id\":\"100\",\"hotel_id\":\"3\",\"room_id\":\"31\",\"status\":1,"
                + "\"room_name\":\"海景房\",\"combo_name\":\"无早\",\"arrival_date\":\"2027-03-01\",\"departure_date\":\"2027-03-02\","
                + "\"booking_days\":1,\"booking_room_num\":1,\"total_price\":\"260\",\"amount\":260,\"wait_payment_time\":15,"
                + "\"order_created_at\":\"" + String.format(Locale.CHINA, "%tF %<tT", Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))) + "\","
                + "\"members\":[\"林湖\"],\"prices\":[{\"date\":\"2027-03-01\",\"price\":\"260\"}],\"userVoucherIds\":[\"v3\"]}");
        OrderListActivity list = open("/hotel/order/list", OrderListActivity.class);
        // The default tab lists every order: the new 海岸客栈 one along with the 湖景酒店 and 松林山居 ones.
        Screens.shows(list, "海岸客栈");
        String shown = page(list);
        assertTrue(shown.contains("湖景酒店"));
        assertTrue(shown.contains("松林山居"));
        Screens.click(list, "待评价");
        // The to-review tab keeps the stayed 松林山居 order and drops the 湖景酒店 one.
        Screens.until("the stayed orders", () -> page(list).contains("松林山居") && !page(list).contains("湖景酒店"));

        // the unpaid one: its detail, cancelled
        Screens.click(list, "待支付");
        Screens.until("the unpaid orders", () -> page(list).contains("海岸客栈"));
        Screens.click(list, "海岸客栈");
        OrderDetailActivity detail = Screens.next(list, OrderDetailActivity.class);
        Screens.shows(detail, "去支付");
        Screens.click(detail, "取消");
        // The cancel must be confirmed in a dialog before it is sent.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.shows(detail, "已取消");
        // Status 4 is how the cancelled order is stored, and voucher v3 goes back to status 2,
        // usable again.
        assertEquals(4, Store.num(store.get("hotel_orders", "5010"), "status", 0), 0);
        // the room voucher it was booked with is given back
        assertEquals(2, Store.num(store.get("room_vouchers", "v3"), "voucherStatus", 0), 0);

        // the paid one: a refund needs a reason
        Screens.click(list, "待入住");
        // The to-stay tab holds the paid 湖景酒店 order, 5001, whose status the refund changes below.
        Screens.until("the paid orders", () -> page(list).contains("湖景酒店"));
        Screens.click(list, "湖景酒店");
        OrderDetailActivity paid = Screens.next(list, OrderDetailActivity.class);
        Screens.shows(paid, "待入住");
        // the refund rules of the room booked
        assertEquals(Store.str(store.get("hotel_rooms", "11"), "hotel_refund_url"),
                shadowOf((WebView) paid.findViewById(R.id.webViewRefund)).getLastLoadedUrl());
        Screens.click(paid, "取消");
        OrderRefundActivity refund = Screens.next(paid, OrderRefundActivity.class);
        Screens.shows(refund, "行程有变");
        // Submitting with no reason ticked is refused with a toast; the reason is then ticked
        // through the checkbox found in its text's parent.
        refund.findViewById(R.id.tvButton).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        ((View) Screens.withText(refund.getWindow().getDecorView(), "行程有变").getParent()).findViewById(R.id.checkBox).performClick();
        refund.findViewById(R.id.tvButton).performClick();
        // Status 6 is stored once the refund is asked, with the chosen reason kept as a list of
        // code, value and checked flag.
        Screens.until("the refund asked", () -> Store.num(store.get("hotel_orders", "5001"), "status", 0) == 6);
        assertEquals("[{\"code\":\"1\",\"value\":\"行程有变\",\"isCheck\":true}]", store.get("hotel_orders", "5001").get("refund_reason").toString());
    }

    @Test
    public void anUnpaidOrderPastItsPayTimeIsListedCancelled() {
        Calendar placed = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // Order 5011 was placed two hours back, which the list takes as past its time to pay.
        placed.add(Calendar.HOUR_OF_DAY, -2);
        store.add("hotel_orders", "{\"id\":\"5011\",\"user_id\":\"100\",\"hotel_id\":\"3\",\"room_id\":\"31\",\"status\":1,"
                + "\"room_name\":\"海景房\",\"combo_name\":\"无早\",\"arrival_date\":\"2027-03-01\",\"departure_date\":\"2027-03-02\","
                + "\"booking_days\":1,\"booking_room_num\":1,\"total_price\":\"260\",\"amount\":260,\"wait_payment_time\":15,"
                + "\"order_created_at\":\"" + String.format(Locale.CHINA, "%tF %<tT", placed) + "\",\"members\":[\"林湖\"],"
                + "\"prices\":[{\"date\":\"2027-03-01\",\"price\":\"260\"}]}");
        OrderListActivity list = open("/hotel/order/list", OrderListActivity.class);
        Screens.until("the orders", () -> page(list).contains("海岸客栈"));
        // the tab's loading state comes and goes on the app's own 100 ms delay (LoadStateUtils)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // its time to pay is over: shown cancelled, not waiting to be paid
        assertTrue(page(list).contains("已取消"));
        assertFalse(page(list).contains("待支付"));
    }

    @Test
    public void commentOnAStayedOrder() {
        Bundle id = new Bundle();
        // This older detail route takes the order id as an int, not a string.
        id.putInt("id", 5002);
        com.talrolor.hotel.ui.order.old.OrderDetailActivity detail = open("/hotel/order/detail", id, com.talrolor.hotel.ui.order.old.OrderDetailActivity.class);
        Screens.shows(detail, "前往评价");
        Screens.click(detail, "前往评价");
        HotelCommentActivity comment = Screens.next(detail, HotelCommentActivity.class);
        Screens.shows(comment, "卫生");

        // every item needs its stars
        Screens.click(comment, "提交评价");
        assertEquals("您还没为星级打分", ShadowToast.getTextOfLatestToast());
        RecyclerView items = comment.findViewById(R.id.commentRecycler);
        for (int i = 0; i < items.getChildCount(); i++) {
            View stars = items.getChildAt(i).findViewById(R.id.ratingBar);
            // A single up event one pixel inside each bar's right edge sets it to its top rating,
            // which the stored comment_score of 5.0 confirms for every item.
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        }
        ((EditText) comment.findViewById(R.id.comment)).setText("山里很安静");
        Screens.click(comment, "提交评价");
        Screens.until("the comment stored", () -> !store.where("comments", "order_id", "5002").isEmpty());
        JsonObject stored = store.where("comments", "order_id", "5002").get(0);
        // The comment is stored against target 2, with the typed text and full marks.
        assertEquals("2", Store.str(stored, "target_id"));
        assertEquals("山里很安静", Store.str(stored, "content"));
        assertEquals("5.0", Store.str(stored, "comment_score"));
    }

    @Test
    public void theStayPageOpensOtherSitesOutsideTheApp() {
        // the home menu's stay entry opens its page
        String page = Backend.shared().url() + "/h5/house/1";
        Bundle data = new Bundle();
        data.putString("data", page);
        StayActivity stay = open("/hotel/stay", data, StayActivity.class);
        Screens.until("the stay page", () -> stay.findViewById(R.id.webView) != null);
        WebView web = stay.findViewById(R.id.webView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // a link to another site goes to the system's browser, not into the page that has the app's bridge
        String other = "https://elsewhere.example/offer";
        // Returning true keeps the web view on its page; the address is instead sent out as a VIEW
        // intent for the system to open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(other, browse.getDataString());

        // a link to another of the app's pages still opens in it
        String house = Backend.shared().url() + "/h5/house/2";
        // An address on the backend's own host is not sent out: the web view loads it itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, house);
        assertEquals(house, shadowOf(web).getLastLoadedUrl());
    }

    /** The texts of the order list's page shown. */
    private static String page(OrderListActivity list) {
        ViewPager pager = list.findViewById(R.id.order_viewPager);
        // The screen's texts are gathered and dropped, the call kept only for its effect on the
        // screen before child positions are read.
        Screens.texts(list);
        // Pager children are not kept in page order, so the page shown is the child whose left
        // edge equals the pager's scroll position; if none lines up, an empty string is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return Screens.texts(pager.getChildAt(i));
        }
        return "";
    }

    /** A voucher's row of the voucher list. */
    private static View voucher(HotelCouponListActivity list, String name) {
        // Climbs from the voucher's name to the first ancestor that holds an online button, taken
        // as that voucher's row.
        View row = Screens.withText(list.getWindow().getDecorView(), name);
        while (row.findViewById(com.talrolor.coupon.R.id.buttonOnline) == null) row = (View) row.getParent();
        return row;
    }

    /** Types a guest's name into a room's row of the booking form. */
    private static void guest(HotelBookActivity book, int room, String name) {
        RecyclerView rows = book.findViewById(R.id.recyclerViewInput);
        // As in page, the texts are gathered only for the call's effect before the row's holder is
        // looked up; room counts from 0, and findViewHolderForLayoutPosition finds only rows that
        // are laid out.
        Screens.texts(book);
        ((EditText) rows.findViewHolderForLayoutPosition(room).itemView.findViewById(R.id.etInput)).setText(name);
    }

    /** Taps the day's cell in the calendar's month. */
    @SuppressWarnings("unchecked")
    private static void pick(HotelCalendarActivity calendar, Calendar day) {
        // The date is built as year-month-day, with Calendar's 0-based month raised by one and no
        // zero padding, to be compared with each day cell's getDate().
        String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        RecyclerView months = calendar.findViewById(R.id.hotel_recycler);
        List<DateInfo> data = ((BaseQuickAdapter<DateInfo, ?>) months.getAdapter()).getData();
        for (int m = 0; m < data.size(); m++) {
            for (int d = 0; d < data.get(m).getList().size(); d++) {
                if (date.equals(data.get(m).getList().get(d).getDate())) {
                    // Scrolling to the month, then gathering the texts, lets its view holder exist
                    // before it is looked up, since a RecyclerView keeps holders only for laid-out
                    // rows.
                    months.scrollToPosition(m);
                    Screens.texts(calendar);
                    RecyclerView days = months.findViewHolderForAdapterPosition(m).itemView.findViewById(R.id.rv_date);
                    days.findViewHolderForAdapterPosition(d).itemView.performClick();
                    // The main Looper is idled so the tap's effects, such as a refusal toast, have
                    // happened by the time pick returns.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // A day outside every month shown fails the test, naming the date sought.
        throw new AssertionError("no day " + date);
    }


    /** Types the word into the search screen the list opens and searches, as the keyboard's search key does. */
    private static void search(HotelHomeActivity home, String word) {
        // The list's search field opens a search screen of its own, where the word is typed.
        home.findViewById(R.id.search_edit).performClick();
        HotelSearchActivity search = Screens.next(home, HotelSearchActivity.class);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.requestFocus();
        // The shadow is told which view has focus, so code asking the search screen for its
        // focused view gets the field.
        shadowOf(search).setCurrentFocus(edit);
        edit.setText(word);
        // The search key's editor action submits the word and finishes the screen, even when the
        // word is empty.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        // The finished search screen's result is not passed back on its own under Robolectric, so
        // it is handed to the list here, with result code 0.
        shadowOf(home).receiveResult(search.getIntent(), 0, shadowOf(search).getResultIntent());
    }
}
