/*
 * Runs the restaurant part's booking and order flows from their routes under Robolectric. Each
 * flow is checked against the backend's reserve_orders and comments tables and the screens' text.
 * Before every test, JobSteps.login signs in. A test then opens a screen by route with a Bundle of
 * extras and moves on through started intents, activity results handed back by hand, and confirm
 * dialogs. restaurant builds those extras, orderTab opens the order list at one status tab, and
 * booked finds the reservation a test has just made. Requests finish asynchronously, so checks
 * wait on text or on the store through waitForText and waitUntil.
 */
package com.talrolor.restaurant;

import static com.talrolor.restaurant.JobSteps.confirm;
import static com.talrolor.restaurant.JobSteps.nextStarted;
import static com.talrolor.restaurant.JobSteps.open;
import static com.talrolor.restaurant.JobSteps.start;
import static com.talrolor.restaurant.JobSteps.startNext;
import static com.talrolor.restaurant.JobSteps.tapRow;
import static com.talrolor.restaurant.JobSteps.texts;
import static com.talrolor.restaurant.JobSteps.waitForText;
import static com.talrolor.restaurant.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.restaurant.weight.calendar.DatePickerController;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 and 2 of the part: reserving a table, and the restaurant orders (list by status, detail,
 * cancel, after-sale, comment), run from their routes against the backend stand-in.
 */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "h1000dp")//a tall phone: the order detail's lists get room below its fields
public class RestaurantJobsTest {
    /**
     * The backend's store, read by the checks and written directly when a test needs an extra
     * order.
     */
    private final Store store = Backend.shared().store();

    @Before
    public void login() {
        JobSteps.login();
    }

    /**
     * The reservation screen reads the venue id under "id" and the restaurant under
     * "RESTAURANTS_ID".
     */
    private static Bundle restaurant(int venueId, int restaurantId) {
        Bundle b = new Bundle();
        b.putInt("id", venueId);
        b.putInt("RESTAURANTS_ID", restaurantId);
        return b;
    }

    /** Job 1: party size, a day in the calendar, a time, verify and submit; the table is then in the restaurant orders. */
    @Test
    public void reserveTable() {
        Activity booking = open("/restaurants/reservation", restaurant(7, 31));
        // The defaults, two people and the time section, must be shown before the screen is
        // changed.
        waitForText(booking, "2人就餐");
        waitForText(booking, "可预订时间");

        // three people: the wheel dragged one step
        booking.findViewById(R.id.numberLayout).performClick();
        // The party-size picker opens as a popup; getLatestPopupWindow returns the one the click
        // opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = pop.getContentView().findViewById(R.id.wheel_view);
        // The drag is 40 dp in pixels. At density 2 that is 80, so the finger goes from y 200 to y
        // 120 and the wheel moves one item.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t and are 10 ms apart, so the wheel handles them
        // as one drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200 - step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 200 - step, 0));
        pop.getContentView().findViewById(R.id.complete).performClick();
        waitForText(booking, "3人就餐");

        // a day in the calendar, ten days on
        booking.findViewById(R.id.dateLayout).performClick();
        // The calendar is started for result. The test starts it itself and later hands its result
        // back to the booking screen.
        Intent toCalendar = nextStarted();
        Activity calendar = start(toCalendar);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        // The date is in the format reservations are stored with, so booked can match it later.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        if (date.equals("2026-12-31")) {
            day.add(Calendar.DAY_OF_MONTH, 1);//the restaurant is closed that day
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        }
        ((DatePickerController) calendar).onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The selection above gets Calendar's zero-based month unchanged; the button then closes
        // the calendar with its result set.
        calendar.findViewById(R.id.button).performClick();
        assertTrue(calendar.isFinishing());
        // Robolectric delivers no result on its own, so the calendar's code and intent are passed
        // to the booking screen against the calendar's intent.
        shadowOf(booking).receiveResult(toCalendar, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // The booking screen shows the day as year, 年, month, 月, day and 日, with zero-padded month
        // and day.
        String shown = new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA).format(day.getTime()) + "日";
        waitForText(booking, shown);
        waitForText(booking, "17:00-20:00");
        // The slots load for the chosen day. scrollTo must also find the 11:00 slot further along
        // the list.
        assertTrue(JobSteps.scrollTo(booking.findViewById(R.id.availableTime), "11:00-13:00"));

        // a time, then the verify screen
        tapRow(booking.findViewById(R.id.availableTime), "17:00");
        // Tapping a slot closes the booking screen, and the verify screen is what it started.
        assertTrue(booking.isFinishing());
        Activity verify = startNext();
        waitForText(verify, "湖边小馆");
        // The verify screen sums up the chosen time and the party size.
        waitForText(verify, "17:00  3 位");
        ((EditText) verify.findViewById(R.id.note)).setText("靠窗");
        verify.findViewById(R.id.button).performClick();
        // A final copy of the date for the lambdas below.
        final String bookedDate = date;
        waitUntil("the reservation in the backend", () -> !booked(bookedDate).isEmpty());
        JsonObject order = booked(bookedDate).get(0);
        assertEquals("3", Store.str(order, "seat_count"));
        assertEquals("靠窗", Store.str(order, "note"));
        // A table alone is stored in state 2, while an order with meals starts in state 1, the
        // state to pay.
        assertEquals("2", Store.str(order, "order_state"));
        waitUntil("the pay result screen", () -> verify.isFinishing());
        // The pay result is started after the verify screen closes.
        Intent result = nextStarted();
        assertEquals("com.talrolor.paytype.dialog.PayStatusActivity", result.getComponent().getClassName());
        // nothing to pay for a table alone: the result shows the amount paid, ¥ 0
        Activity paid = start(result);
        waitForText(paid, "支付成功");
        assertTrue(texts(paid), texts(paid).contains("| ¥ 0 |"));

        // the table is in the restaurant orders, with the ones booked before
        View all = orderTab(0);
        // The all tab lists the new reservation at 17:00 next to a seeded older one at 12:00.
        waitForText(all, date + " 17:00");
        assertTrue(texts(all).contains("2026-11-02 12:00"));
    }

    /** Job 1 with meals: a table (seat type 2) needs at least one meal; with one it is an order to pay. */
    @Test
    public void reserveTableWithMeals() {
        // Restaurant 32 of venue 8 seats its tables with meals, and its default party is one
        // person.
        Activity booking = open("/restaurants/reservation", restaurant(8, 32));
        waitForText(booking, "1人就餐");
        waitForText(booking, "15:00");
        tapRow(booking.findViewById(R.id.availableTime), "15:00");
        Activity verify = startNext();
        waitForText(verify, "下午茶套餐");
        verify.findViewById(R.id.button).performClick();
        assertEquals("请至少选择一份餐点", ShadowToast.getTextOfLatestToast());
        // The refused submit adds nothing; restaurant 32 still holds only its one earlier order.
        assertTrue(store.where("reserve_orders", "restaurant_id", "32").size() == 1);

        // inRow finds the row naming the meal and returns its add button.
        JobSteps.inRow(verify.findViewById(R.id.mealsRecyclerView), "下午茶套餐", R.id.mealAdd).performClick();
        waitForText(verify, "x 1");
        verify.findViewById(R.id.button).performClick();
        waitUntil("the order in the backend", () -> store.where("reserve_orders", "restaurant_id", "32").size() == 2);
        // The new order comes second, after the one the restaurant already had.
        JsonObject order = store.where("reserve_orders", "restaurant_id", "32").get(1);
        assertEquals("1", Store.str(order, "order_state"));//to pay
        // One portion of the set makes a total of 38.0.
        assertEquals("38.0", Store.str(order, "total_price"));
        // After the order, the screen that starts is its detail, which lists the meal.
        Activity detail = startNext();
        waitForText(detail, "下午茶套餐");
    }

    /** The order list opened at one of its five status tabs. */
    private View orderTab(int index) {
        // The list opens with no extras and needs none to load.
        Activity orders = open("/restaurants/order/list", new Bundle());
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // The tabs are ready only when the adapter exists and has all five.
        waitUntil("the status tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // JobSteps.page returns the view of the page at that index.
        return JobSteps.page(orders, pager, index);
    }

    private List<JsonObject> booked(String date) {
        // A match needs both the date field and a booking_time of 17:00. A row holding only
        // date_time is never matched.
        return store.find("reserve_orders", o -> date.equals(Store.str(o, "date")) && "17:00".equals(Store.str(o, "booking_time")));
    }

    /** Job 2: the orders by status, a detail, its refund with a reason (none picked is refused). */
    @Test
    public void ordersByStatusDetailAndAfterSale() {
        View toDine = orderTab(2);//待就餐
        // The seeded to-dine order is dated 25 days after today, written in LocalDate's ISO form.
        waitForText(toDine, java.time.LocalDate.now().plusDays(25) + " 18:00");
        // The reviewed order at 12:00 does not belong under this tab.
        assertFalse(texts(toDine).contains("2026-11-02 12:00"));

        tapRow(toDine, "湖边小馆");
        Activity detail = startNext();
        // The detail is that of order R9002, shown in the to-dine state.
        waitForText(detail, "R9002");
        assertTrue(texts(detail), texts(detail).contains("待用餐"));
        // its dining code drawn on the first load, while its block was still hidden
        assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) detail.findViewById(R.id.zxingImage)).getDrawable()).getBitmap() != null);

        // The refund button first shows the refund rules dialog; confirm accepts it, and the
        // after-sale screen follows.
        detail.findViewById(R.id.refund).performClick();
        waitUntil("the refund rules", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Activity afterSale = startNext();
        waitForText(afterSale, "预订信息填错了");
        afterSale.findViewById(R.id.button).performClick();
        // Submitting without a reason is refused by a toast before any request.
        assertEquals("请选择取消理由", ShadowToast.getTextOfLatestToast());

        ((android.widget.CheckBox) JobSteps.inRow(afterSale.findViewById(R.id.recyclerView), "预订信息填错了", R.id.checkBox)).setChecked(true);
        afterSale.findViewById(R.id.button).performClick();
        // The refund sets order 9002 to state 7 and stores the picked reasons as a JSON array.
        waitUntil("the refund in the backend", () -> "7".equals(Store.str(store.get("reserve_orders", "9002"), "order_state")));
        assertEquals("[\"预订信息填错了\"]", store.get("reserve_orders", "9002").get("refund_reasons").toString());
    }

    /** Job 2: the only order of a tab deleted from its row: the tab no longer shows it. */
    @Test
    public void lastOrderOfATabDeleted() {
        View toReview = orderTab(3);//待评价
        waitForText(toReview, "2026-11-02 12:00");
        // The row's left button asks for the delete; confirm agrees to it.
        JobSteps.inRow(toReview, "湖边小馆", R.id.left).performClick();
        confirm();
        waitUntil("the delete in the backend", () -> store.get("reserve_orders", "9001") == null);
        // The tab must drop the row on its own, without being opened again.
        waitUntil("the order gone from its tab", () -> !texts(toReview).contains("2026-11-02 12:00"));
    }

    /** Job 2: an unpaid reservation (made in the React Native era: it holds date_time) is cancelled from its detail; a reviewed one gets its comment. */
    @Test
    public void cancelAndComment() {
        // This row carries date_time in place of date and booking_time, and the detail must still
        // show that time under 预订时间. Its creation time is now, in the same format as the other
        // timestamps.
        store.add("reserve_orders", "{\"id\":\"9010\",\"user_id\":\"100\",\"restaurant_id\":\"32\",\"venue_id\":\"8\",\"restaurant_name\":\"北湖面包房\","
                + "\"order_no\":\"R9010\",\"date_time\":\"2027-02-01 15:00\",\"seat_count\":1,\"seat_type\":2,\"food_list\":[{\"name\":\"面包拼盘\",\"count\":1,\"total_price\":26.0}],"
                + "\"total_price\":26.0,\"order_state\":1,\"order_created_time\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date())
                + "\",\"wait_payment_time\":15}");
        Bundle b = new Bundle();
        // The detail route takes the order id as an int under IntentBean.ORDER_ID.
        b.putInt(com.talrolor.library.constant.IntentBean.ORDER_ID, 9010);
        Activity detail = open("/restaurants/order/detail", b);
        waitForText(detail, "面包拼盘");
        assertEquals("2027-02-01 15:00", ((android.widget.TextView) JobSteps.inRow(detail.findViewById(R.id.shippingInformationRecycler),
                "预订时间", R.id.shipping_information_subtitle)).getText().toString());
        detail.findViewById(R.id.cancel).performClick();
        confirm();
        // Cancelling sets order 9010 to state 5, and the open detail then shows it as cancelled.
        waitUntil("the cancel in the backend", () -> "5".equals(Store.str(store.get("reserve_orders", "9010"), "order_state")));
        waitForText(detail, "已取消");

        View toReview = orderTab(3);//待评价
        waitForText(toReview, "2026-11-02 12:00");
        // The right button of the to-review row opens the comment screen for order 9001.
        JobSteps.inRow(toReview, "待评价", R.id.right).performClick();
        Activity comment = startNext();
        waitForText(comment, "服务");
        comment.findViewById(R.id.button).performClick();
        // Submitting with no rating is refused by a toast.
        assertEquals("请对餐厅进行评价", ShadowToast.getTextOfLatestToast());
        for (String item : new String[]{"口味", "环境", "服务"}) {
            MyRatingBar bar = (MyRatingBar) JobSteps.inRow(comment.findViewById(R.id.recyclerView), item, R.id.ratingBar);
            long t = SystemClock.uptimeMillis();
            // Each bar is touched at 70 percent of its width, e.g. x 140 for a width of 200.
            // Math.max keeps x at 0.7 when the width is still 0.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, Math.max(1, bar.getWidth()) * 0.7f, 5, 0));
        }
        ((EditText) comment.findViewById(R.id.edit)).setText("靠湖的位子很好");
        comment.findViewById(R.id.button).performClick();
        // The saved comment is found by the order it belongs to, order 9001.
        waitUntil("the comment in the backend", () -> !store.where("comments", "order_id", "9001").isEmpty());
        JsonObject saved = store.where("comments", "order_id", "9001").get(0);
        assertEquals("靠湖的位子很好", Store.str(saved, "content"));
        assertEquals(3, saved.getAsJsonArray("scores").size());
        // A stored comment moves the order to state 4.
        assertEquals("4", Store.str(store.get("reserve_orders", "9001"), "order_state"));
        waitUntil("the comment screen closing", () -> comment.isFinishing());
    }
}
