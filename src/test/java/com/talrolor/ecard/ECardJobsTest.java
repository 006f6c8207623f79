/*
 * Exercises the e-card screens end to end under BackendTestRunner, with the app talking to the
 * shared Backend, whose Store each test seeds, edits in place and reads back. Each test logs a
 * user in through Steps, opens a screen by route or explicit Intent, acts on it by visible text or
 * view id, and follows each activity it starts with Steps.next. Backend effects are awaited with
 * Steps.until, screen timers are moved on by idling the main Looper's clock, and a real sleep
 * appears only where the app polls the backend.
 */
package com.talrolor.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talrolor.card.R;
import com.talrolor.card.Steps;
import com.talrolor.card.ui.bind.AddCardListActivity;
import com.talrolor.card.ui.ecard.register.RegisterECardActivity;
import com.talrolor.card.ui.explain.ECardExplainActivity;
import com.talrolor.card.ui.homepay.HomeQRCodeActivity;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.card.ui.qrcode.PaySuccessActivity;
import com.talrolor.credentials.ui.type.CredentialsActivity;
import com.talrolor.ecard.ui.ECardMainActivity;
import com.talrolor.ecard.ui.activity.ECardActivity;
import com.talrolor.ecard.ui.web.ECardWebActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/**
 * The e-card: its explanation and registration, the home pay code a merchant scans, the e-card
 * story web page.
 */
@RunWith(BackendTestRunner.class)
public class ECardJobsTest {

    /**
     * Rows of this Store are what the backend serves, so a test changes an answer by changing a
     * row, as the pay test does to a code's result.
     */
    private final Store store = Backend.shared().store();

    @Test
    public void registerAnECardAfterReadingItsExplanation() {
        Steps.login("101");
        MyCardActivity cards = Steps.open("/mycard/card", null);
        Steps.tap(cards, "添加");
        AddCardListActivity add = Steps.next(cards, AddCardListActivity.class);
        Steps.tap(add, "注册电子卡");
        ECardExplainActivity explain = Steps.next(add, ECardExplainActivity.class);
        Steps.shows(explain, "电子卡说明：注册后即可在园区商户扫码付款。");
        // The reading prompt is matched only up to its opening bracket, so whatever follows it is
        // not checked; the agree tap comes only after the main Looper's clock has moved 16 seconds
        // on, so any timed wait the screen runs has passed.
        assertTrue(Steps.texts(explain).contains("请仔细阅读电子卡说明（"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Steps.tap(explain, "同意说明");
        RegisterECardActivity register = Steps.next(explain, RegisterECardActivity.class);
        Steps.shows(register, "姓名");

        // Asking for a code before any phone number is typed is refused with a toast; since
        // exactly one code is stored for the number after the second request, the refused request
        // stored none.
        Steps.tap(register, "验证码");
        Steps.toasted("请输入正确的手机号");
        Steps.fill(register, "请输入手机号", "13800000101");
        Steps.tap(register, "验证码");
        Steps.toasted("验证码已发送");
        // The code is read back from the backend's table rather than fixed, and that value is
        // typed into the form below.
        List<JsonObject> codes = store.where("card_sms_codes", "phone", "13800000101");
        assertEquals(1, codes.size());

        // The document type is chosen on a screen of its own that lists more than one type;
        // Steps.returnResult carries the choice back to the registration form.
        Steps.field(register, "请选择证件类型").performClick();
        CredentialsActivity types = Steps.next(register, CredentialsActivity.class);
        Steps.shows(types, "港澳通行证");
        Steps.tap(types, "身份证");
        Steps.returnResult(types, register);
        Steps.fill(register, "请输入证件号码", "110101199505051234");
        Steps.fill(register, "请输入验证码", Store.str(codes.get(0), "code"));
        // With every other field filled, the empty name is what the submit refuses here.
        Steps.click(register, R.id.card_tvPush);
        Steps.toasted("请输入姓名");

        Steps.fill(register, "请输入姓名", "王西山");
        Steps.click(register, R.id.card_tvPush);
        // The card is made through the backend after the submit returns, hence the wait; exactly
        // one card for user 101 means it was made once.
        Steps.until("the e-card made", () -> store.where("cards", "user_id", "101").size() == 1);
        JsonObject card = store.where("cards", "user_id", "101").get(0);
        // The card is stored at level DZK, and the ID-card type picked above is stored as id_code
        // 0.
        assertEquals("DZK", Store.str(card, "card_level_code"));
        assertEquals("0", Store.str(card, "id_code"));
        // After registering, the card screen opens again and shows the new card by its number with
        // a NO. prefix.
        MyCardActivity again = Steps.next(register, MyCardActivity.class);
        Steps.shows(again, "NO." + Store.str(card, "card_no"));
        assertTrue(Steps.texts(again).contains("电子卡·王西山"));
    }

    @Test
    public void theHomePayCodeOfTheChosenCardIsPaidWhenTheMerchantCharges() throws InterruptedException {
        Steps.login("100");
        HomeQRCodeActivity pay = Steps.open("/mycard/home/card/pay", null);
        // User 100's pay screen opens on card 8800000001 with no choice made, marked as the main
        // card.
        Steps.shows(pay, "NO.8800000001");
        assertTrue(Steps.texts(pay).contains("游富通用卡(主卡)"));
        // The code image is set only once the backend has answered; the code's row then holds
        // result R, which is changed to S below to stand for the charge.
        Steps.until("the pay code", () -> ((ImageView) pay.findViewById(R.id.card_qrcode)).getDrawable() != null);
        assertEquals("R", Store.str(store.where("card_qrcodes", "card_no", "8800000001").get(0), "result"));

        // the other card, picked from the card list under the code
        pay.findViewById(R.id.rl_cardView).performClick();
        // The card list opens as a PopupWindow, found through the application's shadow rather than
        // the activity, and tapped within its content view.
        PopupWindow cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(cards);
        View content = cards.getContentView();
        assertTrue(Steps.texts(content).contains("添加支付卡"));
        Steps.tap(content, "电子卡  NO.DZ880002");
        Steps.shows(pay, "NO.DZ880002");
        // Choosing the e-card makes the screen ask the backend for a code of that card's own,
        // which shows up as a new card_qrcodes row.
        Steps.until("the e-card's pay code", () -> !store.where("card_qrcodes", "card_no", "DZ880002").isEmpty());

        // the merchant charges the code: the screen tells the user it is paid, once, though several polls answer before
        // the screen takes them in
        JsonObject code = store.where("card_qrcodes", "card_no", "DZ880002").get(0);
        // Waiting until the request log holds a poll for this code's qrcode_id shows the screen is
        // already polling, so the change below is met by a poll and not by the first request.
        Steps.until("the code's polls", () -> Backend.shared().requests().toString().contains("qrcode_id=" + Store.str(code, "qrcode_id")));
        // Changing the row in place makes later polls answer paid with 25.00; the 2.5-second sleep
        // is in real time, which is what lets several of those polls answer before the main Looper
        // is run.
        code.addProperty("order_amount", "25.00");
        code.addProperty("result", "S");
        Thread.sleep(2500);
        // The first success screen is taken, two more seconds of the main Looper's clock are run,
        // and no further activity may have started: several paid answers still open it only once.
        PaySuccessActivity paid = Steps.next(pay, PaySuccessActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Steps.shows(paid, "¥25.00");
        assertTrue(Steps.texts(paid).contains("支付方式：电子卡（DZ880002)"));
    }

    @Test
    public void theStoryWebPageOpensWithTheUsersId() {
        Steps.login("101");
        Bundle extras = new Bundle();
        extras.putString("data", Backend.shared().url() + "/story/?from=home");
        // The given address already has a query, so the user's id and inner=1 are appended with
        // ampersands: ...?from=home becomes ...?from=home&id=101&inner=1.
        ECardWebActivity page = Steps.open("/ecard/web", extras);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(Backend.shared().url() + "/story/?from=home&id=101&inner=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theStoryScreensShowTheUsersStoriesAndChangeOne() {
        Steps.login("100");
        // nothing in the program opens the story's first screen: it starts from its manifest entry
        ECardMainActivity main = Steps.start(new Intent(RuntimeEnvironment.getApplication(), ECardMainActivity.class));
        ImageView enter = main.findViewById(R.id.ivEnter);
        // The enter button is expected visible only once three seconds of the main Looper's clock
        // have passed, so any delay the screen puts before showing it has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue(Steps.texts(main).contains("每一段足迹，都是一个故事"));
        enter.performClick();
        ECardActivity story = Steps.next(main, ECardActivity.class);
        // an owner gets the visitors' and the owners' story, one page and one dot each
        Steps.shows(story, "湖边|晨光");
        assertTrue(Steps.texts(story).contains("归家|夜色"));
        assertEquals(2, ((LinearLayout) story.findViewById(R.id.ll_point)).getChildCount());
        // The change button brings up a story that was not on the page before.
        Steps.tap(story, "换一换");
        Steps.shows(story, "海风|黄昏");
    }

    @Test
    public void savingTheStoryPictureWithNoStoryYetDoesNothing() {
        Steps.login("101");
        // The stories table is emptied so the backend holds no story for this user.
        store.all("ecard_stories").clear();
        // Storage permission is granted beforehand, so a save that did run would not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ECardMainActivity main = Steps.start(new Intent(RuntimeEnvironment.getApplication(), ECardMainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.ivEnter).performClick();
        ECardActivity story = Steps.next(main, ECardActivity.class);
        // the user's traces answer empty: nothing to save
        Steps.until("the traces answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        Steps.click(story, R.id.ll_down);
        // String.valueOf turns a missing toast into the text null, so no toast at all passes, as
        // does any toast other than the success one.
        assertNotEquals("保存成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
