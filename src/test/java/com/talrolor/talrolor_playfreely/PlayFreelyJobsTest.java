/*
 * Robolectric tests, run against the shared Backend, cover the play-freely screens. They reach the
 * main list and a venue, comments listed and written with a picture, comments loaded after a
 * failed first request, a venue's own pictures and products, a card bought under an identity, a
 * discount code and a refund. Every test logs in as "100" first, starts screens with start() and
 * follows started intents with Screens.next. Each test checks both the text on screen and what the
 * Store holds afterwards, reading records by collection and id or by field value. Some tests also
 * seed the Store before opening a screen.
 */
package com.talrolor.talrolor_playfreely;

import static com.talrolor.paytype.Screens.click;
import static com.talrolor.paytype.Screens.next;
import static com.talrolor.paytype.Screens.shows;
import static com.talrolor.paytype.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrolor.comment.ui.CommentEditActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.paytype.Screens;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.talrolor_playfreely.activity.card.buy.PlayFreelyBuyCardActivity;
import com.talrolor.talrolor_playfreely.activity.card.identity.PlayFreelyIdentityActivity;
import com.talrolor.talrolor_playfreely.activity.card.info.PlayFreelyCardInfoActivity;
import com.talrolor.talrolor_playfreely.activity.comment_new.main.CommentMainActivity;
import com.talrolor.talrolor_playfreely.activity.coupon.DiscountCouponActivity;
import com.talrolor.talrolor_playfreely.activity.detail.PlayFreelyDetailActivity;
import com.talrolor.talrolor_playfreely.activity.main.PlayFrellyMainActivity;
import com.talrolor.talrolor_playfreely.activity.refund.PlayFreelyRefundActivity;
import com.talrolor.talrolor_playfreely.entity.OrderDetailEntity;
import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4 of the part: play-freely's main screen and a venue (its pictures and products), its comments
 * (listed and written), a card bought under an identity, a discount code and a refund.
 */
@RunWith(BackendTestRunner.class)
public class PlayFreelyJobsTest {
    /**
     * This is the same Store the backend answers requests from. Tests seed it directly and read it
     * to confirm writes made over HTTP.
     */
    private final Store store = Backend.shared().store();

    @Before
    public void login() {
        // Runs before every test. cardBoughtUnderAnIdentity later switches to "101" partway
        // through.
        Screens.login("100");
    }

    /**
     * setClass replaces any component already on the intent, so callers pass bare intents carrying
     * only extras. setup() drives the activity through its lifecycle up to resumed and visible
     * before it is returned.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Sends one ACTION_DOWN at 90% of the view's width and y = 5, so a rating bar registers a
     * value near its top. Math.max(1, …) keeps x above zero when the view has not been laid out; a
     * 200-px bar is touched at x = 180.
     */
    private static void rate(View stars) {
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, Math.max(1, stars.getWidth()) * 0.9f, 5, 0));
    }

    @Test
    public void mainScreenVenueAndComments() throws IOException {
        // The main screen must show two seeded venues and one tag.
        PlayFrellyMainActivity main = start(PlayFrellyMainActivity.class, new Intent());
        shows(main, "森林乐园");
        shows(main, "星空剧场");
        shows(main, "户外");
        click(main, "森林乐园");
        PlayFreelyDetailActivity venue = next(main, PlayFreelyDetailActivity.class);
        shows(venue, "森林探险");
        shows(venue, "评价（2）");
        // Collecting is confirmed in the store: venue 7's collected_by array must contain the user
        // id "100".
        click(venue, "收藏");
        shows(venue, "已收藏");
        assertTrue(store.get("amuse_venues", 7).getAsJsonArray("collected_by").toString().contains("100"));

        click(venue, "评价（2）");
        CommentMainActivity comments = next(venue, CommentMainActivity.class);
        shows(comments, "环境很好，孩子很喜欢");
        shows(comments, "动物很可爱");

        comments.findViewById(R.id.btn_comment).performClick();
        CommentEditActivity edit = next(comments, CommentEditActivity.class);
        shows(edit, "性价比");
        RecyclerView rows = edit.findViewById(com.talrolor.talrolor_comment.R.id.commentRecycler);
        // Submitting before any stars are set is refused with a toast. Each row's rating bar is
        // then touched.
        edit.findViewById(com.talrolor.talrolor_comment.R.id.button).performClick();
        assertEquals("您还没为星级打分", ShadowToast.getTextOfLatestToast());
        // getChildCount covers only the rows currently attached to the RecyclerView, so only those
        // rows are rated.
        for (int i = 0; i < rows.getChildCount(); i++) {
            rate(rows.getChildAt(i).findViewById(com.talrolor.talrolor_comment.R.id.ratingBar));
        }
        ((EditText) edit.findViewById(com.talrolor.talrolor_comment.R.id.comment)).setText("湖边小火车很好玩");
        // two pictures picked, the second deleted again on its preview (its own copy of the list, as Android hands extras over)
        GridView pictures = edit.findViewById(com.talrolor.talrolor_comment.R.id.recycler_view);
        // With no pictures yet, cell 0 is the add cell. The picker result is delivered with
        // RESULT_CODE_ITEMS and the items under EXTRA_RESULT_ITEMS.
        pictures.getAdapter().getView(0, null, pictures).performClick();
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : new String[]{"train.png", "lake.png"}) {
            File file = new File(edit.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            picked.add(item);
        }
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // With two pictures shown, cell 1 is the second picture, and clicking it opens its preview
        // for a result.
        pictures.getAdapter().getView(1, null, pictures).performClick();
        Intent toPreview = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The Parcel round trip gives the preview its own copy of the list. The edit screen
        // changes only when the preview's result is delivered back.
        Parcel parcel = Parcel.obtain();
        toPreview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        click(preview, "删除");
        preview.finish();
        shadowOf(edit).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // One picture is left, plus the add cell, which makes 2.
        assertEquals(2, pictures.getAdapter().getCount());
        edit.findViewById(com.talrolor.talrolor_comment.R.id.button).performClick();
        // Saving is asynchronous, so until polls the store. The saved comment must be tied to
        // venue 7 and carry one image, and exactly one upload must be recorded.
        until("the comment saved", () -> !store.where("comments", "content", "湖边小火车很好玩").isEmpty());
        assertEquals("7", store.where("comments", "content", "湖边小火车很好玩").get(0).get("target_id").getAsString());
        assertEquals(1, store.where("comments", "content", "湖边小火车很好玩").get(0).getAsJsonArray("image").size());
        assertEquals(1, store.all("uploads").size());

        // A freshly started list for venue 7 must show the new comment, so it is read back from
        // the backend.
        CommentMainActivity again = start(CommentMainActivity.class, new Intent().putExtra("id", 7).putExtra("data", "森林乐园"));
        shows(again, "湖边小火车很好玩");
    }

    @Test
    public void commentsOpenedWhileTheNetworkIsDownShowTheFailureThenLoadOnATap() {
        // Points the base URL at port 1 on loopback, where connections fail, only while the screen
        // starts. The finally block restores it, so the tap that follows and any later test reach
        // the backend again.
        String backend = AppNetConfig.BASE_URL;
        CommentMainActivity comments;
        AppNetConfig.BASE_URL = "http://127.0.0.1:1/";
        try {
            comments = start(CommentMainActivity.class, new Intent().putExtra("id", 7).putExtra("data", "森林乐园"));
            shows(comments, "refresh");
        } finally {
            AppNetConfig.BASE_URL = backend;
        }
        // With the URL restored, the refresh tap loads the seeded comments.
        click(comments, "refresh");
        shows(comments, "环境很好，孩子很喜欢");
    }

    @Test
    public void aVenuesOwnPicturesAndProducts() {
        // Seeds venue 9 with three multi_imgs and one product, all served from the backend's
        // /files/ path.
        String files = Backend.shared().url() + "/files/";
        store.add("amuse_venues", "{\"id\": 9, \"tag_id\": 1, \"name\": \"湖畔营地\", \"image\": \"" + files + "camp.png\", \"img_width\": \"300\", \"img_height\": \"200\","
                + " \"type\": [\"露营\"], \"evaluate\": 4.0, \"multi_imgs\": [{\"type\": 0, \"image\": \"" + files + "camp-a.png\"},"
                + " {\"type\": 0, \"image\": \"" + files + "camp-b.png\"}, {\"type\": 0, \"image\": \"" + files + "camp-c.png\"}]}");
        store.add("amuse_venue_products", "{\"venue_id\": 9, \"name\": \"营地帐篷\", \"price\": \"199\", \"detail_img\": \"" + files + "tent.png\"}");
        PlayFrellyMainActivity main = start(PlayFrellyMainActivity.class, new Intent());
        shows(main, "湖畔营地");
        click(main, "湖畔营地");
        PlayFreelyDetailActivity venue = next(main, PlayFreelyDetailActivity.class);
        shows(venue, "营地帐篷");
        // The price is shown with a ¥ prefix. A product belonging to another venue must not be
        // listed here.
        assertTrue(Screens.texts(venue).contains("¥199"));
        assertFalse(Screens.texts(venue).contains("森林徽章"));
        // The banner contains a ViewPager whose adapter count must reach 3, one for each
        // multi_imgs entry.
        ViewPager pictures = Screens.first(venue.findViewById(R.id.banner), ViewPager.class);
        until("the venue's pictures", () -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 3);
    }

    @Test
    public void cardBoughtUnderAnIdentity() {
        // a card for guests: an owner may not buy it
        PlayFreelyCardInfoActivity owners = start(PlayFreelyCardInfoActivity.class, new Intent().putExtra("id", 71).putExtra("data", 7));
        shows(owners, "森林年卡");
        owners.findViewById(R.id.play_freely_buy).performClick();
        assertEquals("该商家卡会员不可购买", ShadowToast.getTextOfLatestToast());

        // a guest buys it under one of their identities
        Screens.login("101");
        PlayFreelyCardInfoActivity card = start(PlayFreelyCardInfoActivity.class, new Intent().putExtra("id", 71).putExtra("data", 7));
        shows(card, "森林年卡");
        card.findViewById(R.id.play_freely_buy).performClick();
        PlayFreelyIdentityActivity identity = next(card, PlayFreelyIdentityActivity.class);
        shows(identity, "湖畔民宿住客");
        click(identity, "森林酒店住客");
        PlayFreelyBuyCardActivity buy = next(identity, PlayFreelyBuyCardActivity.class);
        shows(buy, "身份：森林酒店住客");
        shows(buy, "《商家卡购买协议》");

        // Adding a person with an empty name and ID number is refused. After both are filled, the
        // person is listed.
        buy.findViewById(R.id.play_freely_person_add).performClick();
        assertEquals("请输入游玩人姓名和证件号", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.play_freely_person_name)).setText("王一");
        ((EditText) buy.findViewById(R.id.play_freely_person_id)).setText("510100199001010011");
        buy.findViewById(R.id.play_freely_person_add).performClick();
        shows(buy, "王一");
        // Buying without a phone number is refused. With a phone number and the agreement box
        // checked, the screen moves on to the payment type list.
        buy.findViewById(R.id.play_freely_buy).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.play_freely_phone)).setText("13800000100");
        ((CheckBox) buy.findViewById(R.id.play_freely_check)).setChecked(true);
        buy.findViewById(R.id.play_freely_buy).performClick();
        next(buy, PayTypeListActivity.class);

        // Exactly one order exists for card 71, with hotel_id "h1" from the chosen identity and
        // one member. After the purchase, the card's card_left_num reads 19.
        List<JsonObject> orders = store.where("venue_orders", "card_id", 71);
        assertEquals(1, orders.size());
        assertEquals("h1", orders.get(0).get("hotel_id").getAsString());
        assertEquals(1, orders.get(0).getAsJsonArray("members").size());
        assertEquals(19, store.get("amuse_cards", 71).get("card_left_num").getAsInt());
    }

    @Test
    public void discountCodeAndRefund() {
        // An empty code is refused at once, while an invalid code is refused after a round trip,
        // so until waits for that toast. A valid code finishes the screen with result code 2005
        // and DISCOUNT_RATE 0.8.
        DiscountCouponActivity coupon = start(DiscountCouponActivity.class, new Intent().putExtra("id", 7));
        coupon.findViewById(R.id.sure).performClick();
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        ((EditText) coupon.findViewById(R.id.code)).setText("NOPE");
        coupon.findViewById(R.id.sure).performClick();
        until("the code refused", () -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) coupon.findViewById(R.id.code)).setText("PLAY20");
        coupon.findViewById(R.id.sure).performClick();
        until("the code accepted", coupon::isFinishing);
        assertEquals(2005, shadowOf(coupon).getResultCode());
        assertEquals(0.8, shadowOf(coupon).getResultIntent().getDoubleExtra("DISCOUNT_RATE", 0), 0.001);

        // Wraps stored order 601 under "order_info" and converts it with Gson into the
        // OrderDetailEntity that the refund screen reads from "data".
        JsonObject detail = new JsonObject();
        detail.add("order_info", store.get("venue_orders", 601));
        Intent order = new Intent().putExtra(IntentBean.ORDER_ID, 601)
                .putExtra("data", new Gson().fromJson(detail, OrderDetailEntity.class));
        PlayFreelyRefundActivity refund = start(PlayFreelyRefundActivity.class, order);
        shows(refund, "王二");
        // Refunding with no guest selected is refused with a toast.
        refund.findViewById(R.id.button).performClick();
        assertEquals("请选择退款的用户", ShadowToast.getTextOfLatestToast());
        RecyclerView guests = refund.findViewById(R.id.recyclerView);
        // Checks only the second guest row. The store must then mark member 1 as refunded and
        // leave member 0 unrefunded.
        guests.getChildAt(1).findViewById(R.id.checkbox).performClick();
        refund.findViewById(R.id.button).performClick();
        until("the refund", () -> store.get("venue_orders", 601).getAsJsonArray("members").get(1).getAsJsonObject().get("refunded").getAsBoolean());
        assertTrue(!store.get("venue_orders", 601).getAsJsonArray("members").get(0).getAsJsonObject().get("refunded").getAsBoolean());
    }
}
