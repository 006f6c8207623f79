/*
 * Robolectric tests that drive the venue screens against the backend reached through
 * Backend.shared(). Each test seeds or edits that backend's store, opens a screen by its ARouter
 * path or an explicit Intent, then clicks views and checks the screens started next, toasts,
 * dialogs and the records written back to the store. Every test starts signed in as user 100
 * through the @Before method. The helpers open, tap and pauseBetweenTaps get navigation past the
 * app's double-tap guard and run queued main-looper work. Screens load asynchronously, so reads of
 * a screen come after Screens.shows or Screens.until, which the tests use to wait for a text or a
 * condition.
 */
package com.talrolor.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.map.MapActivity;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.paytype.Screens;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.venue.activity.audio.detail.OpusDetailActivity;
import com.talrolor.venue.activity.audio.list.OpusListActivity;
import com.talrolor.venue.activity.audio.room.RoomLisActivity;
import com.talrolor.venue.activity.card.buy.BuyCardActivity;
import com.talrolor.venue.activity.card.failuretimecard.FailureTimeCardActivity;
import com.talrolor.venue.activity.card.identity.IdentitySelectActivity;
import com.talrolor.venue.activity.card.info.CardInfoActivity;
import com.talrolor.venue.activity.card.particulars.CardParticularsActivity;
import com.talrolor.venue.activity.card.timecard.TimeCardListActivity;
import com.talrolor.venue.activity.card.timecarddetail.PlayFreelyZxingResultActivity;
import com.talrolor.venue.activity.card.timecarddetail.TimeCardDetailActivity;
import com.talrolor.venue.activity.classify.ClassifyActivity;
import com.talrolor.venue.activity.order.detail.VenueOrderDetailActivity;
import com.talrolor.venue.activity.order.list.OrderMainActivity;
import com.talrolor.venue.activity.order.refund.RefundActivity;
import com.talrolor.venue.activity.order.rev.PlayFreelyOrderDetailActivity;
import com.talrolor.venue.activity.paybill.ConsumeActivity;
import com.talrolor.venue.activity.detail.VenueDetailActivity;
import com.talrolor.venue.activity.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.BackendTestRunner;

/** The venue part's jobs: venues (classify, search, detail and map), time cards, venue orders, the audio guide. */
@RunWith(BackendTestRunner.class)
public class VenueJobsTest {

    /** Opens a route from the running program, as a screen of it would. */
    static <T extends Activity> T open(String path, Bundle extras, Class<T> screen) {
        // A bare Activity stands in as the caller, because ARouter needs a context to start the
        // target from; setup() brings it to the resumed state first.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras Bundle travels with the route, so the target screen reads the same keys it
        // would get from a real caller.
        ARouter.getInstance().build(path).with(extras).navigation(host);
        // Screens.next is given the host, so the test gets back the screen of the requested class
        // that the route started from it.
        return Screens.next(host, screen);
    }

    /**
     * Clicks a view, then idles the main looper so that work posted by the click handler has run
     * before the caller asserts anything.
     */
    static void tap(View v) {
        // Runs the guard first, so a tap that follows another route by less than half a second is
        // not dropped.
        Screens.tapGuard();
        v.performClick();
        // Without this idle, a dialog closing or a request starting after the click might not have
        // happened yet when the next line checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app drops a second route opened within half a second (a double tap). */
    static void pauseBetweenTaps() {
        // Tests call this before any second navigation made in quick succession, such as opening a
        // detail and then the map from it.
        Screens.tapGuard();
    }

    /**
     * Signs in again before each test, so a test that switches user, as the card purchase does
     * with 101, leaves no effect on the next one.
     */
    @Before
    public void signIn() {
        Screens.login("100");
    }

    @Test
    public void venuesOfAClassifyOpenTheirDetailAndMap() {
        // the user stands 60 m from the tennis court
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fixed GPS fix near the tennis court lets the detail screen compute a short walking
        // distance; its time is set to now, so the fix is current.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.7125);
        here.setLongitude(119.3253);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to location listeners, so it is delivered only if the
        // permissions granted just above are in place.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Bundle extras = new Bundle();
        extras.putString("id", "1");
        extras.putString("title", "球类");
        // Classify 1 titled 球类 should list the ball-game venues and leave out the sailing club,
        // which belongs to another classify.
        ClassifyActivity list = open("/kotlin/classify", extras, ClassifyActivity.class);
        Screens.shows(list, "西岸羽毛球馆");
        String rows = Screens.texts(list);
        assertTrue(rows.contains("北湖网球场"));
        assertFalse(rows.contains("湖心帆船俱乐部"));

        Screens.click(list, "北湖网球场");
        VenueDetailActivity detail = Screens.next(list, VenueDetailActivity.class);
        // Waiting for the review count ensures the detail request has answered before the address,
        // hours, facilities and review text are read.
        Screens.shows(detail, "全部评价(1)");
        String shown = Screens.texts(detail);
        for (String text : new String[]{"北湖东路1号", "1 | 2", "·营业中·", "红土场", "更衣室", "网球拍", "场地平整，灯光明亮。"}) {
            assertTrue(text, shown.contains(text));
        }
        // the walking distance from the user, then the venue on the map
        Screens.until("the distance", () -> Screens.texts(detail).contains("步行需要1分钟 >"));
        // Takes the line right after the address block. For a screen text such as
        // "地址：\n北湖东路1号\n距您60m\n…", split on the address yields the rest, and the first line of
        // that is "距您60m", the distance label that is clicked next.
        String distance = Screens.texts(detail).split("地址：\n北湖东路1号\n")[1].split("\n")[0];
        assertTrue(distance, distance.startsWith("距您"));
        pauseBetweenTaps();
        Screens.click(detail, distance);
        // The map screen is expected to place one marker, at the venue's position, not at the
        // user's.
        MapActivity map = Screens.next(detail, MapActivity.class);
        List<?> overlays = ((MapView) map.findViewById(com.map.R.id.bmapView)).getMap().getOverlays();
        assertEquals(1, overlays.size());
        // The marker's latitude is 39.712. The user's fix at 39.7125 is 0.0005 away, far outside
        // the 1e-6 tolerance, so this passes only if the marker sits at the venue.
        assertEquals(39.712, ((Marker) overlays.get(0)).getPosition().latitude, 1e-6);

        // collecting the venue keeps it in the user's collection
        Screens.click(detail, "收藏");
        // The collect request is asynchronous, so the test polls the store until a venue_collects
        // row for user 100 exists before reading its venue_id.
        Screens.until("the collection", () -> !Backend.shared().store().where("venue_collects", "user_id", "100").isEmpty());
        assertEquals("1", Backend.shared().store().where("venue_collects", "user_id", "100").get(0).get("venue_id").getAsString());

        // a venue that is gone
        Bundle gone = new Bundle();
        gone.putString("id", "99");
        pauseBetweenTaps();
        // Id 99 has no venue in the store, so the detail screen should report it with a toast
        // instead of showing a page.
        open("/playfreely/detail", gone, VenueDetailActivity.class);
        Screens.until("the refusal", () -> "场馆不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Searches inside classify 1: an empty query is refused, a match is listed and saved to the
     * search history, and a query with no match brings up a tip dialog.
     */
    @Test
    public void searchingVenuesOfAClassify() {
        Bundle extras = new Bundle();
        extras.putString("title", "球类");
        // VenueSearchBean carries the classify id "1" as its second argument; the other filters
        // stay null.
        extras.putSerializable("data", new VenueSearchBean(null, "1", null, null, null));
        SearchActivity search = open("/venue/search", extras, SearchActivity.class);
        EditText input = Screens.first(search.getWindow().getDecorView(), EditText.class);

        // Fires the keyboard's search action directly, with no text entered, to hit the
        // empty-query check.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜入内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("网球");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.shows(search, "北湖网球场");
        assertFalse(Screens.texts(search).contains("西岸羽毛球馆"));
        // The query is also kept in shared preferences under search_venue_list, which holds a list
        // of past queries.
        assertTrue(((List<?>) SPUtils.getObjectFromShare(search, "search_venue_list")).contains("网球"));

        // nothing of the classify matches: the user is told to change the filter
        input.getOnFocusChangeListener().onFocusChange(input, true);
        input.setText("游泳");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The no-match tip shows as a dialog, and possibly after the request returns, so the test
        // waits for one to be showing before reading its text.
        Screens.until("the tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请您切换分类或区域"));
    }

    @Test
    public void timeCardsTheirUsesAndTheScanAtTheVenue() throws InterruptedException {
        TimeCardListActivity cards = open("/playfreely/cards", new Bundle(), TimeCardListActivity.class);
        // without location permission the app first explains it once
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不允许");
        Screens.shows(cards, "帆船月卡");
        // The sailing card still has uses left, so the active list shows its remaining count and
        // no used-up label.
        assertTrue(Screens.texts(cards).contains("剩余7次"));
        assertFalse(Screens.texts(cards).contains("已用完"));

        // the failed cards (their link comes with its own request)
        Screens.shows(cards, "失效卡");
        Screens.click(cards, "失效卡");
        FailureTimeCardActivity failed = Screens.next(cards, FailureTimeCardActivity.class);
        Screens.shows(failed, "网球十次卡");
        assertTrue(Screens.texts(failed).contains("已用完"));
        // Finishing the failed-card screen returns the flow to the card list, so the following
        // click targets that list.
        failed.finish();

        // a card: its number, code and uses
        Screens.click(cards, "网球十次卡");
        TimeCardDetailActivity card = Screens.next(cards, TimeCardDetailActivity.class);
        Screens.shows(card, "C0401");
        assertTrue(Screens.texts(card).contains("每次入场出示卡码，核销一次"));
        Screens.click(card, "用卡明细");
        CardParticularsActivity uses = Screens.next(card, CardParticularsActivity.class);
        Screens.shows(uses, "2026-11-08 16:30");
        // Compares positions in the rendered text, checking that the 2次 entry is listed above the
        // 1次 entry.
        assertTrue(Screens.texts(uses).indexOf("2次") < Screens.texts(uses).indexOf("1次"));

        // the venue scans the card's code: the card shows the scan's result, once, though several
        // polls answer before the screen takes them in
        Screens.until("the card asking for its code's state", () -> Backend.shared().requests().toString().contains("find_qrcode_status?qrcode_id=q401"));
        // Flips the code's state in the store to "S", which is what the detail screen's next poll
        // of find_qrcode_status will read.
        Backend.shared().store().set("user_cards", "401", "qrcode_state", "S");
        // A real sleep, not a looper idle, so the polling requests answer several times in the
        // background before the main looper runs their results.
        Thread.sleep(2500);
        Screens.next(card, PlayFreelyZxingResultActivity.class);
        // Two more simulated seconds give any late poll result the chance to start the result
        // screen a second time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Null means no further activity start was recorded after the result screen taken above,
        // so the scan result opened one time only.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * User 101 sees a members-only card as sold out, then buys the tennis card under a chosen
     * identity, which writes an unpaid order holding that identity's hotel.
     */
    @Test
    public void buyingACardUnderAChosenIdentity() {
        Screens.login("101");
        // a card only members may buy
        CardInfoActivity sailing = cardInfo("32", "4");
        Screens.shows(sailing, "帆船月卡");
        assertTrue(Screens.texts(sailing).contains("已售罄"));

        CardInfoActivity tennis = cardInfo("31", "1");
        Screens.shows(tennis, "使用说明");
        Screens.click(tennis, "立即购买");
        IdentitySelectActivity identities = Screens.next(tennis, IdentitySelectActivity.class);
        Screens.shows(identities, "北湖业主");
        Screens.click(identities, "湖景酒店住客");
        BuyCardActivity buy = Screens.next(identities, BuyCardActivity.class);
        Screens.shows(buy, "湖景酒店住客");
        Screens.click(buy, "立即购买");
        Screens.next(buy, PayTypeListActivity.class);
        // Index 1 takes the second order for card 31 as the one just placed, so the store must
        // already hold one order for that card.
        JsonObject order = Backend.shared().store().where("venue_orders", "card_id", "31").get(1);
        assertEquals("101", order.get("user_id").getAsString());
        assertEquals("h31", order.get("hotel_id").getAsString());
        // After the purchase the card's remaining stock in the store is expected to be 19.
        assertEquals(19, Backend.shared().store().get("amuse_cards", "31").get("card_left_num").getAsInt());
        // The order is created before payment; a missing pay_status shows that reaching the
        // pay-type list does not mark it paid.
        assertEquals(null, order.get("pay_status"));
    }

    /**
     * Pays at a venue counter with its code, then cancels that order from the list, opens another
     * order's detail, and refunds one guest of it.
     */
    @Test
    public void payingAtAVenueThenTheOrders() {
        // the venue's code for its counter: 10% off the amount the user enters
        Bundle code = new Bundle();
        code.putString("id", "1");
        code.putString("data", "q-bh-1");
        // The route gets the venue id and the counter code, which selects the discount rule shown
        // as the fee title.
        ConsumeActivity consume = open("/play/main/pay", code, ConsumeActivity.class);
        Screens.shows(consume, "场地费（九折）");
        EditText amount = consume.findViewById(R.id.sumConsumption);
        // An amount of 0 is refused before any order is made.
        amount.setText("0");
        Screens.click(consume, "确认支付");
        assertEquals("请输入消费总额", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        // With 10% off, an entry of 100 is shown as ¥90.00, and the order is stored with amount
        // "90.00", which is how it is found below.
        Screens.shows(consume, "¥90.00");
        Screens.click(consume, "确认支付");
        Screens.next(consume, PayTypeListActivity.class);
        JsonObject paid = Backend.shared().store().where("venue_orders", "amount", "90.00").get(0);
        assertEquals("100", paid.get("user_id").getAsString());
        assertEquals(null, paid.get("pay_status"));

        // the orders: the new one waits for payment; cancelling it
        OrderMainActivity orders = open("/playfreely/order", new Bundle(), OrderMainActivity.class);
        Screens.shows(orders, "¥90.00");
        String all = Screens.texts(orders);
        assertTrue(all.contains("¥90.00") && all.contains("¥600.00") && all.contains("已取消"));
        Screens.click(orders, "取消订单");
        // Confirms the cancel dialog through tap, so the dialog's handler and the request it
        // starts have been run before the store is polled.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        Screens.until("the cancelled order", () -> "已取消".equals(Backend.shared().store().get("venue_orders", paid.get("id").getAsString()).get("status_name").getAsString()));

        // an order's detail
        Screens.shows(orders, "¥600.00");
        pauseBetweenTaps();
        // The ¥600.00 order is the one whose detail shows the number V9001.
        Screens.click(orders, "¥600.00");
        VenueOrderDetailActivity detail = Screens.next(orders, VenueOrderDetailActivity.class);
        Screens.shows(detail, "V9001");
        assertTrue(Screens.texts(detail).contains("联系商家"));

        // a refund of the guests chosen
        Bundle id = new Bundle();
        id.putInt("id", 9001);
        // The order detail route takes the id as an int, unlike the venue routes, which take
        // strings.
        PlayFreelyOrderDetailActivity order = open("/playfreely/order/detail", id, PlayFreelyOrderDetailActivity.class);
        Screens.shows(order, "消费日期："); // the order's detail answered: its refund button then opens the refund
        Screens.shows(order, "申请退款");
        Screens.click(order, "申请退款");
        RefundActivity refund = Screens.next(order, RefundActivity.class);
        Screens.shows(refund, "林溪");
        tap(refund.findViewById(R.id.button));
        assertEquals("请选择退款的用户", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) Screens.first((View) Screens.withText(refund.getWindow().getDecorView(), "林湖").getParent(), CompoundButton.class)).setChecked(true);
        // With that one guest ticked, the refund shows ¥300.0 out of the ¥600.00 order.
        Screens.shows(refund, "退款金额：¥300.0");
        tap(refund.findViewById(R.id.button));
        // The refund screen finishes itself once the refund request succeeds, so isFinishing marks
        // the end of the request.
        Screens.until("the refund", refund::isFinishing);
        JsonArray members = Backend.shared().store().get("venue_orders", "9001").getAsJsonArray("members");
        // Only the first guest, the one ticked, gets a refunded flag; the other guest's record has
        // no such key at all.
        assertTrue(members.get(0).getAsJsonObject().get("refunded").getAsBoolean());
        assertFalse(members.get(1).getAsJsonObject().has("refunded"));
    }

    @Test
    public void aVenuePaidOnItsOwnPage() {
        // 西岸羽毛球馆 takes its payment on its own page: the order paid there, and so from the order list
        Backend.shared().store().add("venue_qrcodes", "{\"id\":\"q-xa-1\",\"venue_id\":\"2\",\"store_name\":\"西岸羽毛球馆\",\"pay_type\":1,\"status\":1,\"consume_title\":\"场地费\"}");
        Bundle code = new Bundle();
        code.putString("id", "2");
        code.putString("data", "q-xa-1");
        ConsumeActivity consume = open("/play/main/pay", code, ConsumeActivity.class);
        Screens.shows(consume, "场地费");
        ((EditText) consume.findViewById(R.id.sumConsumption)).setText("50");
        Screens.shows(consume, "¥50.00");
        Screens.click(consume, "确认支付");
        Screens.until("the order placed", () -> !Backend.shared().store().where("venue_orders", "item_id", "2").isEmpty());
        // The expected page is built from the backend's base URL and the id of the order just
        // placed, so the web screen has to carry that order's id.
        String page = Backend.shared().url() + "/h5/venue/2/pay?order_id="
                + Backend.shared().store().where("venue_orders", "item_id", "2").get(0).get("id").getAsString();
        assertEquals(page, shadowOf(Screens.next(consume, PaySelectWebActivity.class).webView).getLastLoadedUrl());

        OrderMainActivity orders = open("/playfreely/order", new Bundle(), OrderMainActivity.class);
        Screens.shows(orders, "¥50.00");
        Screens.click(orders, "立即支付");
        // Paying from the order list has to load the same page as paying at the counter.
        assertEquals(page, shadowOf(Screens.next(orders, PaySelectWebActivity.class).webView).getLastLoadedUrl());
    }

    @Test
    public void anOrderRefundedInFullUnderItsTab() {
        // A one-guest order of 300.00 that is still waiting to be used and allows a refund, so
        // refunding its only guest refunds it in full.
        Backend.shared().store().add("venue_orders", "{\"id\":\"9006\",\"user_id\":\"100\",\"item_id\":\"1\",\"item_name\":\"北湖网球场\",\"amount\":\"300.00\","
                + "\"status\":3,\"status_name\":\"待使用\",\"created_at\":\"2026-11-21 10:00:00\",\"wait_payment_time\":\"15\",\"order_no\":\"V9006\","
                + "\"is_allow_refund\":1,\"order_type\":2,\"members\":[{\"id\":16,\"name\":\"林海\",\"id_number\":\"130302199101011234\",\"price\":\"300.00\"}]}");
        Bundle id = new Bundle();
        id.putInt("id", 9006);
        PlayFreelyOrderDetailActivity order = open("/playfreely/order/detail", id, PlayFreelyOrderDetailActivity.class);
        Screens.shows(order, "消费日期："); // the order's detail answered: its refund button then opens the refund
        Screens.shows(order, "申请退款");
        Screens.click(order, "申请退款");
        RefundActivity refund = Screens.next(order, RefundActivity.class);
        Screens.shows(refund, "林海");
        ((CompoundButton) Screens.first((View) Screens.withText(refund.getWindow().getDecorView(), "林海").getParent(), CompoundButton.class)).setChecked(true);
        tap(refund.findViewById(R.id.button));
        Screens.until("the refund", refund::isFinishing);

        // the orders' 已退款 tab lists it with the amount refunded
        pauseBetweenTaps();
        OrderMainActivity orders = open("/playfreely/order", new Bundle(), OrderMainActivity.class);
        Screens.shows(orders, "已退款");
        ((ViewPager) orders.findViewById(R.id.order_viewPager)).setCurrentItem(3);
        Screens.until("the refunded tab's order", () -> {
            // FragmentPagerAdapter tags each page fragment "android:switcher:<pager
            // id>:<position>", which is how the refunded tab's fragment is found. It may not exist
            // or have a view until the pager has built it, hence the null checks inside the wait.
            Fragment tab = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_viewPager + ":3");
            return tab != null && tab.getView() != null && Screens.texts(tab.getView()).contains("退款金额：300.0");
        });
    }

    @Test
    public void theAudioGuideOfAVenue() {
        Bundle extras = new Bundle();
        extras.putString("id", "3");
        VenueDetailActivity venue = open("/playfreely/detail", extras, VenueDetailActivity.class);
        RecyclerView entries = venue.findViewById(R.id.bookableRecycler);
        // The booking entries come from the detail request, so the audio guide entry is waited for
        // inside the RecyclerView before it is clicked.
        Screens.until("the booking entries", () -> Screens.withText(entries, "语音导览") != null);
        pauseBetweenTaps();
        Screens.click(entries, "语音导览");
        RoomLisActivity halls = Screens.next(venue, RoomLisActivity.class);
        Screens.shows(halls, "一号展厅");
        assertTrue(Screens.texts(halls).contains("二号展厅"));
        // The hall list must not show works yet; 湖光 appears only after a hall is opened.
        assertFalse(Screens.texts(halls).contains("湖光"));

        pauseBetweenTaps();
        Screens.click(halls, "一号展厅");
        OpusListActivity works = Screens.next(halls, OpusListActivity.class);
        Screens.shows(works, "湖光");
        assertTrue(Screens.texts(works).contains("晚潮"));
        assertFalse(Screens.texts(works).contains("二号展厅"));

        pauseBetweenTaps();
        Screens.click(works, "晚潮");
        OpusDetailActivity play = Screens.next(works, OpusDetailActivity.class);
        // Tapping a work loads that work's audio page in the detail screen's web view.
        assertEquals(Backend.shared().url() + "/h5/audio/o312", shadowOf(play.webView).getLastLoadedUrl());

        // a hall list opened without its id closes at once
        pauseBetweenTaps();
        // An empty Bundle carries no hall id, so the screen refuses it with a toast and finishes
        // at once.
        RoomLisActivity none = open("/audio/list", new Bundle(), RoomLisActivity.class);
        assertEquals("展厅ID不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    /** The card's screen as its callers open it: the card's id and the venue's. */
    private static CardInfoActivity cardInfo(String card, String venue) {
        // Builds the Intent directly rather than through ARouter, with the card id under "id" and
        // the venue id under "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInfoActivity.class).putExtra("id", card).putExtra("data", venue);
        return Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
    }

    @Test
    public void eachPhoneOfAVenueCallsItsOwnNumber() {
        // Adds a second phone row to venue 1's stored info, so the page lists two numbers, and
        // each must dial its own.
        Backend.shared().store().get("venues", "1").getAsJsonObject("project_info").getAsJsonArray("other_info")
                .add(JsonParser.parseString("{\"title\": \"客服电话\", \"subtitle\": \"0335-6009009\", \"subtitle_type\": 2}"));
        Bundle extras = new Bundle();
        extras.putString("id", "1");
        VenueDetailActivity venue = open("/playfreely/detail", extras, VenueDetailActivity.class);
        Screens.shows(venue, "0335-6009009");
        // the call permission is asked for first; once granted, the call's dialog opens
        Screens.click(venue, "0335-6009009");
        // The first click asks for CALL_PHONE before anything else; the request recorded by the
        // shadow carries the code to answer with.
        ShadowActivity.PermissionsRequest asked = shadowOf(venue).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The test delivers the grant result to the activity itself with the recorded request
        // code, so the activity goes on to its call dialog.
        venue.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0335-6009009"));
        // CALL_PHONE is now granted, so clicking the venue's other number goes straight to a
        // dialog, which must show that number and not the first one.
        Screens.click(venue, "0335-6001001");
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0335-6001001"));
    }

    @Test
    public void aVideoOnTheVenuePageGoesFullScreenUntilBack() {
        Bundle extras = new Bundle();
        extras.putString("id", "1");
        VenueDetailActivity venue = open("/playfreely/detail", extras, VenueDetailActivity.class);
        WebView page = venue.findViewById(R.id.itemDesc);
        // The description WebView loads the venue's page, and the chrome client is read only after
        // that load.
        Screens.until("the venue's page", () -> (Backend.shared().url() + "/h5/venue/1").equals(shadowOf(page).getLastLoadedUrl()));
        // the page's video asks for full screen, as the web view does when its full-screen button is tapped
        View video = new View(venue);
        // Calls the page's WebChromeClient as the web view would on a full-screen request, with a
        // callback that does nothing.
        shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> { });
        FrameLayout full = venue.findViewById(R.id.fl_video);
        assertEquals(video, full.getChildAt(0));
        // Back while the video is full screen has to remove the video and keep the venue screen
        // open.
        venue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, full.getChildCount());
        assertFalse(venue.isFinishing());
    }

    @Test
    public void anAudioGuidesBannersTappedBeforeTheyTurn() {
        // the guide's and the hall's banners hold one picture each, so they never turn
        Bundle extras = new Bundle();
        extras.putString("id", "3");
        RoomLisActivity halls = open("/audio/list", extras, RoomLisActivity.class);
        Screens.shows(halls, "一号展厅");
        // Tapping the one banner picture starts an image viewer, and its intent carries the
        // picture list under extra_image_items.
        Screens.first(halls.banner, ImageView.class).performClick();
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Backend.shared().url() + "/files/audio-c3.png", ((ImageItem) ((List<?>) big.getSerializableExtra("extra_image_items")).get(0)).path);

        pauseBetweenTaps();
        Screens.click(halls, "一号展厅");
        OpusListActivity works = Screens.next(halls, OpusListActivity.class);
        Screens.shows(works, "湖光");
        pauseBetweenTaps();
        // The work list's banner opens a web page rather than the image viewer, at the address
        // checked below.
        Screens.first(works.banner, ImageView.class).performClick();
        OpusDetailActivity page = Screens.next(works, OpusDetailActivity.class);
        assertEquals(Backend.shared().url() + "/h5/audio/h31", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aHallWithoutTypesScrolledToShowsNoTags() {
        // more halls than the screen holds, the last without types: scrolled to, it takes a row that showed tags
        for (int i = 3; i <= 20; i++) {
            Backend.shared().store().add("audio_items", "{\"id\": \"h3" + i + "\", \"parent\": \"3\", \"title\": \"展厅" + i + "\", \"types\": [\"摄影\"]}");
        }
        // The last hall has an empty types list, so its row must clear any tags left from the row
        // it reuses.
        Backend.shared().store().add("audio_items", "{\"id\": \"h399\", \"parent\": \"3\", \"title\": \"末展厅\", \"types\": []}");
        Bundle extras = new Bundle();
        extras.putString("id", "3");
        RoomLisActivity halls = open("/audio/list", extras, RoomLisActivity.class);
        Screens.shows(halls, "一号展厅");
        Screens.until("the last hall", () -> {
            // Scrolls 300 px for each check until the last hall's row has been laid out.
            halls.recyclerView.scrollBy(0, 300);
            return Screens.withText(halls.getWindow().getDecorView(), "末展厅") != null;
        });
        View row = (View) Screens.withText(halls.getWindow().getDecorView(), "末展厅").getParent();
        // The TagGroup in the last hall's row must have no children once it shows that hall.
        assertEquals(0, Screens.first(row, com.talrolor.library.weight.TagGroup.class).getChildCount());
    }

    @Test
    public void aCardsUsesPageByPage() {
        // eleven more uses: the newest ten first, the rest when the list is pulled up at its end
        for (int day = 10; day <= 20; day++) {
            Backend.shared().store().add("card_consume_records", "{\"card_id\": \"401\", \"date\": \"2026-11-" + day + " 09:00\", \"count\": \"1次\"}");
        }
        Intent card = new Intent(RuntimeEnvironment.getApplication(), CardParticularsActivity.class).putExtra("id", 401);
        CardParticularsActivity uses = Robolectric.buildActivity(CardParticularsActivity.class, card).setup().get();
        Screens.shows(uses, "2026-11-20 09:00");
        assertFalse(Screens.texts(uses).contains("2026-11-08 16:30"));
        // A negative pull drags the list up at its end, which loads the next page; the first
        // page's rows must stay.
        Screens.pull(uses.findViewById(R.id.refreshLayout), -400);
        Screens.shows(uses, "2026-11-08 16:30");
        assertTrue(Screens.texts(uses).contains("2026-11-20 09:00"));
    }

    @Test
    public void aClassifyWithoutSubClassifies() {
        // the backend sends 水上 with no sub classifies: its venues are listed all the same
        JsonObject types = Backend.shared().store().setting("venue_type_options").getAsJsonObject().deepCopy();
        // Empties the sub-classify list of entry 2 of category_types.
        types.getAsJsonArray("category_types").get(2).getAsJsonObject().add("list", new JsonArray());
        Backend.shared().store().setting("venue_type_options", types);
        Bundle extras = new Bundle();
        extras.putString("id", "2");
        extras.putString("title", "水上");
        ClassifyActivity list = open("/kotlin/classify", extras, ClassifyActivity.class);
        Screens.shows(list, "湖心帆船俱乐部");
    }

    @Test
    public void aClassifyRecreatedShowsOneList() {
        // turned (or restored): the list the system brings back is the only one
        Intent classify = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class).putExtra("id", "1").putExtra("title", "球类");
        ActivityController<ClassifyActivity> screen = Robolectric.buildActivity(ClassifyActivity.class, classify).setup();
        Screens.shows(screen.get(), "北湖网球场");
        // Recreating the activity makes the system restore its list, and the activity also loads
        // its own, so a duplicate row would show up here.
        screen.recreate();
        Screens.shows(screen.get(), "北湖网球场");
        String rows = Screens.texts(screen.get());
        // The first and last positions of the name are equal only if it occurs once in the
        // screen's text.
        assertEquals(rows, rows.indexOf("北湖网球场"), rows.lastIndexOf("北湖网球场"));
    }

    @Test
    public void aPausedVenueOpenedAgainShowsOpenOnTheRefreshedList() {
        // 北湖网球场 paused (state 0) shows 休息中; opened again fully (state 2), the row refreshed shows it open
        Backend.shared().store().set("venues", "1", "state", 0);
        Bundle extras = new Bundle();
        extras.putString("id", "1");
        extras.putString("title", "球类");
        ClassifyActivity list = open("/kotlin/classify", extras, ClassifyActivity.class);
        Screens.shows(list, "休息中");
        Backend.shared().store().set("venues", "1", "state", 2);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = Screens.first(list.getWindow().getDecorView(), com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        // A positive pull drags the list down, starting a refresh that reads the venue's new
        // state.
        Screens.pull(refresh, 400);
        // Waits for the refresh to finish, so the rows reflect state 2 before the text is checked.
        Screens.until("the list reloaded", () -> !refresh.isRefreshing());
        assertFalse(Screens.texts(list).contains("休息中"));
    }

    @Test
    public void aCardWithoutAnOrder() {
        // a card the user holds with no order of theirs: its detail shows, its order button does nothing
        JsonObject held = Backend.shared().store().get("user_cards", "401").deepCopy();
        held.addProperty("id", "404");
        held.addProperty("card_no", "C0404");
        held.remove("order_id");
        Backend.shared().store().add("user_cards", held);
        // The screen is given the card id as an int and a type of 1.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), TimeCardDetailActivity.class).putExtra("id", 404).putExtra("type", 1);
        TimeCardDetailActivity detail = Robolectric.buildActivity(TimeCardDetailActivity.class, card).setup().get();
        Screens.shows(detail, "C0404");
        Screens.click(detail, "check order");
        // Null confirms that clicking the order button started no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
