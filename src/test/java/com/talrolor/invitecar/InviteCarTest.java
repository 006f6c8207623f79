/*
 * Robolectric tests that drive the car-invite and homestay-car screens against a test backend, as
 * user 100, signed in before each test. Each test opens an entry screen, either through its router
 * path or by starting it directly. It then moves from screen to screen by waiting for the next
 * started activity, tapping and typing, and checks what the screens show. It also reads or adds
 * rows in the backend's shared Store, so the test can compare what the app sent with what it
 * shows. Several tests go offline for a while to check that a failed load releases the list and
 * that the next load works again.
 */
package com.talrolor.invitecar;

import static com.talrolor.invitecar.Screens.click;
import static com.talrolor.invitecar.Screens.login;
import static com.talrolor.invitecar.Screens.next;
import static com.talrolor.invitecar.Screens.offline;
import static com.talrolor.invitecar.Screens.route;
import static com.talrolor.invitecar.Screens.row;
import static com.talrolor.invitecar.Screens.shows;
import static com.talrolor.invitecar.Screens.start;
import static com.talrolor.invitecar.Screens.texts;
import static com.talrolor.invitecar.Screens.toast;
import static com.talrolor.invitecar.Screens.type;
import static com.talrolor.invitecar.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.invitecar.adapter.HomeStayOrderAdapter;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.invitecar.ui.add.AddInviteActivity;
import com.talrolor.invitecar.ui.detail.InviteInfoActivity;
import com.talrolor.invitecar.ui.home.InstructionsActivity;
import com.talrolor.invitecar.ui.homestay.HomestayActivity;
import com.talrolor.invitecar.ui.homestaydetail.HomestayDetailActivity;
import com.talrolor.invitecar.ui.homestayorder.HomeStayOrderActivity;
import com.talrolor.invitecar.ui.invitee.InviteeInformationActivity;
import com.talrolor.invitecar.ui.inviterecordinfo.InvitedRecordInfoActivity;
import com.talrolor.invitecar.ui.inviterinfo.InviteTypeActivity;
import com.talrolor.invitecar.ui.inviterinfo.InviterIdentityActivity;
import com.talrolor.invitecar.ui.list.InviteListActivity;
import com.talrolor.invitecar.ui.record.InvitedRecordActivity;
import com.talrolor.invitecar.ui.result.InviteResultActivity;
import com.talrolor.invitecar.ui.web.InviteCarWebActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** Car invites of a house, invite orders of owners and staff, homestay guests' car orders, the invite web page. */
@RunWith(BackendTestRunner.class)
public class InviteCarTest {

    @Before
    public void signIn() {
        // Rows that carry user_id 100 count as this user's, which is why the invite added in the
        // first test appears in the signed-in list.
        login("100");
    }

    private static Store store() {
        // The Store is shared with the backend the app talks to, so rows added here are what later
        // requests return, and rows the app creates can be read back here.
        return Backend.shared().store();
    }

    /** The house services' car invite, as the owner screen opens it (type 2 cars, 4 visitors). */
    private static InstructionsActivity houseInvites(int type) {
        Bundle extras = new Bundle();
        // The id "h1" is what ends up as propertyId on the invite the first test creates.
        extras.putString("id", "h1");
        extras.putInt("type", type);
        extras.putString("title", "北湖一期");
        // The rules page sits on the test backend; the first test asserts that the web view loaded
        // exactly this address.
        extras.putString("data", Backend.shared().url() + "/h5/parking/rules");
        return route("/inviter_car/inviter_car", InstructionsActivity.class, extras);
    }

    /** The invite-order entry (ui/instruction); type 1 invites as owner or staff, 0 as a homestay. */
    private static com.talrolor.invitecar.ui.instruction.InstructionsActivity orderEntry(int type) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        // Unlike the house entry, this screen is started directly with an intent rather than
        // through the router.
        return start(com.talrolor.invitecar.ui.instruction.InstructionsActivity.class, extras);
    }

    private static RecyclerView filled(Activity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        // Waits for an exact row count, so a list holding more rows than expected keeps waiting
        // instead of passing.
        until(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Hands a screen's result back to the one that started it. */
    private static void returns(Activity from, Activity to) {
        // The result only exists once the screen has finished, so a screen still open here fails
        // the test.
        assertTrue(from.isFinishing());
        // Robolectric looks up the request code under which `to` started that intent and delivers
        // the code and data to its onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void ownerInvitesACarThenFindsItInTheList() {
        InstructionsActivity rules = houseInvites(2);
        // The extra "data" passed in houseInvites is what the rules screen loads into its web
        // view.
        assertEquals(Backend.shared().url() + "/h5/parking/rules", shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
        click(rules, R.id.new_vehicles_to_park);
        AddInviteActivity add = next(rules, AddInviteActivity.class);
        shows(add, "北湖一期车辆邀约");
        type(add, R.id.inviteePhone, "13900000009");
        // With only the phone filled in, the submission is refused and the name prompt is the
        // first complaint.
        click(add, R.id.tvPush);
        assertEquals("请输入被邀约车主的姓名", toast());

        // The name is typed with surrounding spaces; the stored inviteName checked below has them
        // trimmed.
        type(add, R.id.inviteeName, " 钱湖 ");
        type(add, R.id.inviteeRelation, "朋友");
        type(add, R.id.licensePlate, "京N88888");
        click(add, R.id.tvPush);
        InviteResultActivity result = next(add, InviteResultActivity.class);
        List<JsonObject> stored = store().where("car_invites", "plateNumber", "京N88888");
        // Exactly one stored row proves that a single tap created a single invite.
        assertEquals(1, stored.size());
        assertEquals("钱湖", Store.str(stored.get(0), "inviteName"));
        assertEquals("h1", Store.str(stored.get(0), "propertyId"));

        click(result, R.id.checkDetail);
        InviteInfoActivity detail = next(result, InviteInfoActivity.class);
        filled(detail, R.id.swipe_target, 2);
        shows(detail, "京N88888");
        shows(detail, "北湖一期A栋1203");

        // the house's invites, newest first; one opens its detail
        click(rules, R.id.view_invitation_records);
        InviteListActivity list = next(rules, InviteListActivity.class);
        // Three rows: the new invite at the top, followed by the house's earlier invites; row 2 is
        // the earlier one for 陈西山.
        RecyclerView rows = filled(list, R.id.swipe_target, 3);
        assertTrue(texts(row(rows, 0)).contains("钱湖"));
        row(rows, 2).performClick();
        InviteInfoActivity earlier = next(list, InviteInfoActivity.class);
        shows(earlier, "陈西山");
        // invited again there, while another invite of the house came in: the list loads again from its first page
        store().add("car_invites", "{\"user_id\":\"100\",\"propertyId\":\"h1\",\"inviteTypeName\":\"车辆邀约\",\"inviteName\":\"孙南湖\",\"plateNumber\":\"京P20000\"}");
        click(earlier, R.id.tvPush);
        // Inviting again asks for confirmation; tapping "sure" both re-invites and makes the list
        // reload.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Four rows means the reload picked up the added invite as well as the existing ones.
        until("the list loaded again", () -> rows.getAdapter().getItemCount() == 4);
        assertTrue(texts(row(rows, 0)).contains("孙南湖"));
    }

    @Test
    public void visitorInvitesAreListedWithoutInvitingAgain() throws Exception {
        InstructionsActivity rules = houseInvites(4);
        // Type 4 (visitors) hides the button for creating an invite, so this screen can only list.
        assertEquals(View.GONE, rules.findViewById(R.id.new_vehicles_to_park).getVisibility());
        click(rules, R.id.view_invitation_records);
        InviteListActivity list = next(rules, InviteListActivity.class);
        RecyclerView rows = filled(list, R.id.swipe_target, 2);
        // pulled down, then up, while offline: each failure shows the failed page and lets the list go, so it loads again online
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // 400 pulls down (refresh) and -400 pulls up (load more); each direction is tried offline,
        // then recovered online.
        for (int by : new int[]{400, -400}) {
            try (AutoCloseable down = offline()) {
                com.talrolor.paytype.Screens.pull(refresh, by);
                // "refresh" is the text of the failed page that the list shows when a load fails.
                shows(list, "refresh");
            }
            // After the failure the layout must have stopped refreshing or loading, or the next
            // pull would be ignored.
            assertFalse(refresh.isRefreshing() || refresh.isLoading());
            // A failure must not leave a loading dialog open over the list.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            com.talrolor.paytype.Screens.pull(refresh, 400);
            until("the invites again", () -> !texts(list).contains("refresh") && texts(list).contains("赵访客"));
        }
        // the failed page of a load-more, tapped once online, loads the list again from its first page
        try (AutoCloseable down = offline()) {
            com.talrolor.paytype.Screens.pull(refresh, -400);
            shows(list, "refresh");
        }
        ((View) com.talrolor.paytype.Screens.withText(refresh, "refresh").getParent()).performClick();
        until("the invites again", () -> !texts(list).contains("refresh") && texts(list).contains("赵访客"));
        // Visitor rows hide the invite-again button, and the detail screen below hides its whole
        // button bar.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.inviteAgain).getVisibility());
        row(rows, 0).performClick();
        InviteInfoActivity detail = next(list, InviteInfoActivity.class);
        shows(detail, "赵访客");
        assertEquals(View.GONE, detail.findViewById(R.id.llButton).getVisibility());
    }

    @Test
    public void staffInvitesWithTypeAndIdentityThenSeesTheRecord() {
        com.talrolor.invitecar.ui.instruction.InstructionsActivity entry = orderEntry(1);
        shows(entry, "业主、员工可凭身份卡邀请车辆入园");
        click(entry, R.id.new_vehicles_to_park);
        com.talrolor.invitecar.ui.inviterinfo.InviteInfoActivity inviter = next(entry, com.talrolor.invitecar.ui.inviterinfo.InviteInfoActivity.class);
        // Before a type is chosen, the inviter shows the default owner card with name and phone.
        shows(inviter, "YZ-0001203  林湖");
        shows(inviter, "13800000100");

        // invite type: staff, whose one card then stands as the inviter's identity
        click(inviter, R.id.inviteType);
        InviteTypeActivity types = next(inviter, InviteTypeActivity.class);
        // Row 1 of the two invite types is staff; tapping its name finishes the picker with that
        // choice.
        row(filled(types, R.id.recyclerView, 2), 1).findViewById(R.id.name).performClick();
        returns(types, inviter);
        // Choosing staff swaps the shown identity to the staff card without visiting the identity
        // picker.
        shows(inviter, "YG-0000088  林湖");
        click(inviter, R.id.myIdentity);
        InviterIdentityActivity cards = next(inviter, InviterIdentityActivity.class);
        // Only one card is offered for staff, and picking it returns the same card.
        row(filled(cards, R.id.recyclerView, 1), 0).findViewById(R.id.name).performClick();
        returns(cards, inviter);

        click(inviter, R.id.button);
        InviteeInformationActivity invitee = next(inviter, InviteeInformationActivity.class);
        shows(invitee, "员工");
        type(invitee, R.id.inviteeName, "冯客");
        type(invitee, R.id.inviteePhone, "13900000031");
        type(invitee, R.id.licensePlate, "京K31000");
        // The relation is still empty, so this submit is refused.
        click(invitee, R.id.button);
        // this screen toasts through utilcode, whose toast shows its text in its own view
        until("the toast", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入与邀请人的关系"));
        type(invitee, R.id.inviteeRelation, "同事");
        click(invitee, R.id.button);
        until("the invite accepted", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜，您的订单已被接受！"));
        JsonObject order = store().where("homestay_car_orders", "plate_number", "京K31000").get(0);
        assertEquals("21", Store.str(order, "card_id"));
        // The dialog's return button belongs to the paytype module's layout and leads to the
        // record detail.
        ShadowDialog.getLatestDialog().findViewById(com.talrolor.paytype.R.id.ping_buttonReturn).performClick();
        InvitedRecordInfoActivity record = next(invitee, InvitedRecordInfoActivity.class);
        shows(record, "冯客");
        shows(record, "同事");

        // the invite records: the new one above the earlier one
        click(entry, R.id.view_invitation_records);
        InvitedRecordActivity records = next(entry, InvitedRecordActivity.class);
        RecyclerView rows = filled(records, R.id.swipe_target, 2);
        assertTrue(texts(row(rows, 0)).contains("冯客"));
        assertTrue(texts(row(rows, 1)).contains("陈西山"));
    }

    @Test
    public void homestayGuestCarIsOrderedListedByStatusAndCancelled() throws Exception {
        com.talrolor.invitecar.ui.instruction.InstructionsActivity entry = orderEntry(0);
        shows(entry, "民宿住客车辆按天缴费");
        click(entry, R.id.new_vehicles_to_park);
        HomestayActivity form = next(entry, HomestayActivity.class);
        click(form, R.id.button);
        // An empty form is refused, and the real name is the first field checked.
        assertEquals("请输入真实姓名", toast());

        type(form, R.id.realName, "褚住客");
        // the document type comes from the credentials picker
        click(form, R.id.IdCardType);
        // started once the document types have come (the screens started before it are passed over)
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // Started-for-result intents are consumed one by one until the credentials picker turns
        // up; any screen started before it is dropped.
        until("the credentials picker", () -> (picker[0] = shadowOf(form).getNextStartedActivityForResult()) != null
                && picker[0].intent.getComponent().getClassName().endsWith(".CredentialsActivity"));
        // The picker's answer is a CredentialsEntity under "name"; its id_code "1" is what the
        // stored order's id_type is compared with below.
        shadowOf(form).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("name", new Gson().fromJson("{\"name\":\"护照\",\"id_code\":\"1\"}", CredentialsEntity.class)));
        shows(form, "护照");
        type(form, R.id.cardNumber, "E7654321");
        type(form, R.id.licensePlate, "京H30000");
        type(form, R.id.phone, "13900000041");
        // the leave dates offered (nothing shows them until the picker opens)
        until("the stay's dates", () -> !((List<?>) field(form, "dates")).isEmpty());
        click(form, R.id.date);
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the picker with its default choice fixes the leave date, and the fee follows
        // from it.
        dates.getContentView().findViewById(R.id.complete).performClick();
        shows(form, "缴纳费用：¥20.0");
        // the picker's starts, answered above, leave the queue
        while (shadowOf(form).peekNextStartedActivity() != null
                && shadowOf(form).peekNextStartedActivity().getComponent().getClassName().endsWith(".CredentialsActivity")) {
            shadowOf(form).getNextStartedActivity();
        }
        click(form, R.id.button);
        PayTypeListActivity pay = next(form, PayTypeListActivity.class);
        JsonObject order = store().where("homestay_car_orders", "plate_number", "京H30000").get(0);
        // The pay screen is handed the id of the order just stored, under IntentBean.ORDER_ID.
        assertEquals(Store.str(order, "id"), pay.getIntent().getStringExtra(IntentBean.ORDER_ID));
        assertEquals(20.0, Store.num(order, "amount", 0), 0);
        assertEquals("1", Store.str(order, "id_type"));

        // the orders to pay: the new one and the earlier one; the new one opens and is cancelled
        click(entry, R.id.view_invitation_records);
        HomeStayOrderActivity orders = next(entry, HomeStayOrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // Four tabs, one per order status; tab 1 holds the orders still to pay.
        until("the status tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        shows(orders, "已取消");
        pager.setCurrentItem(1);
        // Tab pages are created lazily, so tab() stays null until the pager has built page 1.
        until("the orders to pay", () -> tab(orders, 1) != null);
        RecyclerView rows = tab(orders, 1);
        until("two orders", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(rows, 0)).contains("京H30000"));
        // The rows are newest first: the new order above the earlier one, 京H20001.
        assertTrue(texts(row(rows, 1)).contains("京H20001"));
        // one countdown for the list: pulled down, the list loads again, and the rows it held before are counted no more
        InviteRecordEntity unpaid = ((HomeStayOrderAdapter) rows.getAdapter()).getData().get(0);
        // The countdown writes the remaining time into each unpaid row's invite_info, so a
        // non-null time shows that it has started.
        until("the new order's countdown", () -> unpaid.getInvite_info().getTime() != null);
        View toPay = rows;
        while (!(toPay instanceof SmartRefreshLayout)) toPay = (View) toPay.getParent();
        com.talrolor.paytype.Screens.pull(toPay, 400);
        // A different object at index 0 means the adapter now holds freshly loaded rows in place
        // of the old ones.
        until("the orders loaded again", () -> ((HomeStayOrderAdapter) rows.getAdapter()).getData().get(0) != unpaid);
        // The old row's time is cleared; if the countdown still ticked it, three seconds of looper
        // time would set it again.
        unpaid.getInvite_info().setTime(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(unpaid.getInvite_info().getTime());
        row(rows, 0).performClick();
        HomestayDetailActivity detail = next(orders, HomestayDetailActivity.class);
        shows(detail, "待支付");
        shows(detail, "护照");
        click(detail, R.id.cancel);
        // Cancelling asks for confirmation first; only "sure" sends the cancel.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要取消订单？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shows(detail, "已取消");
        // Once the order is cancelled, the layout holding the actions is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layout).getVisibility());
        // Status 3 in the stored order is checked against the tab shown as cancelled on screen.
        assertEquals(3, (int) Store.num(order, "status", 0));
        // the other one cancelled on its detail too: pulled down, the list has nothing left to pay
        row(rows, 1).performClick();
        HomestayDetailActivity other = next(orders, HomestayDetailActivity.class);
        shows(other, "京H20001");
        click(other, R.id.cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shows(other, "已取消");
        com.talrolor.paytype.Screens.pull(toPay, 400);
        // Both orders are now cancelled, so a refresh of the to-pay tab comes back empty.
        until("nothing left to pay", () -> rows.getAdapter().getItemCount() == 0);

        // all four orders: three a page, the fourth once the list is pulled up past its end
        pager.setCurrentItem(0);
        // The all-orders tab loads three rows per page, so the fourth order waits for a load-more.
        until("all the orders' first page", () -> tab(orders, 0) != null && tab(orders, 0).getAdapter().getItemCount() == 3);
        RecyclerView all = tab(orders, 0);
        View refresh = all;
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        // Called for its layout pass, so the refresh layout has a size before it is pulled.
        texts(orders);
        com.talrolor.paytype.Screens.pull(refresh, -400);
        until("the next page", () -> all.getAdapter().getItemCount() == 4);
        // The oldest order, 京H20001, arrives last, on the second page.
        assertTrue(texts(row(all, 3)).contains("京H20001"));
        // pulled down while offline, the failed page shows and the list lets go: pulled again online, it loads its first page
        try (AutoCloseable down = offline()) {
            com.talrolor.paytype.Screens.pull(refresh, 400);
            shows(orders, "refresh");
        }
        com.talrolor.paytype.Screens.pull(refresh, 400);
        // Back to three rows means the refresh replaced the two loaded pages with the first page
        // alone.
        until("the first page again", () -> all.getAdapter().getItemCount() == 3 && !texts(orders).contains("refresh"));
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass is not found.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so a renamed field fails the test
            // instead of throwing a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The order list of one status tab, once its page exists. */
    private static RecyclerView tab(HomeStayOrderActivity orders, int status) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Bundle.getInt returns 0 for a missing key, so a fragment with arguments but no
            // status key matches tab 0.
            if (f.getArguments() != null && f.getArguments().getInt(IntentBean.HOME_STAY_ORDER_TYPE) == status && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.swipe_target);
                // A page whose list has no adapter yet counts as not ready; callers keep polling
                // until a non-null list comes back.
                if (list != null && list.getAdapter() != null) return list;
            }
        }
        // Null tells the waiting caller that the page has not been built yet.
        return null;
    }

    @Test
    public void invitePageOpensWithTheAreaLink() {
        // the "mine" menu hands the invite page the area's parking-invite link
        String link = Store.str(store().where("homes", "area_id", "1").get(0), "parking_invite_h5_url");
        com.talrolor.library.base.config.AppConfig.INSTANCE.setParking_invite_h5_url(link);
        Bundle extras = new Bundle();
        // Reading it back through AppConfig mirrors how the mine menu fills the extra.
        extras.putString("data", com.talrolor.library.base.config.AppConfig.INSTANCE.getParking_invite_h5_url());
        InviteCarWebActivity page = route("/inviter_car/web", InviteCarWebActivity.class, extras);
        assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // a link to another site goes to the system's browser, not into the page with the app's bridge; the app's own pages still open here
        String other = "https://elsewhere.example/parking";
        // True means the client handled the URL itself: the page stays on its link, and a view
        // intent goes to the system.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, other));
        assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
        // The browser intent is started from the application context, so it is read from the
        // application's queue, not the activity's.
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(other, browse.getDataString());
        // A link under the app's own address is loaded into the same web view rather than handed
        // out.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link + "/rules");
        assertEquals(link + "/rules", shadowOf(page.webView).getLastLoadedUrl());
    }
}
