/*
 * Drives the me tab's screens under Robolectric as signed-in users and checks each change in two
 * places: the backend's store and the cached user the app keeps in AppConfig. A test reaches a
 * screen in one of three ways: by its route, by a click on the screen before, or by starting it
 * with an explicit intent. It then acts through views, dialogs, activity results and EventBus
 * events. Two helpers cover steps that finish later. pageList waits for a ViewPager's fragment to
 * be attached before returning its list. opened picks up a screen started on the application
 * rather than on a visible activity. Requests run asynchronously, so the checks poll with waitFor
 * instead of asserting at once.
 */
package com.talrolor.mine;

import static com.talrolor.login.AccountTesting.click;
import static com.talrolor.login.AccountTesting.code;
import static com.talrolor.login.AccountTesting.next;
import static com.talrolor.login.AccountTesting.route;
import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.signIn;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.texts;
import static com.talrolor.login.AccountTesting.toast;
import static com.talrolor.login.AccountTesting.type;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.login.AccountTesting;
import com.talrolor.mine.ui.card.CardBagActivity;
import com.talrolor.mine.ui.collect.CollectListActivity;
import com.talrolor.mine.ui.message.MessageActivity;
import com.talrolor.mine.ui.order.OrderMainActivity;
import com.talrolor.mine.ui.personinfo.PersonalInformationActivity;
import com.talrolor.mine.ui.phone.old.OldPhoneActivity;
import com.talrolor.mine.ui.phone.update.NewPhoneActivity;
import com.talrolor.mine.ui.set.SettingActivity;
import com.talrolor.mine.ui.takeout.TakeOutWebActivity;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.venue.activity.detail.VenueDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.BackendTestRunner;

import face.check.VerifyFaceActivity;
import face.check.verify.success.LoginVerifySuccessActivity;

/**
 * The me tab's own screens: personal information with the avatar, changing the phone (by code or
 * by the face check), collections, messages, my orders and the card bag.
 */
@RunWith(BackendTestRunner.class)
public class MineTest {

    /**
     * Runs after every test, whatever its outcome, and leaves the cleanup of started screens to
     * AccountTesting.closeAll.
     */
    @After
    public void closeScreens() {
        AccountTesting.closeAll();
    }

    /**
     * Reads one row of the backend's users table by id, fresh on each call, so a waitFor lambda
     * sees the app's later writes.
     */
    private static JsonObject user(String id) {
        return Backend.shared().store().get("users", id);
    }

    private PersonalInformationActivity openPersonalInfo() throws Exception {
        // The settings screen lists personal information as its first row, so the click below
        // leads there.
        SettingActivity settings = route("/myself/setting/SettingActivity", SettingActivity.class);
        row(settings, R.id.recyclerView, 0).performClick();
        // next takes the intent the settings screen just started and runs it as a
        // PersonalInformationActivity.
        return next(settings, PersonalInformationActivity.class);
    }

    @Test
    public void editsNicknameAndAvatar() throws Exception {
        signIn("100");
        PersonalInformationActivity info = openPersonalInfo();
        // Row 1 holds the nickname label and then the current nickname, so its first two texts are
        // compared.
        assertEquals("[昵称, 湖边住客]", texts(row(info, R.id.recyclerView, 1)).subList(0, 2).toString());

        row(info, R.id.recyclerView, 1).performClick();
        // The nickname editor is a dialog; getLatestDialog returns the one the row's click just
        // showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editext)).setText("湖心亭");
        dialog.findViewById(R.id.button).performClick();
        // Both writes must land, the backend row and the AppConfig copy. The wait fails if the
        // screen saves to only one of them.
        waitFor(() -> "湖心亭".equals(user("100").get("nick_name").getAsString())
                && "湖心亭".equals(AppConfig.INSTANCE.getUserInfoEntity().getNick_name()));

        // The avatar row starts its picker only with storage permissions granted, so they are
        // granted before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) row(info, R.id.recyclerView, 0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(info).getNextStartedActivityForResult();
        // The click can start more than one activity for result. The loop drops each one until it
        // reaches REQUEST_CODE_SELECT, the request that the picked photo must answer.
        while (forResult != null && forResult.requestCode != PersonalInformationActivity.REQUEST_CODE_SELECT) {
            forResult = shadowOf(info).getNextStartedActivityForResult();
        }
        Intent pick = forResult.intent;
        // A real 600 by 500 PNG in the cache dir gives the screen a file it can decode and upload.
        File photo = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing the file URI back against the picker's own intent runs the screen's result
        // handling as a real pick would.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored icon must point under /files/upload, and the cached user must hold the very
        // same string.
        waitFor(() -> user("100").get("icon").getAsString().contains("/files/upload")
                && user("100").get("icon").getAsString().equals(AppConfig.INSTANCE.getUserInfoEntity().getIcon()));
    }

    @Test
    public void changesThePhoneByCodeAndByFaceCheck() throws Exception {
        signIn("100");
        PersonalInformationActivity info = openPersonalInfo();
        row(info, R.id.recyclerViewSafe, 0).performClick();
        OldPhoneActivity old = next(info, OldPhoneActivity.class);
        // The old phone screen first shows user 100's current number.
        assertEquals("13800000100", texts(old.findViewById(R.id.tvPhone)).get(0));

        // Pressing the button with an empty code field is refused by a toast.
        click(old, R.id.tvButton);
        assertEquals("请输入验证码", toast());
        click(old, R.id.tv_sendMsg);
        waitFor(() -> "验证码已发送".equals(toast()));
        type(old, R.id.etCode, "wrong");
        click(old, R.id.tvButton);
        waitFor(() -> "验证码错误".equals(toast()));
        // code returns the code for this number and purpose, here old_phone, so this attempt
        // passes where "wrong" failed.
        type(old, R.id.etCode, code("13800000100", "old_phone"));
        click(old, R.id.tvButton);
        // The check runs through the backend; the new phone screen is started only once it has
        // answered.
        waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        NewPhoneActivity fresh = next(old, NewPhoneActivity.class);

        // This number already belongs to another account, so sending it a code is refused.
        type(fresh, R.id.etPhone, "13800000101");
        click(fresh, R.id.tv_sendMsg);
        waitFor(() -> "该手机号已被绑定".equals(toast()));
        type(fresh, R.id.etPhone, "13700000100");
        click(fresh, R.id.tv_sendMsg);
        waitFor(() -> "验证码已发送".equals(toast()));
        type(fresh, R.id.etCode, code("13700000100", "new_phone"));
        click(fresh, R.id.tvButton);
        // The new phone screen finishes after the change is accepted; then both the backend row
        // and the cached user must hold the new number.
        waitFor(fresh::isFinishing);
        assertEquals("13700000100", user("100").get("phone").getAsString());
        assertEquals("13700000100", AppConfig.INSTANCE.getUserInfoEntity().getPhone());

        // the help path: the face check stands for the old phone's code
        OldPhoneActivity again = start(OldPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), OldPhoneActivity.class));
        // tvHelp leaves the code step and starts the face check instead.
        click(again, R.id.tvHelp);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent face = shadowOf(again).getNextStartedActivity();
        assertEquals(VerifyFaceActivity.class.getName(), face.getComponent().getClassName());
        // Only the extras are checked here: type 2 and the title for changing the phone.
        assertEquals(2, face.getIntExtra("type", 0));
        assertEquals("更换手机号核验说明", face.getStringExtra("title"));
        // The success screen is started directly. Its tvDefine button must finish the old phone
        // screen, which must then have started NewPhoneActivity.
        LoginVerifySuccessActivity passed = start(LoginVerifySuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginVerifySuccessActivity.class));
        click(passed, R.id.tvDefine);
        assertTrue(again.isFinishing());
        next(again, NewPhoneActivity.class);
    }

    /** The list of the fragment a pager shows at a position. */
    private static RecyclerView pageList(Activity screen, int page) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The adapter may be set late, so the wait covers both its presence and a count above the
        // asked page.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > page);
        pager.setCurrentItem(page);
        // instantiateItem returns the page's fragment, and finishUpdate lets a fragment adapter
        // commit the transaction that adds it. Only after that commit does the fragment get a
        // view.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        pager.getAdapter().finishUpdate(pager);
        waitFor(() -> fragment.getView() != null);
        // Every page fragment keeps its list under swipe_target.
        return fragment.getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void listsCollectionsByType() throws Exception {
        signIn("100");
        // a notepad of one's own collected on its page, after the two collected before (one ended)
        Backend.shared().store().add("notepad_likes", "{\"user_id\":\"100\",\"cane_id\":\"1\"}");
        CollectListActivity collections = route("/myself/collect/list", CollectListActivity.class);
        RecyclerView notes = pageList(collections, 0);
        waitFor(() -> notes.getAdapter().getItemCount() == 3);
        assertEquals("[山居一夜, 西山住宿手帐]", texts(row(notes, 0)).toString());
        // The middle row carries two status labels beside its title.
        assertEquals("[已下架, 面包房清单, 已结束]", texts(row(notes, 1)).toString());
        assertEquals("[湖边小馆的一天, 北湖美食手帐]", texts(row(notes, 2)).toString());

        // a venue and a show collected on their details, as those store them; each opens from its tab
        Backend.shared().store().add("venue_collects", "{\"user_id\":\"100\",\"venue_id\":\"1\"}");
        Backend.shared().store().add("ticket_collects", "{\"user_id\":\"100\",\"activity_id\":\"2\"}");
        // This collect belongs to user 101. It shares the table but must not be listed, so the
        // shows tab still holds one row.
        Backend.shared().store().add("ticket_collects", "{\"user_id\":\"101\",\"activity_id\":\"1\"}");
        RecyclerView venues = pageList(collections, 1);
        waitFor(() -> venues.getAdapter().getItemCount() == 1);
        assertEquals("[网球, 室外, 北湖网球场, 北湖东路1号]", texts(row(venues, 0)).toString());
        // tapGuard lets the next click through the app's guard against quick repeat taps.
        com.talrolor.paytype.Screens.tapGuard();
        row(venues, 0).performClick();
        // The row's click starts the detail outside any visible activity, so opened reads it from
        // the application.
        VenueDetailActivity venue = opened(VenueDetailActivity.class);
        waitFor(() -> texts(venue.getWindow().getDecorView()).contains("北湖网球场"));

        RecyclerView activities = pageList(collections, 2);
        waitFor(() -> activities.getAdapter().getItemCount() == 1);
        assertEquals("[话剧, 冬日话剧《归乡》, 南湾小剧场]", texts(row(activities, 0)).toString());
        com.talrolor.paytype.Screens.tapGuard();
        row(activities, 0).performClick();
        DetailActivity show = opened(DetailActivity.class);
        waitFor(() -> texts(show.getWindow().getDecorView()).contains("冬日话剧《归乡》"));
    }

    /** The screen the app opened by its route, started. */
    private static <T extends Activity> T opened(Class<T> screen) throws Exception {
        // The intent comes from the application's started queue, where a screen started with the
        // application as its context is recorded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started intent is checked against the expected class first, then run as that
        // activity.
        return start(screen, next);
    }

    @Test
    public void listsMessagesByType() throws Exception {
        signIn("100");
        MessageActivity messages = start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        // Page 1, the points messages, is opened before page 0, so the pager moves both away from
        // and back to its first page.
        RecyclerView points = pageList(messages, 1);
        waitFor(() -> points.getAdapter().getItemCount() == 2);
        // The first three texts of a message row are its title, its text and its time.
        assertEquals("[积分到账, 入住奖励积分 20 已到账, 2024-05-02 09:00]", texts(row(points, 0)).subList(0, 3).toString());
        RecyclerView orders = pageList(messages, 0);
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(orders, 0)).contains("订单已确认"));
    }

    @Test
    public void listsOrderTypesAndTheCardBag() throws Exception {
        signIn("100");
        OrderMainActivity orders = route("/myself/order/main", OrderMainActivity.class);
        RecyclerView menus = orders.findViewById(R.id.swipe_target);
        // The order menu has three type rows, and the first is the activity orders.
        waitFor(() -> menus.getAdapter().getItemCount() == 3);
        assertEquals("[活动订单]", texts(row(menus, 0)).toString());
        // Only the third row's notice icon is asserted visible. Tapping it shows a toast and opens
        // nothing.
        View notice = row(menus, 2).findViewById(R.id.imageViewIcon);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        assertEquals("外卖订单请在餐厅营业时间内联系商家", toast());

        CardBagActivity cards = route("/myself/card/bag", CardBagActivity.class);
        RecyclerView bag = cards.findViewById(R.id.swipe_target);
        waitFor(() -> bag.getAdapter().getItemCount() == 3);
        // The bag has three rows; each shows its kind and a count, e.g. two coupons and three
        // tickets.
        List<String> coupons = texts(row(bag, 0));
        assertEquals("[优惠券, 共2张]", coupons.toString());
        assertEquals("[门票, 共3张]", texts(row(bag, 2)).toString());
    }

    @Test
    public void theDeliveryPageGetsTheScannedCode() throws Exception {
        signIn("100");
        // the me tab's delivery row opens its page; the scanner it opens hands back the code's text
        TakeOutWebActivity page = start(TakeOutWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeOutWebActivity.class).putExtra("data", Backend.shared().url() + "/h5/takeLaddie/dist/#/"));
        // Event 71 carries the scanned text. With an "order:" prefix, the page gets the JSON after
        // the prefix, single-quoted inside a javascript: call.
        EventBus.getDefault().post(new MessageEvent(71, "order:{\"order_no\":\"T1\"}"));
        waitFor(() -> "javascript:set_delivery_sacn_result('{\"order_no\":\"T1\"}')".equals(shadowOf(page.webView).getLastEvaluatedJavascript()));
        // a code without an object, a plain address, reaches the page as scanned
        EventBus.getDefault().post(new MessageEvent(71, "https://lake.example/o/T2"));
        // Text without the prefix goes into the same call unchanged.
        waitFor(() -> "javascript:set_delivery_sacn_result('https://lake.example/o/T2')".equals(shadowOf(page.webView).getLastEvaluatedJavascript()));
    }
}
