/*
 * Exercises identity features under Robolectric against the test backend, signed in as user "100":
 * a house's friends with removing and adding one, an identity's records and a visitor's
 * consumption, the identity code screen with its order polling, payment and activation, and a
 * first identity kind the user holds none of. Tests check both the screen and the backend store,
 * which they read and change directly to steer what the app's next request gets. Asynchronous
 * loads are awaited with until, and Robolectric's queue of started activities stands in for real
 * navigation, so each step takes the screen it expects from that queue.
 */
package com.talrolor.identity;

import static com.talrolor.identity.Screens.click;
import static com.talrolor.identity.Screens.idle;
import static com.talrolor.identity.Screens.login;
import static com.talrolor.identity.Screens.next;
import static com.talrolor.identity.Screens.route;
import static com.talrolor.identity.Screens.shows;
import static com.talrolor.identity.Screens.start;
import static com.talrolor.identity.Screens.tapRow;
import static com.talrolor.identity.Screens.texts;
import static com.talrolor.identity.Screens.toast;
import static com.talrolor.identity.Screens.type;
import static com.talrolor.identity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.talrolor.identity.ui.qrcode.IdentityMainActivity;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.pingplusplus.android.Pingpp;

import com.talrolor.identity.ui.add.AddFriendActivity;
import com.talrolor.identity.ui.explain.ExplainActivity;
import com.talrolor.identity.ui.friends.FriendsActivity;
import com.talrolor.identity.ui.owner.OwnerAccessActivity;
import com.talrolor.identity.ui.record.RecordListActivity;
import com.talrolor.identity.ui.record.visitor.ConsumptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.BackendTestRunner;

/** Identities: the identity codes (paid through, activated), the friends of a house (adding and removing one), an identity's records, a visitor's consumption. */
@RunWith(BackendTestRunner.class)
public class IdentitiesTest {

    @Before
    public void signIn() {
        login("100");
    }

    /**
     * Counts the stored friends of house h1 as the house_friends rows whose house_id is h1;
     * friendsOfAHouse expects 3 at the start, 2 after a removal and 3 again after adding.
     */
    private static int friends() {
        return Backend.shared().store().where("house_friends", "house_id", "h1").size();
    }

    /** Taps a view of row i of a list, after a layout pass. */
    private static void tapIn(RecyclerView list, int i, int id) {
        // The row is tapped first so it gets a view holder; the click then goes to the view with
        // the given id inside that row, not to the row.
        tapRow(list, i);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(id).performClick();
    }

    /**
     * Opens service 0 of house h1 as the friends list, removes one of its three friends, and adds
     * a new one through the explanation page and an ID number lookup.
     */
    @Test
    public void friendsOfAHouse() {
        android.os.Bundle house = new android.os.Bundle();
        house.putString("data", "h1");
        OwnerAccessActivity owner = route("/identity/owner", OwnerAccessActivity.class, house);
        RecyclerView services = owner.findViewById(R.id.recyclerViewService);
        until("the house's services", () -> services.getAdapter().getItemCount() == 4);
        tapRow(services, 0);
        FriendsActivity friends = next(owner, FriendsActivity.class);
        RecyclerView list = friends.findViewById(R.id.recyclerView);
        until("the friends", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        shows(friends, "王北");

        // a friend staying at the house can't be removed yet
        tapIn(list, 2, R.id.tvRemove);
        assertEquals("该亲友有未完成的入住，暂不能移除", toast());
        tapIn(list, 1, R.id.tvRemove);
        // Row 1's remove button opens a confirmation dialog naming the friend; its confirm
        // button's id comes from the library module's R.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要移除 林小湖 这名亲友么？"));
        confirm.findViewById(com.talrolor.library.R.id.sure).performClick();
        // Both the store and the adapter are awaited, so the removal is known to have reached the
        // backend and the list has reloaded.
        until("the friend removed", () -> friends() == 2 && list.getAdapter().getItemCount() == 2);

        click(friends, R.id.tvAdd);
        ExplainActivity explain = next(friends, ExplainActivity.class);
        // The explanation page's button starts disabled and is looked at again after idling 3500
        // ms, when it reads "我已知晓".
        assertTrue(!explain.findViewById(R.id.button).isEnabled());
        idle(3500);
        shows(explain, "我已知晓");
        click(explain, R.id.button);
        AddFriendActivity add = next(explain, AddFriendActivity.class);

        click(add, R.id.tvAdd);
        // Adding with no ID number is refused with a toast before any lookup is made.
        assertEquals("证件号码不能为空", toast());
        type(add, R.id.play_freely_etNumber, "110101199505059875");
        // The refresh button looks the number up, and the name field fills from the backend's
        // answer.
        click(add, R.id.buttonRefresh);
        until("the name of the number", () -> "陈西山".contentEquals(((android.widget.TextView) add.findViewById(R.id.play_freely_etName)).getText()));
        click(add, R.id.tvAdd);
        // The add screen finishing marks success; the store count back at 3 and the reloaded list
        // show the new friend in both places.
        until("the friend added", () -> add.isFinishing());
        assertEquals("亲友 陈西山 邀约成功", toast());
        assertEquals(3, friends());
        until("the list again", () -> list.getAdapter().getItemCount() == 3);
        shows(friends, "陈西山");
    }

    @Test
    public void recordsAndConsumption() {
        // Records for identity 11 are expected to list exactly the two shops shown below.
        RecordListActivity records = start(RecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class).putExtra("data", "11"));
        shows(records, "北湖面包房");
        shows(records, "湖边小馆");
        assertEquals(2, ((RecyclerView) records.findViewById(R.id.swipe_target)).getAdapter().getItemCount());

        ConsumptionActivity consumption = start(ConsumptionActivity.class);
        click(consumption, R.id.tvSelect);
        // With no activated visitor identity, select only shows a toast and no choice opens.
        until("the visitor identities", () -> "暂无可查询消费记录的园区码".equals(toast()));

        // once the visitor code is activated it can be chosen
        Backend.shared().store().set("identities", "13", "activated", true);
        click(consumption, R.id.tvSelect);
        // The popup is found as the application's latest popup window; tapping its first row picks
        // the identity and loads its consumption.
        until("the identities to choose", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow((RecyclerView) popup.getContentView().findViewById(R.id.recyclerView), 0);
        shows(consumption, "北湖咖啡");
        shows(consumption, "北湖友邻");
        assertEquals(View.VISIBLE, consumption.findViewById(R.id.swipe_target).getVisibility());
    }

    @Test
    public void identityCodesTheirPaymentAndActivation() throws InterruptedException {
        IdentityMainActivity main = route("/identity/main/activity", IdentityMainActivity.class, null);
        ImageView code = main.findViewById(R.id.identity_card_qrcode);
        // the placeholder shows until the backend has issued the code
        until("the owner's code", () -> code.getDrawable() != null && !Backend.shared().store().where("identity_codes", "identityId", "11").isEmpty());
        shows(main, "当前园区码：北湖业主（主理人）");
        // The stored code row supplies the qrCode value that the app's polls carry.
        JsonObject shown = Backend.shared().store().where("identity_codes", "identityId", "11").get(0);

        // a shop scans the code and makes an order: the app opens its payment, once, though several polls answer before
        // the screen takes them in
        JsonObject order = Backend.shared().store().add("identity_orders", "{\"id\":\"77\",\"order_no\":\"IC77\",\"user_id\":\"100\","
                + "\"identityId\":\"11\",\"shopName\":\"北湖花店\",\"amount\":1.00}");
        // The scan is added only once the app is polling with this exact qrCode, so it answers a
        // poll already under way.
        until("the code's polls", () -> Backend.shared().requests().toString().contains("queryMyIdentityStatus?qrCode=" + shown.get("qrCode").getAsString()));
        // The scan row ties the code to order 77, which the next poll returns.
        Backend.shared().store().add("identity_scans", "{\"qrCode\":\"" + shown.get("qrCode").getAsString() + "\",\"orderId\":77}");
        // The test thread sleeps without idling the main looper, so poll answers pile up before
        // the screen handles any of them.
        Thread.sleep(2500);
        until("the payment", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        // The started activity is the payment type list, carrying a PayIntentBean for order 77.
        assertEquals(PayTypeListActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(77, ((PayIntentBean) pay.getSerializableExtra("data")).getOrder_id());
        // Two more seconds of the main looper let the queued poll answers run; no further started
        // activity shows the payment was opened once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // paid (the test's own call makes billing answer so): the shop's payment is on the identity's records
        Pingpp.setNextPayResult("success");
        PayTypeListActivity types = start(PayTypeListActivity.class, pay);
        com.talrolor.paytype.Screens.payWith(types, "支付宝");
        // pay_status is missing until the order is paid, so a missing member counts as null
        // instead of throwing.
        until("the order paid", () -> "paid".equals(order.get("pay_status") == null ? null : order.get("pay_status").getAsString()));
        RecordListActivity records = start(RecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class).putExtra("data", "11"));
        shows(records, "北湖花店");

        // the visitor code waits for activation
        CommonTabLayout tabs = main.findViewById(R.id.tablayout);
        ((View) tabs.getTitleView(1).getParent().getParent()).performClick();
        until("the activation offer", () -> main.findViewById(R.id.tvActive).getVisibility() == View.VISIBLE);
        click(main, R.id.tvActive);
        // Activating issues a code for identity 13 and marks that identity activated in the store.
        until("the visitor's code", () -> !Backend.shared().store().where("identity_codes", "identityId", "13").isEmpty());
        assertTrue(Backend.shared().store().get("identities", "13").get("activated").getAsBoolean());
        main.onBackPressed();
    }

    @Test
    public void aFirstKindWithoutIdentitiesLeftAndReturnedTo() {
        // the backend lists first a kind the user holds no identity of
        Backend.shared().store().setting("identity_kinds", com.google.gson.JsonParser.parseString("[{\"code\": \"000\", \"name\": \"员工\"}]"));
        // The screen is reached through its ARouter route from the application context; the
        // started intent is then built into the activity with Robolectric so the test can drive
        // its lifecycle through the controller.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/identity/main/activity").navigation(RuntimeEnvironment.getApplication());
        until("the screen opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<IdentityMainActivity> screen = org.robolectric.Robolectric
                .buildActivity(IdentityMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        IdentityMainActivity main = screen.get();
        shows(main, "员工");
        // its records looked at, then back: the screen stays, with no code asked for
        click(main, R.id.rlRecord);
        assertEquals(RecordListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming stands for coming back from the records screen; the screen then
        // shows "业主" while identity_codes stays empty, so no code was requested.
        screen.pause().resume();
        shows(main, "业主");
        assertTrue(Backend.shared().store().all("identity_codes").isEmpty());
        // its description: there is none to open
        click(main, R.id.rlUrl);
        // For this kind, tapping the description row starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
