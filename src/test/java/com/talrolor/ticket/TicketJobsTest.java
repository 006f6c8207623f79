/*
 * Runs the ticket screens end to end under Robolectric, against the backend that BackendTestRunner
 * and Backend.shared() provide. Each test writes or changes records in the backend's Store, opens
 * a screen by its ARouter path, then works it with clicks, typed text, pulls, key events and calls
 * on its JavaScript bridge. It then checks what the screens show, and also the records or request
 * log that the backend kept. Within a test the steps share the store field, the user that signIn
 * sets in AppConfig and, in two tests, a swapped AppNetConfig.TICKET_URL that a finally block puts
 * back. A screen started by a click is collected by the Screens.next call that follows it, so
 * steps must keep that order. A screen opened for a result has that result handed back by hand
 * through receiveResult.
 */
package com.talrolor.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.map.MapActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrolor.library.model.UserInfoEntity;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.ticket.ui.book.BookActivity;
import com.talrolor.ticket.ui.book.seat.SeatWebActivity;
import com.talrolor.ticket.ui.calendar.CalendarFilterActivity;
import com.talrolor.ticket.ui.refund.RefundActivity;
import com.talrolor.ticket.ui.refund.rule.RefundRuleActivity;
import com.talrolor.ticket.ui.order.confirm.ConfirmOrderActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.AreaBean;
import com.talrolor.paytype.Screens;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.ticket.ui.comment.edit.CommentEditActivity;
import com.talrolor.ticket.ui.comment.list.CommentListActivity;
import com.talrolor.ticket.ui.coupon.CouponActivityListActivity;
import com.talrolor.ticket.ui.coupon.use.ActivityUseCouponListActivity;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.ticket.ui.history.HistoryListActivity;
import com.talrolor.ticket.ui.list.ActivityMain;
import com.talrolor.ticket.ui.identity.IdentityListActivity;
import com.talrolor.ticket.bean.ListHeaderBean;
import com.talrolor.ticket.ui.video.VideoActivity;
import com.talrolor.ticket.ui.search.SearchActivity;
import com.talrolor.ticket.ui.order.detail.OrderDetailActivity;
import com.talrolor.ticket.ui.order.list.OrderListActivity;
import com.talrolor.ticket.ui.partners.credentials.CredentialsActivity;
import com.talrolor.ticket.ui.partners.list.PartnersActivity;
import com.talrolor.ticket.ui.pocket.info.PocketInfoActivity;
import com.talrolor.ticket.ui.pocket.info.SuccessActivity;
import com.talrolor.ticket.ui.pocket.invalid.InvalidPocketsActivity;
import com.talrolor.ticket.ui.pocket.list.TicketPocketListActivity;
import com.talrolor.ticket.ui.pocket.progress.ProgressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The ticket part's jobs, each from where its user starts it. */
@RunWith(BackendTestRunner.class)
public class TicketJobsTest {

    /**
     * Records of the shared backend. Tests write them before a screen opens and read them
     * afterwards to see what the screen sent. A record is addressed by table and id, such as
     * ticket_orders and 502.
     */
    private final Store store = Backend.shared().store();

    /**
     * Runs before each test. It sets area "1" and signs in as user 100, the user_id that the
     * seeded orders, pockets, partners and coupons in this file carry.
     */
    @Before
    public void signIn() {
        // The area is set before the login, so both are in place before any screen of the test
        // asks for data.
        AppConfig.INSTANCE.updateArea(new AreaBean("1"));
        Screens.login("100");
    }

    /**
     * Routes to path with the extras from the application context, just as the app does. It then
     * waits until Robolectric has recorded a started activity, and lets Screens.next pick up the
     * screen of the given class with no source screen passed. peekNextStartedActivity only looks
     * at the recorded intent and does not consume it. For example, open("/ticket/order/list", new
     * Bundle(), OrderListActivity.class) yields the order list.
     */
    static <T extends Activity> T open(String path, Bundle extras, Class<T> screen) {
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        Screens.until(path + " opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next(null, screen);
    }

    /**
     * Builds a one-entry Bundle for the routes here that take a single string extra, such as
     * "data" for a show id or IntentBean.ORDER_ID for an order id.
     */
    static Bundle extra(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    /** A verified user (booking asks for it). */
    static void verified() {
        // Replaces the signed-in user with one whose authentication flag is true and whose token
        // is token-100. The seat page test waits for exactly this token in the JavaScript the
        // screen evaluates.
        AppConfig.INSTANCE.updateUserInfo(new Gson().fromJson("{\"id\":\"100\",\"authentication_token\":\"token-100\","
                + "\"nick_name\":\"湖边住客\",\"phone\":\"13800000100\",\"authentication\":true}", UserInfoEntity.class));
    }

    /** The library drops a second click within 500 ms. */
    static void later() {
        // Moves the main looper's clock on by 600 ms and runs the tasks that fall due, so the next
        // click lands 100 ms past the dropping window. No real time passes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void showsListedThenOneDetailedCollectedAndItsComments() {
        // The main list must hold only current shows. The show checked as absent here is the one
        // the history screen must list later in this test.
        ActivityMain list = open("/ticket/main/list", new Bundle(), ActivityMain.class);
        Screens.shows(list, "冬日话剧《归乡》");
        assertTrue(Screens.texts(list).contains("湖畔音乐节"));
        assertFalse("an ended show is under history only", Screens.texts(list).contains("秋季民谣夜"));
        // the festival's tags dropped meanwhile: pulled down, its row shows none
        assertTrue(Screens.texts(list).contains("户外"));
        // Show 1 is the festival, since the detail opened with data "1" below shows it. Its tags
        // are set to JSON null, and a downward pull of 400 refreshes the list. The wait passes
        // only once a list bound after the refresh no longer holds the tag.
        store.set("ticket_activities", "1", "tags", JsonNull.INSTANCE);
        Screens.pull(list.findViewById(R.id.refreshLayout), 400);
        Screens.until("the festival's tags gone", () -> !Screens.texts(list).contains("户外"));
        // The venue text must still be there after the refresh, so the rows were bound again and
        // not just emptied.
        assertTrue(Screens.texts(list).contains("北湖剧场"));
        // Keeps the history click clear of the click window that follows the earlier taps.
        later();
        Screens.click(list, "历史活动");
        HistoryListActivity history = Screens.next(list, HistoryListActivity.class);
        Screens.shows(history, "秋季民谣夜");
        assertFalse(Screens.texts(history).contains("湖畔音乐节"));

        // a search: an empty one is refused, a word finds its show
        later();
        // The search entry belongs to the shared library's layout, so its id comes from the
        // library's R class and not from the ticket module's.
        list.findViewById(com.talrolor.library.R.id.ll_search).performClick();
        SearchActivity search = Screens.next(list, SearchActivity.class);
        EditText word = Screens.first(search.findViewById(R.id.common_search), EditText.class);
        // Fires the keyboard's search action while the field is still empty. The toast is read at
        // once, so the refusal has to happen without any request.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜入内容不能为空", ShadowToast.getTextOfLatestToast());
        word.setText("话剧");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits on the backend's request log and not on the screen. This way the typed word has
        // reached the server as a searchKeyword parameter before the result is checked.
        Screens.until("the show found", () -> Backend.shared().requests().stream().anyMatch(r -> r.contains("searchKeyword=")));
        Screens.shows(search, "冬日话剧《归乡》");

        // Opens show 1 directly by route. Its detail counts the two comments stored for it.
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "1"), DetailActivity.class);
        Screens.shows(detail, "湖畔音乐节");
        assertTrue(Screens.texts(detail).contains("全部2条评价"));
        // Collecting must write exactly one ticket_collects row for user 100, and that row's
        // activity_id must be the opened show's id "1".
        detail.findViewById(R.id.tvCollection).performClick();
        Screens.until("the show collected", () -> store.where("ticket_collects", "user_id", "100").size() == 1);
        assertEquals("1", Store.str(store.where("ticket_collects", "user_id", "100").get(0), "activity_id"));

        // Paces the click on the all-comments link so it is not dropped.
        later();
        detail.findViewById(R.id.tvAllComment).performClick();
        CommentListActivity comments = Screens.next(detail, CommentListActivity.class);
        Screens.shows(comments, "现场氛围很好，乐队很棒");
        assertTrue(Screens.texts(comments).contains("座位有点挤"));
    }

    @Test
    public void leavingAShowWithCommentsLeavesTheAppRunning() {
        // Started by route as in open, but here the test needs the screen's lifecycle in its own
        // hands.
        ARouter.getInstance().build("/ticket/main/detail_new").with(extra("data", "1")).navigation(RuntimeEnvironment.getApplication());
        Screens.until("the show opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the recorded intent, and an ActivityController is built
        // from it, so the screen can then be paused, stopped and destroyed step by step.
        ActivityController<DetailActivity> shown = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // its two comments take turns every 3 s (a real timer)
        Screens.shows(shown.get(), "全部2条评价");
        // A back key press must finish the screen. The controller then takes it through the rest
        // of its lifecycle while the comment turns are still scheduled.
        shown.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
        // the next turn after it is gone loads no avatar for the destroyed screen (Glide would throw)
        long end = System.currentTimeMillis() + 3500;
        // Waits on wall-clock time, because the turns do not follow the looper clock. 3500 ms is
        // 500 ms past one 3 s turn, so at least one turn falls after the destroy.
        Screens.until("a turn of the comments", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void showsOfADayPickedOnTheCalendar() {
        // one show today, the other early next month
        LocalDate today = LocalDate.now(), next = today.withDayOfMonth(1).plusMonths(1).plusDays(4);
        // next is the fifth of the following month: withDayOfMonth(1) gives this month's first,
        // plusMonths(1) next month's first, and plusDays(4) its fifth. From the 17th of a month,
        // for example, next is the 5th of the month after. Show 1 moves to today and show 2 to
        // next, written as date, space and time, as the store expects.
        store.set("ticket_activities", "1", "dateStart", today + " 19:30:00");
        store.set("ticket_activities", "1", "dateEnd", today + " 21:30:00");
        store.set("ticket_activities", "2", "dateStart", next + " 19:00:00");
        store.set("ticket_activities", "2", "dateEnd", next + " 21:00:00");
        ActivityMain list = open("/ticket/main/list", new Bundle(), ActivityMain.class);
        list.findViewById(R.id.ivDate).performClick();
        CalendarFilterActivity calendar = Screens.next(list, CalendarFilterActivity.class);
        // this month's first day with a show is chosen: its show only
        Screens.shows(calendar, "湖畔音乐节");
        assertFalse(Screens.texts(calendar).contains("冬日话剧《归乡》"));

        // The right arrow steps the calendar one month on, where show 2 is the only one. The month
        // label must be next's month number followed by 月, for example 4月 when next falls in
        // April.
        calendar.findViewById(R.id.imageright).performClick();
        Screens.shows(calendar, "冬日话剧《归乡》");
        assertFalse(Screens.texts(calendar).contains("湖畔音乐节"));
        assertTrue(Screens.texts(calendar).contains(next.getMonthValue() + "月"));
    }

    @Test
    public void ordersListedAndAnUnpaidOneCancelled() {
        // Order list of user 100, with unpaid order 502 showing its unpaid status text.
        OrderListActivity orders = open("/ticket/order/list", new Bundle(), OrderListActivity.class);
        Screens.shows(orders, "冬日话剧《归乡》");
        assertTrue(Screens.texts(orders).contains("湖畔音乐节"));
        assertTrue(Screens.texts(orders).contains("待付款"));

        // the seat was locked just now: 15 minutes to pay
        store.set("ticket_orders", "502", "lockSeatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // The lock time was just written as now, in the same yyyy-MM-dd HH:mm:ss form as other
        // store dates and with Locale.CHINA. Unpaid order 502 is therefore well inside its payment
        // window when its detail opens, and it offers the cancel button.
        OrderDetailActivity detail = open("/ticket/order/info", extra(IntentBean.ORDER_ID, "502"), OrderDetailActivity.class);
        Screens.shows(detail, "取消订单");
        Screens.click(detail, "取消订单");
        // The cancel asks for confirmation in a dialog. The wait needs the latest dialog to be
        // showing and to hold the question before its 确定 button is clicked.
        Screens.until("the cancel note", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定取消订单吗"));
        Dialog note = ShadowDialog.getLatestDialog();
        Screens.click(note.getWindow().getDecorView(), "确定");
        // Cancelling moves 502 to status 4, the value later tests write by hand to clear this
        // unpaid order. Paid order 501 must keep status 3, so only the chosen order changed.
        Screens.until("the order cancelled", () -> Store.num(store.get("ticket_orders", "502"), "status", 0) == 4);
        assertEquals(3, (int) Store.num(store.get("ticket_orders", "501"), "status", 0));
    }

    @Test
    public void pocketValidAndHistoryTicketsAndATicketsCode() {
        // The pocket list shows valid tickets only. The show whose ticket is history here must
        // appear instead on the history screen opened below.
        TicketPocketListActivity pocket = open("/ticket/pocket/list", new Bundle(), TicketPocketListActivity.class);
        Screens.shows(pocket, "湖畔音乐节");
        assertFalse(Screens.texts(pocket).contains("秋季民谣夜"));

        // its check-in progress: the holder and the ticket's entry code, as stored
        ProgressActivity progress = checkInProgressFrom(pocket);
        // The helper has already waited for the entry code q501a, so these checks read a fully
        // loaded progress screen. The holder's name comes from the records seeded for order 501.
        assertTrue(Screens.texts(progress).contains("林湖"));
        assertTrue(Screens.texts(progress).contains("入场码"));

        // Paces the 历史票 click after the clicks the helper made.
        later();
        Screens.click(pocket, "历史票");
        InvalidPocketsActivity history = Screens.next(pocket, InvalidPocketsActivity.class);
        Screens.shows(history, "秋季民谣夜");
        assertFalse(Screens.texts(history).contains("湖畔音乐节"));
    }

    @Test
    public void partnersAddedWithTheirDocumentAndCouponShows() {
        // Partner list of user 100, showing the two partners stored before any test.
        PartnersActivity partners = open("/ticket/partners/list", new Bundle(), PartnersActivity.class);
        Screens.shows(partners, "林小湖");
        assertTrue(Screens.texts(partners).contains("林湖"));

        // no name: refused before any request
        Screens.click(partners, "添加参与者");
        // The toast is read straight after the click, with no wait, so the empty name has to be
        // refused on the screen itself.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) partners.findViewById(R.id.etName)).setText("林大湖");
        ((EditText) partners.findViewById(R.id.etIdNumber)).setText("440301198001011234");
        // The ID number typed has 18 characters. The ID type is picked on its own screen, reached
        // after a pause so the tap is not dropped.
        later();
        partners.findViewById(R.id.tvIdType).performClick();
        CredentialsActivity types = Screens.next(partners, CredentialsActivity.class);
        Screens.shows(types, "护照");
        Screens.click(types, "身份证");
        // Tapping a type finishes the picker at once, with no confirm step.
        assertTrue(types.isFinishing());
        // Robolectric records the picker's result but does not deliver it. The test hands the
        // intent that partners started for a result, with the picker's result code and data, back
        // to partners.
        shadowOf(partners).receiveResult(shadowOf(partners).getNextStartedActivityForResult().intent,
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        later();
        Screens.click(partners, "添加参与者");
        // The second add now has a name, an ID number and a type. It must store exactly one
        // partner of that name with idType "1" for the 身份证 choice, and the list must show that
        // partner.
        Screens.until("the partner saved", () -> store.where("ticket_partners", "name", "林大湖").size() == 1);
        assertEquals("1", Store.str(store.where("ticket_partners", "name", "林大湖").get(0), "idType"));
        Screens.shows(partners, "林大湖");

        // The coupon route takes coupon id 900 and lists its shows. Both seeded shows are expected
        // there.
        CouponActivityListActivity shows = open("/ticket/list_coupon", extra("id", "900"), CouponActivityListActivity.class);
        Screens.shows(shows, "冬日话剧《归乡》");
        assertTrue(Screens.texts(shows).contains("湖畔音乐节"));
    }

    @Test
    public void showBookedCountedConfirmedPaidThenInThePocket() {
        // Booking needs the authentication flag, so the verified user is set before the detail
        // opens.
        verified();
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "2"), DetailActivity.class);
        Screens.shows(detail, "立即参与");
        Screens.click(detail, "立即参与");
        BookActivity book = Screens.next(detail, BookActivity.class);
        // the only session is chosen; its ticket at the only identity's price
        Screens.shows(book, "普通票");
        Screens.click(book, "普通票");
        Screens.shows(book, "1张");
        // One tap on the plus raises the count from 1 to 2. The total then reads ¥240, which is 2
        // × 120, the price that order 503 later in this file records for one 普通票 of show 2.
        book.findViewById(R.id.ivAdd).performClick();
        Screens.shows(book, "2张");
        assertTrue(Screens.texts(book).contains("¥240"));

        // an unpaid order of this show is waiting: refused
        later();
        // Order 502 is unpaid and belongs to show 2, so a second order is blocked. The note is
        // searched for among every dialog shown so far and not only the latest one.
        book.findViewById(R.id.tvButton).performClick();
        Screens.until("the one-unpaid-order note", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains("同一活动只能存在一笔待支付订单")));
        // All shown dialogs are dismissed. 502 then gets status 4, the cancelled status from the
        // cancel test, which lifts the block before the button is tried again.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        store.set("ticket_orders", "502", "status", 4);

        later();
        book.findViewById(R.id.tvButton).performClick();
        ConfirmOrderActivity confirm = Screens.next(book, ConfirmOrderActivity.class);
        Screens.shows(confirm, "确认订单");
        // no contact: refused before any request
        ((EditText) confirm.findViewById(R.id.etName)).setText("");
        // A contact field emptied by hand must be refused on the screen. The toast is read at
        // once, with no wait.
        confirm.findViewById(R.id.tvButton).performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.etName)).setText("林湖");
        // Ticks the agreement. In each flow here that places an order, this tick comes before the
        // paced order click.
        confirm.findViewById(R.id.ivAgree).performClick();
        later();
        confirm.findViewById(R.id.tvButton).performClick();
        PayTypeListActivity pay = Screens.next(confirm, PayTypeListActivity.class);
        // The new order is the one for show 2 with status 1. Its stored amount "240" and its two
        // tickets match the book screen, and its contact is the name typed.
        JsonObject order = store.find("ticket_orders", o -> "2".equals(Store.str(o, "activityId")) && Store.num(o, "status", 0) == 1).get(0);
        assertEquals("240", Store.str(order, "amount"));
        assertEquals(2, order.getAsJsonArray("tickets").size());
        assertEquals("林湖", Store.str(order.getAsJsonObject("contact"), "name"));
        // billing answers unpaid: the order stays unpaid
        assertEquals(1, (int) Store.num(order, "status", 0));

        // the test's own call makes the billing answer paid: the tickets are then in the pocket
        Pingpp.setNextPayResult("success");
        // Screens.payWith picks the payment channel by its label on the pay-type screen. With the
        // next result set to success, a success text must show.
        Screens.shows(Screens.payWith(pay, "支付宝"), "支付成功");
        // Polls the status of the order object found above until it reads 3, the status of paid
        // seeded order 501.
        Screens.until("the order paid", () -> Store.num(order, "status", 0) == 3);
        // Once paid, the pocket list must hold show 2's ticket.
        TicketPocketListActivity pocket = open("/ticket/pocket/list", new Bundle(), TicketPocketListActivity.class);
        Screens.shows(pocket, "冬日话剧《归乡》");
    }

    @Test
    public void seatChosenOnTheSeatPageThenConfirmed() {
        verified();
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "1"), DetailActivity.class);
        Screens.shows(detail, "立即参与");
        Screens.click(detail, "立即参与");
        BookActivity book = Screens.next(detail, BookActivity.class);
        // two sessions (the list shows their names in full-width characters)
        Screens.shows(book, "次场");
        StringBuilder first = new StringBuilder();//the first session, six days on
        // Builds the session label as the list shows it. Each character below 127 is moved up by
        // 0xFEE0 into the Unicode full-width block, a space becomes U+3000, and characters such as
        // 首, 场, 月 and 日 stay as they are. For example, '1' (0x31) becomes '１' (0xFF11) and ':'
        // (0x3A) becomes '：' (0xFF1A). The date is six days from today in M月d日 form.
        for (char c : ("首场 " + LocalDate.now().plusDays(6).format(DateTimeFormatter.ofPattern("M月d日")) + " 19:30").toCharArray()) {
            first.append(c == ' ' ? '　' : c < 127 ? (char) (c + 0xFEE0) : c);
        }
        // Selecting the first session lists its ticket levels, among them 内场票.
        Screens.click(book, first.toString());
        Screens.shows(book, "内场票");
        Screens.click(book, "内场票");
        later();
        // The seat page opens only after a level has been picked, and only after a pause so the
        // tap counts.
        Screens.click(book, "去选座");
        SeatWebActivity seat = Screens.next(book, SeatWebActivity.class);
        WebView web = seat.findViewById(com.talrolor.library.R.id.webView);
        // The web view id comes from the shared library's R. The first URL loaded must be the
        // backend's seat page at /seat/dist/#/.
        assertEquals(Backend.shared().url() + "/seat/dist/#/", shadowOf(web).getLastLoadedUrl());

        // the page asks for the user's token, then hands back the seat chosen
        SeatWebActivity.AndroidTOJs page = (SeatWebActivity.AndroidTOJs) shadowOf(web).getJavascriptInterface("Android");
        // page is the object the screen registered under the JavaScript name Android. The test
        // calls its methods as the page's scripts would, starting with the token request.
        page.get_token();
        Screens.until("the token handed to the page", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("token-100"));
        // a selection without its seats, or without its tickets, goes no further
        page.setSelectedSeat("{\"totalPrice\":\"180\",\"tickets\":[{\"id\":\"l2\",\"count\":1,\"salePrice\":\"180\",\"ticketLevelName\":\"内场票\"}]}");
        page.setSelectedSeat("{\"totalPrice\":\"180\",\"seats\":[{\"ticketId\":\"l2\",\"count\":1,\"seatId\":\"n1-5\",\"seatName\":\"内场1排5座\"}]}");
        // Neither half selection may start a screen: after both of them, peekNextStartedActivity
        // still returns null.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // A complete selection, with tickets and seats, must open the confirm screen showing the
        // seat name and a total of ¥180.
        page.setSelectedSeat("{\"totalPrice\":\"180\",\"tickets\":[{\"id\":\"l2\",\"count\":1,\"salePrice\":\"180\",\"ticketLevelName\":\"内场票\"}],"
                + "\"seats\":[{\"ticketId\":\"l2\",\"count\":1,\"seatId\":\"n1-5\",\"seatName\":\"内场1排5座\"}]}");
        ConfirmOrderActivity confirm = Screens.next(seat, ConfirmOrderActivity.class);
        Screens.shows(confirm, "内场1排5座");
        assertTrue(Screens.texts(confirm).contains("¥180"));

        // the refund rules of the show and of the ticket chosen, as stored
        store.set("ticket_levels", "l2", "refundRule", JsonParser.parseString("{\"enableRefund\":2,\"refundText\":\"开演前三天可退\","
                + "\"rules\":[{\"startDateTime\":\"2026-12-01 00:00:00\",\"endDateTime\":\"2026-12-31 00:00:00\",\"discount\":\"50%\",\"discountAmount\":\"90\"}]}"));
        store.set("ticket_activities", "1", "refundRuleSupplement", "内场开演前一小时停止入场");
        // The rules are written only now, after the confirm screen is up, so the rule screen has
        // to read them when it opens. The first clickable span over the text's first character is
        // clicked, as a tap would. The expected line joins refundText with the rule's
        // discountAmount "90", shown as 90.0 per ticket, and its discount of 50%.
        TextView rules = confirm.findViewById(R.id.tvRule);
        ((Spanned) rules.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(rules);
        RefundRuleActivity rule = Screens.next(confirm, RefundRuleActivity.class);
        Screens.shows(rule, "开演前三天可退，可退90.0元/张（实际付款额的50%）");
        // The show's supplement text appears on the same rule screen as the ticket's rule.
        assertTrue(Screens.texts(rule).contains("内场开演前一小时停止入场"));

        // the seat stays locked while confirmed; going back lets it go, and it can be locked again, unlike one locked by another
        assertEquals(1, store.where("ticket_seat_locks", "seatId", "n1-5").size());
        // Confirming holds one lock on n1-5. User 101's lock on n1-6 is added so that a later
        // choice meets a seat someone else has locked.
        store.add("ticket_seat_locks", "{\"lockedNo\":\"L-101\",\"user_id\":\"101\",\"roundId\":\"s1\",\"seatId\":\"n1-6\"}");
        // Back on the confirm screen must remove n1-5's lock from the store.
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.until("the seat let go", () -> store.where("ticket_seat_locks", "seatId", "n1-5").isEmpty());
        // Choosing n1-6 is refused with a toast because user 101 holds it.
        page.setSelectedSeat("{\"totalPrice\":\"180\",\"tickets\":[{\"id\":\"l2\",\"count\":1,\"salePrice\":\"180\",\"ticketLevelName\":\"内场票\"}],"
                + "\"seats\":[{\"ticketId\":\"l2\",\"count\":1,\"seatId\":\"n1-6\",\"seatName\":\"内场1排6座\"}]}");
        Screens.until("the other's seat refused", () -> "座位已被锁定，请重新选座".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing n1-5 again must succeed, so the released lock can be taken anew.
        page.setSelectedSeat("{\"totalPrice\":\"180\",\"tickets\":[{\"id\":\"l2\",\"count\":1,\"salePrice\":\"180\",\"ticketLevelName\":\"内场票\"}],"
                + "\"seats\":[{\"ticketId\":\"l2\",\"count\":1,\"seatId\":\"n1-5\",\"seatName\":\"内场1排5座\"}]}");
        ConfirmOrderActivity again = Screens.next(seat, ConfirmOrderActivity.class);
        Screens.shows(again, "内场1排5座");

        // two seats of the stand: both tickets show on the confirm
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Waits for the release again before the two-seat choice, so n1-5 is not left locked.
        Screens.until("the seat let go", () -> store.where("ticket_seat_locks", "seatId", "n1-5").isEmpty());
        // Two 看台票 at salePrice 80 give totalPrice 160. Each has one seat in row 3 of area A.
        page.setSelectedSeat("{\"totalPrice\":\"160\",\"tickets\":[{\"id\":\"l1\",\"count\":2,\"salePrice\":\"80\",\"ticketLevelName\":\"看台票\"}],"
                + "\"seats\":[{\"ticketId\":\"l1\",\"count\":1,\"seatId\":\"a3-7\",\"seatName\":\"A区3排7座\"},"
                + "{\"ticketId\":\"l1\",\"count\":1,\"seatId\":\"a3-8\",\"seatName\":\"A区3排8座\"}]}");
        ConfirmOrderActivity two = Screens.next(seat, ConfirmOrderActivity.class);
        Screens.shows(two, "¥160");
        // Each seat label must be found and must also pass Screens.onScreen, so a second seat laid
        // out outside the visible area fails the check.
        for (String seatName : new String[]{"A区3排7座", "A区3排8座"}) {
            TextView shown = Screens.withText(two.getWindow().getDecorView(), seatName + " "); // a seat is followed by a space
            assertTrue(seatName + " shown", shown != null && Screens.onScreen(shown));
        }
    }

    @Test
    public void aTicketsHolderTypeAsBoughtInThePocketAndOnItsOrder() throws InterruptedException {
        // one's own ticket, bought as a student
        store.add("ticket_orders", "{\"id\":\"503\",\"user_id\":\"100\",\"activityId\":\"2\",\"status\":3,\"statusName\":\"已付款\",\"ticketNumber\":\"1\","
                + "\"amount\":\"120\",\"type\":1,\"authType\":\"2\",\"createdAt\":\"2026-12-13 10:00:00\",\"contact\":{\"name\":\"林小湖\",\"phoneNumber\":\"13800000100\"},"
                + "\"tickets\":[{\"id\":\"t5031\",\"ticketId\":\"l3\",\"ticketLevelName\":\"普通票\",\"price\":\"120\",\"state\":1,\"stateName\":\"待使用\",\"valid\":1}],\"partners\":[]}");
        // Pocket entry q503a ties order 503 to show 2 as a current ticket (history 0). The order
        // above records authType "2", which the pocket info and the order detail must both show as
        // 学生.
        store.add("ticket_pockets", "{\"id\":\"q503a\",\"ticketPocketId\":\"k503\",\"user_id\":\"100\",\"order_id\":\"503\",\"activityId\":\"2\","
                + "\"history\":0,\"ticketCount\":1,\"isNameAuth\":1,\"isPermanentValidity\":2,\"type\":1}");
        // The pocket list now holds show 2's ticket, reached through the new entry q503a.
        TicketPocketListActivity pocket = open("/ticket/pocket/list", new Bundle(), TicketPocketListActivity.class);
        Screens.shows(pocket, "冬日话剧《归乡》");
        Screens.click(pocket, "冬日话剧《归乡》");
        PocketInfoActivity info = Screens.next(pocket, PocketInfoActivity.class);
        // Opening the entry leads to PocketInfoActivity, which starts asking the backend for the
        // code.
        Screens.shows(info, "票档园区码类型：学生");
        // never checked: its info stays over the app's polls of the code (every 2 s)
        Screens.until("two polls answered", () -> Backend.shared().requests().stream().filter(q -> q.contains("qrcodeId=q503a")).count() >= 3);
        // At least three requests with qrcodeId=q503a means the screen has asked for the code
        // repeatedly. While nothing is checked, no screen may start.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        later();
        // The order row on the info screen must lead to the order detail with the same holder
        // type.
        info.findViewById(R.id.rlOrderInfo).performClick();
        Screens.shows(Screens.next(info, OrderDetailActivity.class), "票档园区码类型：学生");

        // checked at the gate: the info sees it, once, though several polls answer before the screen takes them in
        store.set("ticket_pockets", "q503a", "checked", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // A real sleep, since the polls run on real time. 4.5 s covers at least two 2 s polls
        // after the check is stored.
        Thread.sleep(4500);
        // The success screen must have started.
        Screens.next(info, SuccessActivity.class);
        // After 3 s more of looper time, with the later polls' answers handled, no second success
        // screen may have been started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTicketCouponTakenOffAnOrder() {
        verified();
        // Order 502 is cleared first so the book screen does not block. payType 1 with payH5 gives
        // show 2 its own payment page.
        store.set("ticket_orders", "502", "status", 4);
        // this show takes its payment on its own page
        store.set("ticket_activities", "2", "payType", 1);
        store.set("ticket_activities", "2", "payH5", Backend.shared().url() + "/h5/ticket/2/pay");
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "2"), DetailActivity.class);
        Screens.shows(detail, "立即参与");
        Screens.click(detail, "立即参与");
        BookActivity book = Screens.next(detail, BookActivity.class);
        Screens.shows(book, "普通票");
        Screens.click(book, "普通票");
        Screens.shows(book, "1张");
        // One plus tap makes two tickets, so the confirm screen totals ¥240.
        book.findViewById(R.id.ivAdd).performClick();
        later();
        book.findViewById(R.id.tvButton).performClick();
        ConfirmOrderActivity confirm = Screens.next(book, ConfirmOrderActivity.class);
        Screens.shows(confirm, "¥240");
        TextView canUse = confirm.findViewById(R.id.tvCanUse);
        // Before any coupon is picked, the coupon field reads 可用.
        assertEquals("可用", canUse.getText().toString());
        canUse.performClick();
        ActivityUseCouponListActivity coupons = Screens.next(confirm, ActivityUseCouponListActivity.class);
        // the ticket coupons only, not the store's or the hotel's
        Screens.shows(coupons, "演出票满200减30券");
        // The coupon list holds only ticket coupons. The store coupon of the same user must not be
        // listed.
        assertFalse(Screens.texts(coupons).contains("超市满100减20代金券"));
        // Climbs from the coupon's text through its parents until a view holding a checkbox is
        // reached, and takes that view as the row. The loop expects such an ancestor to exist.
        View row = Screens.withText(coupons.getWindow().getDecorView(), "演出票满200减30券");
        while (row.findViewById(R.id.checkbox) == null) row = (View) row.getParent();
        row.findViewById(R.id.checkbox).performClick();
        later();
        Screens.click(coupons, "确定");
        // Tapping 确定 must finish the coupon list. Its result is then handed to the confirm screen
        // in the same way as for other screens opened for a result.
        Screens.until("the coupon checked", coupons::isFinishing);
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The coupon comes off the total: ¥240 less ¥30 gives ¥210.
        Screens.shows(confirm, "-¥30");
        assertTrue(Screens.texts(confirm).contains("¥210"));

        confirm.findViewById(R.id.ivAgree).performClick();
        later();
        confirm.findViewById(R.id.tvButton).performClick();
        // Waits until the order for show 2 with status 1 is stored, then reads it back.
        Screens.until("the order placed", () -> !store.find("ticket_orders", o -> "2".equals(Store.str(o, "activityId")) && Store.num(o, "status", 0) == 1).isEmpty());
        JsonObject order = store.find("ticket_orders", o -> "2".equals(Store.str(o, "activityId")) && Store.num(o, "status", 0) == 1).get(0);
        // The payment page is payH5 followed by "?order_id=" and the new order's id. It must load
        // in PaySelectWebActivity's web view.
        String page = Backend.shared().url() + "/h5/ticket/2/pay?order_id=" + Store.str(order, "id");
        assertEquals(page, shadowOf(Screens.next(confirm, PaySelectWebActivity.class).webView).getLastLoadedUrl());
        // The stored amount is the discounted "210". Coupon tc1 goes to state 2, the value a later
        // test writes to mark it used.
        assertEquals("210", Store.str(order, "amount"));
        assertEquals(2, (int) Store.num(store.get("coupons", "tc1"), "state", 0));

        // the order's detail: the face value, the coupon's part and what is to pay; its pay button goes to the same page
        OrderDetailActivity placed = open("/ticket/order/info", extra(IntentBean.ORDER_ID, Store.str(order, "id")), OrderDetailActivity.class);
        // The detail must show the coupon's ¥30 off next to both ¥240 and ¥210.
        Screens.shows(placed, "-¥30");
        assertTrue(Screens.texts(placed).contains("¥240") && Screens.texts(placed).contains("¥210"));
        later();
        // The order's right-hand button must open the same payment page with the same order id.
        placed.findViewById(R.id.tvButtonRight).performClick();
        assertEquals(page, shadowOf(Screens.next(placed, PaySelectWebActivity.class).webView).getLastLoadedUrl());
    }

    @Test
    public void anExpiredExchangeCouponLetsGoOfItsSeat() {
        // Shared tail of the two coupons added next: same owner, type and state, and two tickets
        // of level l21, each with its own seat, s1 and s2, at 120. The two coupons differ only in
        // id, name and validTime.
        String seats = ",\"user_id\":\"100\",\"type\":1,\"couponType\":1,\"state\":1,\"ticketInfo\":["
                + "{\"id\":\"l21\",\"ticketLevelName\":\"普通票\",\"maxNum\":[2],\"seat\":{\"seatId\":\"s1\",\"seatName\":\"1排1座\",\"originalPrice\":\"120\"}},"
                + "{\"id\":\"l21\",\"ticketLevelName\":\"普通票\",\"maxNum\":[2],\"seat\":{\"seatId\":\"s2\",\"seatName\":\"1排2座\",\"originalPrice\":\"120\"}}]}";
        // validTime is in epoch milliseconds from the wall clock. tc2 runs out 60000 ms (one
        // minute) from now.
        store.add("coupons", "{\"id\":\"tc2\",\"name\":\"兑换券甲\",\"validTime\":" + (System.currentTimeMillis() + 60000) + seats);
        // tc3 lasts 864000000 ms, which is 10 × 86400000, so ten days.
        store.add("coupons", "{\"id\":\"tc3\",\"name\":\"兑换券乙\",\"validTime\":" + (System.currentTimeMillis() + 864000000L) + seats);
        // The helper below books two tickets of show 2 and opens the coupon list from the confirm
        // screen.
        ActivityUseCouponListActivity coupons = couponsForTwoTickets();
        Screens.shows(coupons, "兑换券乙");
        // ivUp is tapped on both coupon rows before their seat checkboxes are looked up.
        inRow(coupons, "兑换券甲", R.id.ivUp).performClick();
        inRow(coupons, "兑换券乙", R.id.ivUp).performClick();
        // Taking 1排1座 for 甲 must disable the same seat under 乙, so one seat is never held twice.
        seat(coupons, "兑换券甲", "1排1座").performClick();
        Screens.until("the seat held for the first coupon", () -> !seat(coupons, "兑换券乙", "1排1座").isEnabled());

        // the first coupon runs out: it leaves the list, and its seat is free for the other
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        // The looper clock is moved 70 s on, 10 s past tc2's remaining minute, and the tasks that
        // fall due run. After that, 甲 must leave the list.
        Screens.until("the expired coupon gone", () -> !Screens.texts(coupons).contains("兑换券甲"));
        // A tap on 乙's other seat comes before the check that 1排1座 can be chosen for 乙 again.
        seat(coupons, "兑换券乙", "1排2座").performClick();
        Screens.until("the seat free again", () -> seat(coupons, "兑换券乙", "1排1座").isEnabled());
    }

    @Test
    public void aChosenCouponGoneInvalidIsDroppedAndAnotherChosen() {
        // tc4 is a 10 off ticket coupon, valid for ten days. It is the choice left once tc1 fails.
        store.add("coupons", "{\"id\":\"tc4\",\"user_id\":\"100\",\"name\":\"演出票立减10元券\",\"type\":3,\"couponType\":1,\"state\":1,"
                + "\"validTime\":" + (System.currentTimeMillis() + 864000000L) + ",\"amount\":10,\"deductionMoney\":\"10\"}");
        ActivityUseCouponListActivity coupons = couponsForTwoTickets();
        Screens.shows(coupons, "演出票满200减30券");
        // The ¥30 coupon is ticked first, before it is invalidated.
        inRow(coupons, "演出票满200减30券", R.id.checkbox).performClick();
        // used meanwhile on another order: the check refuses it and the list comes again without it
        store.set("coupons", "tc1", "state", 2);
        // tc1 was set to state 2, the used state seen after the coupon order above, after being
        // ticked. The check on 确定 has to catch this.
        later();
        Screens.click(coupons, "确定");
        // The refusal comes as a toast. The list must then load again without tc1 and with tc4.
        Screens.until("the refusal shown", () -> "所选优惠券已失效，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        Screens.until("the list without it", () -> !Screens.texts(coupons).contains("演出票满200减30券")
                && Screens.texts(coupons).contains("演出票立减10元券"));
        // The checkbox in tc4's row must show as selected after one tap.
        View other = inRow(coupons, "演出票立减10元券", R.id.checkbox);
        other.performClick();
        assertTrue(other.isSelected());
    }

    /** The coupons for two 普通票 of show 2, opened from its order's confirm screen. */
    ActivityUseCouponListActivity couponsForTwoTickets() {
        // Shared path for the coupon tests. It sets a verified user, cancels order 502 so booking
        // is not blocked, picks 普通票, adds one ticket to make two, and opens the coupon list from
        // the confirm screen that shows ¥240.
        verified();
        store.set("ticket_orders", "502", "status", 4);
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "2"), DetailActivity.class);
        Screens.shows(detail, "立即参与");
        Screens.click(detail, "立即参与");
        BookActivity book = Screens.next(detail, BookActivity.class);
        Screens.shows(book, "普通票");
        Screens.click(book, "普通票");
        Screens.shows(book, "1张");
        book.findViewById(R.id.ivAdd).performClick();
        later();
        book.findViewById(R.id.tvButton).performClick();
        ConfirmOrderActivity confirm = Screens.next(book, ConfirmOrderActivity.class);
        Screens.shows(confirm, "¥240");
        confirm.findViewById(R.id.tvCanUse).performClick();
        return Screens.next(confirm, ActivityUseCouponListActivity.class);
    }

    /** The view of that id in the row showing that text. */
    static View inRow(Activity screen, String text, int id) {
        // Starts at the view showing text and walks up the parents until one contains a view with
        // id, which is taken as the row. It expects the text to be shown and some ancestor to hold
        // the id.
        View row = Screens.withText(screen.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    /** The checkbox of that seat among the tickets of that coupon. */
    static View seat(Activity screen, String coupon, String seat) {
        // Searches only inside the coupon's own ticket list, so the same seat name under the other
        // coupon is not matched. It then climbs to the row's checkbox as inRow does.
        View row = Screens.withText(inRow(screen, coupon, R.id.recyclerViewTicket), seat);
        while (row.findViewById(R.id.checkbox) == null) row = (View) row.getParent();
        return row.findViewById(R.id.checkbox);
    }

    @Test
    public void aRealNameShowBookedForAPartnerOfOnesOwn() {
        verified();
        store.set("ticket_orders", "502", "status", 4);
        // With real-name booking switched on, each ticket needs a partner.
        store.set("ticket_activities", "2", "isRealNameAuth", true);
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "2"), DetailActivity.class);
        Screens.shows(detail, "立即参与");
        Screens.click(detail, "立即参与");
        BookActivity book = Screens.next(detail, BookActivity.class);
        Screens.shows(book, "普通票");
        Screens.click(book, "普通票");
        Screens.shows(book, "1张");
        later();
        book.findViewById(R.id.tvButton).performClick();
        ConfirmOrderActivity confirm = Screens.next(book, ConfirmOrderActivity.class);
        // One ticket asks for exactly one partner.
        Screens.shows(confirm, "仅需选择1位");

        // the partner chosen from one's own
        confirm.findViewById(R.id.tvAdd).performClick();
        // tvAdd opens the partner list, started for a result from the confirm screen.
        PartnersActivity partners = Screens.next(confirm, PartnersActivity.class);
        Screens.shows(partners, "林小湖");
        Screens.click(partners, "林小湖");
        // The pick is sent back through tvButton, which must finish the list. Its result is then
        // handed to the confirm screen.
        partners.findViewById(R.id.tvButton).performClick();
        assertTrue(partners.isFinishing());
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                shadowOf(partners).getResultCode(), shadowOf(partners).getResultIntent());
        confirm.findViewById(R.id.ivAgree).performClick();
        later();
        confirm.findViewById(R.id.tvButton).performClick();
        // Reaching the pay-type screen shows that the order was placed, with status 1.
        Screens.next(confirm, PayTypeListActivity.class);
        JsonObject order = store.find("ticket_orders", o -> "2".equals(Store.str(o, "activityId")) && Store.num(o, "status", 0) == 1).get(0);

        // the order shows its partner
        OrderDetailActivity placed = open("/ticket/order/info", extra(IntentBean.ORDER_ID, Store.str(order, "id")), OrderDetailActivity.class);
        // The order detail must name the partner that was picked.
        Screens.shows(placed, "林小湖");
    }

    @Test
    @Config(qualifiers = "h1200dp")//a tall phone: the partner rows start on screen and go on below it
    public void aRealNameShowBookedForFourPartnersEachAskedFourFields() {
        // Same start as the previous test, but with four tickets. The tall screen lets some
        // partner rows lie below the visible area.
        verified();
        store.set("ticket_orders", "502", "status", 4);
        store.set("ticket_activities", "2", "isRealNameAuth", true);
        // Four optional text fields (isRequired 0) are asked of every partner, in the order 手机号,
        // 年龄, 紧急联系人, 备注. The first of them is the one filled in below.
        store.set("ticket_activities", "2", "partnersInfo", JsonParser.parseString("[{\"id\":\"11\",\"title\":\"手机号\",\"type\":1,\"isRequired\":0},"
                + "{\"id\":\"12\",\"title\":\"年龄\",\"type\":1,\"isRequired\":0},{\"id\":\"13\",\"title\":\"紧急联系人\",\"type\":1,\"isRequired\":0},"
                + "{\"id\":\"14\",\"title\":\"备注\",\"type\":1,\"isRequired\":0}]"));
        // p3 and p4 join the two stored partners, so four can be picked for four tickets.
        store.add("ticket_partners", "{\"id\":\"p3\",\"user_id\":\"100\",\"name\":\"林三湖\",\"idType\":\"1\",\"idNumber\":\"440301199201011234\"}");
        store.add("ticket_partners", "{\"id\":\"p4\",\"user_id\":\"100\",\"name\":\"林四湖\",\"idType\":\"1\",\"idNumber\":\"440301199401011234\"}");
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "2"), DetailActivity.class);
        Screens.shows(detail, "立即参与");
        Screens.click(detail, "立即参与");
        BookActivity book = Screens.next(detail, BookActivity.class);
        Screens.shows(book, "普通票");
        Screens.click(book, "普通票");
        Screens.shows(book, "1张");
        // Three taps raise the count from 1 to 4.
        for (int i = 0; i < 3; i++) book.findViewById(R.id.ivAdd).performClick();
        Screens.shows(book, "4张");
        later();
        book.findViewById(R.id.tvButton).performClick();
        ConfirmOrderActivity confirm = Screens.next(book, ConfirmOrderActivity.class);
        // Four tickets ask for four partners.
        Screens.shows(confirm, "仅需选择4位");

        confirm.findViewById(R.id.tvAdd).performClick();
        PartnersActivity partners = Screens.next(confirm, PartnersActivity.class);
        Screens.shows(partners, "林四湖");
        // Each of the four partners is tapped once before the pick is sent back.
        for (String name : new String[]{"林湖", "林小湖", "林三湖", "林四湖"}) Screens.click(partners, name);
        partners.findViewById(R.id.tvButton).performClick();
        assertTrue(partners.isFinishing());
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                shadowOf(partners).getResultCode(), shadowOf(partners).getResultIntent());
        RecyclerView rows = confirm.findViewById(R.id.usersRecycler);
        // Waits until the adapter holds all four partners and at least one row is laid out. The
        // first row's inner list holds its fields, and the first of them is the phone.
        Screens.until("the partners' rows", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() > 0);
        // the first partner's phone typed in; the rest left empty
        RecyclerView first = rows.getChildAt(0).findViewById(R.id.recyclerView);
        ((EditText) first.getChildAt(0).findViewById(R.id.editText)).setText("13900000001");
        confirm.findViewById(R.id.ivAgree).performClick();
        later();
        confirm.findViewById(R.id.tvButton).performClick();
        // The order is placed with three partners' fields left empty; optional fields must not
        // block it.
        Screens.next(confirm, PayTypeListActivity.class);

        // the order keeps each partner once, with what was typed for them
        JsonObject order = store.find("ticket_orders", o -> "2".equals(Store.str(o, "activityId")) && Store.num(o, "status", 0) == 1).get(0);
        // Joins each partners_param entry's nameAuthId with a space after it, hence the trailing
        // space in the expected string. The two partners stored before this test must carry ids p1
        // and p2, and no partner may appear twice.
        StringBuilder sent = new StringBuilder();
        for (JsonElement p : order.getAsJsonArray("partners_param")) sent.append(Store.str(p.getAsJsonObject(), "nameAuthId")).append(' ');
        assertEquals("p1 p2 p3 p4 ", sent.toString());
        // The first partner's first remark condition must hold the phone number typed.
        JsonObject phone = order.getAsJsonArray("partners_param").get(0).getAsJsonObject().getAsJsonArray("remarkConditions").get(0).getAsJsonObject();
        assertEquals("13900000001", Store.str(phone, "inputValue"));
    }

    @Test
    public void aShowWithoutRefundsOffersNoneOnItsPaidOrder() {
        // activityEnableRefund is written as the string "0". The paid order then shows its pocket
        // link but no refund button.
        store.set("ticket_activities", "1", "activityEnableRefund", "0");
        OrderDetailActivity detail = open("/ticket/order/info", extra(IntentBean.ORDER_ID, "501"), OrderDetailActivity.class);
        Screens.shows(detail, "查看票夹");
        assertFalse(Screens.texts(detail).contains("申请退订"));
    }

    @Test
    public void aShowCommentedFromItsOrder() throws IOException {
        // With status 8, order 501's detail offers a comment.
        store.set("ticket_orders", "501", "status", 8);
        OrderDetailActivity detail = open("/ticket/order/info", extra(IntentBean.ORDER_ID, "501"), OrderDetailActivity.class);
        Screens.shows(detail, "立即评价");
        Screens.click(detail, "立即评价");
        // The comment screen opens from the order with show 1's name.
        CommentEditActivity edit = Screens.next(detail, CommentEditActivity.class);
        Screens.shows(edit, "湖畔音乐节");
        ((EditText) edit.findViewById(R.id.commentEt)).setText("灯光和音响都很好");
        // no stars given: refused
        edit.findViewById(R.id.button).performClick();
        // Text without stars must be refused on the screen. The toast is read straight after the
        // click.
        assertEquals("您还未对本活动进行打分", ShadowToast.getTextOfLatestToast());

        // two pictures picked, the second deleted again on its preview: only the first is uploaded and sent
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera and storage permissions were granted first. The picture grid then starts with the
        // add cell only, and tapping it starts a picker.
        GridView pictures = edit.findViewById(R.id.recycler_view);
        Screens.until("the add cell", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        // newRawUri gives a one-item clip with an empty label, and addItem appends the second
        // picture. Both files are real PNGs in the cache directory.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(edit, "stage.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(edit, "crowd.png"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The picker's recorded intent is taken and answered with RESULT_OK and the two-item clip.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Three cells means two pictures plus the add cell.
        Screens.until("two pictures and the add cell", () -> pictures.getChildCount() == 3);
        pictures.getChildAt(1).performClick();
        Intent toPreview = shadowOf(edit).getNextStartedActivity();
        // A started activity is only recorded, so the preview is built from its intent to be able
        // to tap 删除 on it.
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, toPreview).setup().get();
        Screens.click(preview, "删除");
        preview.finish(); // back, as for a screen above another
        // The preview's result goes back to the comment screen, which must then drop to one
        // picture plus the add cell.
        shadowOf(edit).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        Screens.until("one picture and the add cell", () -> pictures.getChildCount() == 2);

        View stars = edit.findViewById(R.id.ratingBar);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at 90% of the bar's width and 5 px down. Math.max(1, …) keeps x at
        // 0.9 and not 0 if the bar has no width yet. On a 200 px bar the touch lands at x 180, and
        // the checks below expect five stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, Math.max(1, stars.getWidth()) * 0.9f, 5, 0));
        later();
        edit.findViewById(R.id.button).performClick();
        // The stored comment must belong to show 1 and member 100, with starPoint "5" and a single
        // image path.
        Screens.until("the comment stored", () -> !store.where("ticket_comments", "commDesc", "灯光和音响都很好").isEmpty());
        JsonObject comment = store.where("ticket_comments", "commDesc", "灯光和音响都很好").get(0);
        assertEquals("1", Store.str(comment, "activity_id"));
        assertEquals("100", Store.str(comment, "memberId"));
        assertEquals("5", Store.str(comment, "starPoint"));
        assertEquals(1, comment.getAsJsonArray("imagePath").size());
        // Only one file reached the uploads table, so the deleted picture was never sent.
        assertEquals(1, store.all("uploads").size());
    }

    static File picture(Activity screen, String name) throws IOException {
        // The file goes in the screen's cache directory under name, and a second call with the
        // same name writes over it.
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 ARGB_8888 bitmap saved as PNG. PNG is lossless, so the quality of 100
            // leaves the bytes unchanged.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void allCommentsOpenedWhileTheNetworkIsDownShowTheFailureThenLoadOnATap() {
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "1"), DetailActivity.class);
        Screens.shows(detail, "全部2条评价");
        // Keeps the real ticket base URL, then points it at port 1 of the loopback address so the
        // comment request fails. The comment list must open into its failure view with a refresh
        // text.
        String backend = AppNetConfig.TICKET_URL;
        CommentListActivity comments;
        AppNetConfig.TICKET_URL = "http://127.0.0.1:1";
        try {
            detail.findViewById(R.id.tvAllComment).performClick();
            comments = Screens.next(detail, CommentListActivity.class);
            Screens.shows(comments, "refresh");
        } finally {
            // The finally block puts the URL back even when a check fails, so later steps and
            // tests still reach the backend.
            AppNetConfig.TICKET_URL = backend;
        }
        // With the URL back, tapping refresh must load the stored comments.
        Screens.click(comments, "refresh");
        Screens.shows(comments, "座位有点挤");

        // a filter tapped while the network is down again fails the same way
        AppNetConfig.TICKET_URL = "http://127.0.0.1:1";
        // The URL is pointed at the loopback port once more. Tapping the 好评(0) filter must land in
        // the same failure view.
        try {
            Screens.click(comments, "好评(0)");
            Screens.shows(comments, "refresh");
        } finally {
            AppNetConfig.TICKET_URL = backend;
        }
    }

    @Test
    public void aNextPageOfCommentsAskedWhileTheNetworkIsDownLetsItsFooterGoThenLoads() {
        // Ten more comments for show 1, with ids c20 to c29, join the two already stored. That
        // makes 12 in all, so a page of 10 leaves 2 for the second page.
        for (int i = 0; i < 10; i++) {
            store.add("ticket_comments", "{\"id\":\"c2" + i + "\",\"activity_id\":\"1\",\"memberId\":\"201\",\"name\":\"小北\","
                    + "\"commDesc\":\"第" + i + "条\",\"starPoint\":\"4\",\"goodCommFlag\":0,\"commTime\":\"2026-12-02 21:00\",\"state\":1}");
        }
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "1"), DetailActivity.class);
        Screens.shows(detail, "全部12条评价");
        detail.findViewById(R.id.tvAllComment).performClick();
        CommentListActivity comments = Screens.next(detail, CommentListActivity.class);
        RecyclerView rows = comments.findViewById(R.id.swipe_target);
        // The list first holds one page of 10.
        Screens.until("the first page", () -> rows.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = comments.findViewById(R.id.refreshLayout);
        String backend = AppNetConfig.TICKET_URL;
        AppNetConfig.TICKET_URL = "http://127.0.0.1:1";
        try {
            // A negative pull drags up to load the next page. With the backend out of reach, the
            // footer must start loading and then stop.
            Screens.pull(refresh, -400);
            assertTrue(refresh.isLoading());
            Screens.until("the footer let go", () -> !refresh.isLoading());
        } finally {
            AppNetConfig.TICKET_URL = backend;
        }
        // pulled again online, the next page is added
        Screens.pull(refresh, -400);
        // Pulled again with the URL restored, the second page adds the remaining two, for 12 rows.
        Screens.until("the second page", () -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void anothersCommentReportedAndOnesOwnDeleted() {
        // c13 belongs to member 100, the signed-in user, so its menu offers editing and deleting.
        store.add("ticket_comments", "{\"id\":\"c13\",\"activity_id\":\"1\",\"memberId\":\"100\",\"name\":\"湖边住客\","
                + "\"commDesc\":\"我的评价\",\"starPoint\":\"4\",\"goodCommFlag\":1,\"commTime\":\"2026-12-03 20:00\",\"state\":0}");
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "1"), DetailActivity.class);
        Screens.shows(detail, "全部3条评价");
        detail.findViewById(R.id.tvAllComment).performClick();
        CommentListActivity comments = Screens.next(detail, CommentListActivity.class);
        Screens.shows(comments, "我的评价");

        // another's comment can only be reported
        more(comments, "座位有点挤").performClick();
        // Another user's comment offers only 举报 in its popup. Reporting must add an informed field
        // to comment c12 in the store.
        Screens.click(latestPopup().getContentView(), "举报");
        Screens.until("the comment reported", () -> store.get("ticket_comments", "c12").has("informed"));

        // one's own is edited, then deleted once confirmed
        later();
        more(comments, "我的评价").performClick();
        // The own comment's 编辑 opens the comment screen with the stored text already filled in.
        Screens.click(latestPopup().getContentView(), "编辑");
        CommentEditActivity edit = Screens.next(comments, CommentEditActivity.class);
        EditText text = edit.findViewById(R.id.commentEt);
        Screens.until("the comment filled in", () -> "我的评价".equals(text.getText().toString()));
        text.setText("改后的评价");
        later();
        edit.findViewById(R.id.button).performClick();
        Screens.until("the comment changed", () -> "改后的评价".equals(Store.str(store.get("ticket_comments", "c13"), "commDesc")));
        // Changing the text must keep starPoint "4" as stored.
        assertEquals("4", Store.str(store.get("ticket_comments", "c13"), "starPoint"));
        // The comment list must show the changed text without being reopened.
        Screens.shows(comments, "改后的评价");

        later();
        more(comments, "改后的评价").performClick();
        Screens.click(latestPopup().getContentView(), "删除");
        // 删除 brings up a dialog, and its sure button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The record is removed from the store, and the list then drops the row.
        Screens.until("the comment deleted", () -> store.get("ticket_comments", "c13") == null);
        Screens.until("the list without it", () -> !Screens.texts(comments).contains("改后的评价"));
    }

    static View more(Activity screen, String comment) {
        // Walks up from the comment's text until an ancestor holds iv_more, the row's menu button.
        View row = Screens.withText(screen.getWindow().getDecorView(), comment);
        while (row.findViewById(R.id.iv_more) == null) row = (View) row.getParent();
        return row.findViewById(R.id.iv_more);
    }

    static PopupWindow latestPopup() {
        // Robolectric's record of the last popup window shown in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aShowsPlaceOpenedOnTheMap() {
        // the user stands about 80 m from the theatre
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The simulated fix is 0.0005° north and east of the marker checked below (22.54, 113.95).
        // That is about 55.6 m of latitude and 55.6 × cos 22.54° ≈ 51.3 m of longitude, some 76 m
        // in all.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5405);
        here.setLongitude(113.9505);
        here.setTime(System.currentTimeMillis());
        // The location permissions were granted before the fix, so the detail may read it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "1"), DetailActivity.class);
        Screens.shows(detail, "北湖路8号");
        TextView distance = detail.findViewById(R.id.tvDis);
        // The text must read 距您, a whole number of metres, m, then 步行需要, a whole number of
        // minutes, and 分钟.
        Screens.until("the walking distance", () -> distance.getText().toString().matches("距您\\d+m，步行需要\\d+分钟"));
        later();
        distance.performClick();
        MapActivity map = Screens.next(detail, MapActivity.class);
        Screens.shows(map, "北湖剧场");
        // The map's first overlay must be the venue marker. Its position is compared to within
        // 1e-6 degrees.
        Marker place = (Marker) ((MapView) map.findViewById(com.map.R.id.bmapView)).getMap().getOverlays().get(0);
        assertEquals(22.54, place.getPosition().latitude, 1e-6);
        assertEquals(113.95, place.getPosition().longitude, 1e-6);
    }

    @Test
    public void paidOrderRefundedByTicketPartnerAndReason() {
        // The helper opens order 501's refund screen from its detail and waits until the seat text
        // shows.
        RefundActivity refund = refundOfOrder501();
        assertTrue(Screens.texts(refund).contains("开演前24小时内不可退订"));

        // no reason chosen: refused
        refund.findViewById(R.id.tvButton).performClick();
        // With no reason picked, the refusal toast is read straight after the click.
        assertEquals("请选择退订原因", ShadowToast.getTextOfLatestToast());

        // the ticket's refund rule: refundable until its deadline, not after
        String deadline = LocalDate.now().plusDays(5) + " 19:30:00";
        // The deadline is five days from today at 19:30:00. The rule allows 80.0 per ticket, 100%
        // of the amount paid, before that time and nothing after, with a newline between the two
        // parts.
        String rule = deadline + "前，可退80.0元/张（实际付款额的100%）\n" + deadline + "后不可退";
        RecyclerView rules = refund.findViewById(R.id.recyclerRule);
        assertTrue(Screens.texts(rules).contains(rule));

        // one ticket, one partner, a reason: the ticket's price comes back
        RecyclerView tickets = refund.findViewById(R.id.recyclerTickets);
        // Ticking the first ticket asks the backend for its refund amount.
        tickets.getChildAt(0).findViewById(R.id.ivCheck).performClick();
        // the amount the backend works out for it (the row's own price shows before)
        Screens.until("the refund amount", () -> "80".contentEquals(((TextView) refund.findViewById(R.id.tvPrice)).getText()));
        // The screen must show the amount the backend sent, 80.
        Screens.shows(refund, "¥80");
        // the rule list bound again (as a list rebinds its rows) reads the same
        rules.getAdapter().notifyDataSetChanged();
        // The rule rows were bound again. The whole text must be the ticket name and then the
        // rule, each once, so binding again neither repeats nor drops a line.
        assertEquals("看台票\n" + rule + "\n", Screens.texts(rules));
        RecyclerView partners = refund.findViewById(R.id.PartnersList);
        partners.getChildAt(0).findViewById(R.id.ivCheck).performClick();
        RecyclerView reasons = refund.findViewById(R.id.recyclerReason);
        // The reason at index 1 is the one stored as r2.
        reasons.getChildAt(1).findViewById(R.id.ivCheck).performClick();
        later();
        refund.findViewById(R.id.tvButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Applying asks for confirmation in a dialog, and its sure button confirms.
        confirm.findViewById(R.id.sure).performClick();
        // Exactly one refund record must result, for ticket t5011 only, with the reasons and
        // amount checked below.
        Screens.until("the refund applied", () -> store.all("ticket_refunds").size() == 1);
        JsonObject applied = store.all("ticket_refunds").get(0);
        assertEquals("80", Store.str(applied, "refundAmount"));
        assertEquals("[\"t5011\"]", applied.get("ticketIdList").toString());
        assertEquals("[\"r2\"]", applied.get("refundReason").toString());
        // Order 501 moves to status 6, the refund-in-progress status that the next test writes by
        // hand.
        assertEquals(6, (int) Store.num(store.get("ticket_orders", "501"), "status", 0));
    }

    @Test
    public void aRefundFollowedFromItsOrder() {
        // the refund of order 501 is under way
        store.set("ticket_orders", "501", "status", 6);
        // The status name is written with the status, since the list shows the stored name.
        store.set("ticket_orders", "501", "statusName", "退订中");
        OrderListActivity orders = open("/ticket/order/list", new Bundle(), OrderListActivity.class);
        Screens.shows(orders, "退订中");
        // Tapping the show's row in the order list must open that order's detail.
        Screens.click(orders, "湖畔音乐节");
        OrderDetailActivity refunding = Screens.next(orders, OrderDetailActivity.class);
        Screens.shows(refunding, "退订中，请您耐心等待");
        assertFalse(Screens.texts(refunding).contains("申请退订"));

        // then done
        store.set("ticket_orders", "501", "status", 7);
        // Status 7 is written and the detail opened again by route. It must read as finished and
        // still offer no refund.
        OrderDetailActivity refunded = open("/ticket/order/info", extra(IntentBean.ORDER_ID, "501"), OrderDetailActivity.class);
        Screens.shows(refunded, "退订已完成");
        assertFalse(Screens.texts(refunded).contains("申请退订"));
    }

    @Test
    public void refundConfirmedBeforeItsAmountWaitsForIt() {
        RefundActivity refund = refundOfOrder501();

        // ticket, partner and reason chosen, confirm tapped before the amount has come back: nothing yet
        ((RecyclerView) refund.findViewById(R.id.recyclerTickets)).getChildAt(0).findViewById(R.id.ivCheck).performClick();
        ((RecyclerView) refund.findViewById(R.id.PartnersList)).getChildAt(0).findViewById(R.id.ivCheck).performClick();
        ((RecyclerView) refund.findViewById(R.id.recyclerReason)).getChildAt(1).findViewById(R.id.ivCheck).performClick();
        // Clicked straight after the choices, with no wait for the amount. Either no dialog is up,
        // or the latest one has no sure button, so nothing can be confirmed yet.
        refund.findViewById(R.id.tvButton).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no confirm without the amount", shown == null || shown.findViewById(R.id.sure) == null);

        // once it has, the confirm asks with it
        Screens.until("the refund amount", () -> "80".contentEquals(((TextView) refund.findViewById(R.id.tvPrice)).getText()));
        later();
        // The second try is paced and comes after the amount, and its dialog must carry sure.
        refund.findViewById(R.id.tvButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Screens.until("the refund applied", () -> store.all("ticket_refunds").size() == 1);
    }

    @Test
    public void theListsOnlyBannerSlideTappedOpensItsVideo() {
        ActivityMain list = open("/ticket/main/list", new Bundle(), ActivityMain.class);
        Screens.shows(list, "冬日话剧《归乡》");
        // one slide: it never turns, so it is tapped as first shown
        later();
        // With one slide, the first ImageView in the banner is the slide shown.
        Screens.first(list.findViewById(R.id.banner), ImageView.class).performClick();
        Screens.until("the slide opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The opened intent is taken and not built into a screen. Only its target class and extras
        // are checked.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        // The "data" extra is a Serializable RecommendBean, and its id must be "1".
        assertEquals("1", ((ListHeaderBean.RecommendBean) opened.getSerializableExtra("data")).getId());
    }

    @Test
    public void theIdentityPickersHintRowIsNoChoice() {
        verified();
        // the stand's tickets for a hotel guest too: the picker puts its hint above that row
        store.set("ticket_levels", "l1", "purchaseAuth", JsonParser.parseString("[{\"code\":\"1\",\"value\":\"普通\",\"purchaseLimit\":4,\"salePrice\":\"80\"},"
                + "{\"code\":\"5\",\"value\":\"酒店住客\",\"purchaseLimit\":2,\"salePrice\":\"60\"}]"));
        // Level l1, 看台票, gets two purchase identities, code 1 at 80 and code 5 at 60, so picking
        // it opens the identity picker.
        DetailActivity detail = open("/ticket/main/detail_new", extra("data", "1"), DetailActivity.class);
        Screens.shows(detail, "立即参与");
        Screens.click(detail, "立即参与");
        BookActivity book = Screens.next(detail, BookActivity.class);
        Screens.shows(book, "次场");
        StringBuilder first = new StringBuilder();//the first session, in full-width characters
        for (char c : ("首场 " + LocalDate.now().plusDays(6).format(DateTimeFormatter.ofPattern("M月d日")) + " 19:30").toCharArray()) {
            first.append(c == ' ' ? '　' : c < 127 ? (char) (c + 0xFEE0) : c);
        }
        // Same full-width session label as in the seat test, built the same way.
        Screens.click(book, first.toString());
        Screens.shows(book, "看台票");
        Screens.click(book, "看台票");
        IdentityListActivity picker = Screens.next(book, IdentityListActivity.class);
        // Tapping the hint row must leave the picker open. Tapping a real identity finishes it.
        Screens.click(picker, "选择酒店/民宿后需校验入住信息");
        assertFalse(picker.isFinishing());
        Screens.click(picker, "酒店住客");
        assertTrue(picker.isFinishing());
    }

    @Test
    public void historyTicketsFromTheFirstPageAgainOnSigningInAgain() {
        // Ten history rows are shown first, and a pull up loads the eleventh.
        InvalidPocketsActivity history = elevenHistoryTickets();
        RecyclerView rows = history.findViewById(R.id.swipe_target);
        Screens.pull(history.findViewById(R.id.refreshLayout), -400);
        Screens.until("the second page", () -> rows.getAdapter().getItemCount() == 11);

        // signed in again (the login screen stores the user): the list starts again from its first page, no ticket twice
        AppConfig.INSTANCE.setUserInfoEntity(AppConfig.INSTANCE.getUserInfoEntity());
        // The same user is stored again. The list must reload, and the wait ends once the count is
        // no longer 11.
        Screens.until("the list reloaded", () -> rows.getAdapter().getItemCount() != 11);
        // After the reload it holds exactly the first page, 10, and no second copy of any ticket
        // is added.
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedNextPageOfHistoryTicketsLetsItsFooterGo() {
        InvalidPocketsActivity history = elevenHistoryTickets();
        RecyclerView rows = history.findViewById(R.id.swipe_target);

        // the session ended meanwhile: the next page is refused, the error shown and the list let go with its rows
        store.set("users", "100", "authentication_token", "token-100-new");
        // The stored token was changed, so the user's old token no longer matches. The next
        // request is answered with the sign-in refusal.
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        Screens.pull(refresh, -400);
        Screens.until("the refusal shown", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the footer must stop loading, and the ten loaded rows stay.
        assertFalse(refresh.isLoading());
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedRefreshOfTheCheckInProgressLetsItsHeaderGo() {
        TicketPocketListActivity pocket = open("/ticket/pocket/list", new Bundle(), TicketPocketListActivity.class);
        Screens.shows(pocket, "湖畔音乐节");
        ProgressActivity progress = checkInProgressFrom(pocket);

        // the session ended meanwhile: pulled down, the refresh is refused, its error shown and the header let go
        store.set("users", "100", "authentication_token", "token-100-new");
        SmartRefreshLayout refresh = progress.findViewById(R.id.refreshLayout);
        // A downward pull of 400 refreshes the progress screen. After the refusal its header must
        // stop refreshing.
        Screens.pull(refresh, 400);
        Screens.until("the refusal shown", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
    }

    /** Eleven history tickets (two pages of ten), their list opened from the pocket: its first page shown. */
    InvalidPocketsActivity elevenHistoryTickets() {
        for (int i = 0; i < 10; i++) {
            // Ten history tickets (history 1) of show 3 in order 490, ids k490 to k499. Together
            // with the history ticket already stored they make the eleven of the doc comment: a
            // first page of 10 and one more.
            store.add("ticket_pockets", "{\"ticketPocketId\":\"k49" + i + "\",\"user_id\":\"100\",\"order_id\":\"490\",\"activityId\":\"3\","
                    + "\"history\":1,\"ticketCount\":1,\"isNameAuth\":2,\"isPermanentValidity\":2,\"type\":1}");
        }
        TicketPocketListActivity pocket = open("/ticket/pocket/list", new Bundle(), TicketPocketListActivity.class);
        Screens.shows(pocket, "湖畔音乐节");
        // 历史票 opens the history list from the pocket screen.
        Screens.click(pocket, "历史票");
        InvalidPocketsActivity history = Screens.next(pocket, InvalidPocketsActivity.class);
        // The first page must be loaded before the caller pulls for the next.
        Screens.until("the first page", () -> ((RecyclerView) history.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 10);
        return history;
    }

    /** The refund screen of paid order 501, opened from its detail: its ticket shown. */
    RefundActivity refundOfOrder501() {
        // Order 501 is paid, so its detail offers the refund button.
        OrderDetailActivity detail = open("/ticket/order/info", extra(IntentBean.ORDER_ID, "501"), OrderDetailActivity.class);
        Screens.shows(detail, "申请退订");
        Screens.click(detail, "申请退订");
        RefundActivity refund = Screens.next(detail, RefundActivity.class);
        // The refund screen is returned only once its ticket's seat text shows.
        Screens.shows(refund, "A区1排2座");
        return refund;
    }

    /** The check-in progress of the pocket's 湖畔音乐节 ticket, opened through its pocket page: its entry code shown. */
    ProgressActivity checkInProgressFrom(TicketPocketListActivity pocket) {
        // Opens the festival's pocket info from the pocket list, then, after a pause, its progress
        // row.
        Screens.click(pocket, "湖畔音乐节");
        PocketInfoActivity info = Screens.next(pocket, PocketInfoActivity.class);
        Screens.shows(info, "湖畔音乐节");
        later();
        info.findViewById(R.id.rlOrderProgress).performClick();
        ProgressActivity progress = Screens.next(info, ProgressActivity.class);
        // Waits for the entry code q501a, so callers get a progress screen with its data loaded.
        Screens.shows(progress, "q501a");
        return progress;
    }
}
