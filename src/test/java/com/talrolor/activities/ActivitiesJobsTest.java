/*
 * Drives the activities screens end to end under Robolectric, reading and editing the Backend's
 * store directly to set up orders and to check what the screens wrote. Before each test, login
 * signs in as user "100". Each test then opens a first screen by its ARouter path through route
 * and walks the screens that follow with the Screens helpers: next takes the screen just started,
 * shows and until wait on text or a condition, and click taps by label. Tests that start from
 * order 201 change that order's JSON before routing, so the screens load the changed members. The
 * pay test sets the Pingpp result before paying, which moves its new order from status 1 to 2.
 */
package com.talrolor.activities;

import static com.talrolor.paytype.Screens.click;
import static com.talrolor.paytype.Screens.next;
import static com.talrolor.paytype.Screens.payWith;
import static com.talrolor.paytype.Screens.shows;
import static com.talrolor.paytype.Screens.texts;
import static com.talrolor.paytype.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.activities.ui.ActivitiesActivity;
import com.talrolor.activities.ui.addparticipants.AddParticipantsActivity;
import com.talrolor.activities.ui.aftersale.ActivitiesAfteSalerActivity;
import com.talrolor.activities.ui.details.ActivitiesOrderDetailActivity;
import com.talrolor.activities.ui.overleaf.ConditionsOverleafActivity;
import com.talrolor.activities.ui.periodoftime.PeriodoftimeActivity;
import com.talrolor.activities.ui.registrationpersonnel.ActivitiesRegistrationPersonnelActivity;
import com.talrolor.activities.ui.verify.ActivitiesVerifyActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.pingplusplus.android.Pingpp;
import com.talrolor.activities.ui.allactivities.AllActivitiesActivity;
import com.talrolor.activities.ui.calendarfilter.CalendarFilterActivity;
import com.talrolor.paytype.Screens;

import backend.Backend;
import backend.BackendTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1 of the part: activities, from their routes against the backend stand-in.
 */
@RunWith(BackendTestRunner.class)
public class ActivitiesJobsTest {

    @Before
    public void login() {
        // Every request the screens make is then made as user 100. The order lookup in the pay
        // test filters on that same id.
        Screens.login("100");
    }

    /** Opens a route as the app does and starts the screen it names. */
    public static <T extends Activity> T route(String path, Bundle extras, Class<T> screen) {
        // The route is navigated from the application context, so no activity of the test is its
        // caller, and next is given null in that place.
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        return next(null, screen);
    }

    @Test
    public void allActivitiesFilteredAndByCalendar() {
        // The home route is opened with only a um_name extra and must list all three activities
        // checked below before any filter is applied.
        Bundle from = new Bundle();
        from.putString("um_name", "test");
        AllActivitiesActivity all = route("/activities/home", from, AllActivitiesActivity.class);
        shows(all, "山地徒步");
        String shown = texts(all);
        assertTrue(shown, shown.contains("亲子手工") && shown.contains("湖边骑行"));

        // The price filter and then its free option narrow the list. until polls rather than
        // asserting once, and it checks both that a paid activity is gone and that a free one
        // remains, so an empty list cannot pass.
        click(all, "价格");
        click(all, "免费");
        until("the free activities only", () -> !texts(all).contains("山地徒步") && texts(all).contains("亲子手工"));

        // the calendar opens on the first day an activity is held and lists that day's activities
        all.findViewById(com.talrolor.library.R.id.ll_search).performClick();
        CalendarFilterActivity calendar = next(all, CalendarFilterActivity.class);
        shows(calendar, "山地徒步");
        assertFalse(texts(calendar).contains("湖边骑行"));
        // Tapping the listed activity in the calendar opens its detail screen, and the wait is for
        // that activity's description text.
        click(calendar, "山地徒步");
        ActivitiesActivity detail = next(calendar, ActivitiesActivity.class);
        shows(detail, "沿山脊线徒步");
    }

    /** Apply: the detail, the conditions, a time, the participants (one added), verify and pay (unpaid, until the test's own call says paid). */
    @Test
    public void applyWithParticipantsVerifyAndPay() {
        Bundle from = new Bundle();
        // The store lookup after ordering finds the order by activity_id 103, and the detail text
        // checked next belongs to this activity.
        from.putInt(IntentBean.ACTIVITIESID, 103);
        from.putString("um_name", "test");
        ActivitiesActivity detail = route("/activities/detail", from, ActivitiesActivity.class);
        shows(detail, "环湖骑行二十公里");
        // The detail's and the conditions page's buttons share the id R.id.button. Each is found
        // on its own screen, so each click opens the next step.
        detail.findViewById(R.id.button).performClick();
        ConditionsOverleafActivity conditions = next(detail, ConditionsOverleafActivity.class);
        conditions.findViewById(R.id.button).performClick();
        PeriodoftimeActivity time = next(conditions, PeriodoftimeActivity.class);
        // the calendar opens on the day the activity is held, forty days on, with its times
        shows(time, "08:00-12:00");
        // The expected header is year, a dash and the month number without padding. A day held in
        // March gives a header ending in "-3", as the int from getMonthValue is joined as is.
        java.time.LocalDate held = java.time.LocalDate.now().plusDays(40);
        assertEquals(held.getYear() + "-" + held.getMonthValue(), ((android.widget.TextView) time.findViewById(R.id.select_date)).getText().toString());
        click(time, "08:00-12:00");
        ActivitiesRegistrationPersonnelActivity people = next(time, ActivitiesRegistrationPersonnelActivity.class);
        // The participants page's button must become enabled before the add is tapped. The test
        // uses this as its sign that the page has loaded.
        until("the participants page", () -> people.findViewById(R.id.button).isEnabled());

        // a participant added: a name is asked for first, then the relation
        people.findViewById(R.id.add).performClick();
        AddParticipantsActivity add = next(people, AddParticipantsActivity.class);
        shows(add, "参与者须知");
        // Saving with an empty name must be refused by a toast before any relation is chosen, so
        // the name check comes first.
        add.findViewById(R.id.save).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.nameEditext)).setText("李四");
        click(add, "朋友");
        add.findViewById(R.id.save).performClick();
        // Robolectric does not deliver an activity result by itself. Once the add screen is
        // finishing, its result intent is fed to people by hand, under
        // AddParticipantsActivity.REQUESTCODE_ADD and with the intent people started for that
        // result.
        until("the participant saved", add::isFinishing);
        Intent added = shadowOf(add).getResultIntent();
        shadowOf(people).receiveResult(shadowOf(people).getNextStartedActivityForResult().intent, AddParticipantsActivity.REQUESTCODE_ADD, added);
        shows(people, "李四");
        // The chosen relation shows and another relation label does not, so the new row carries
        // only the relation that was picked.
        assertTrue(texts(people), texts(people).contains("朋友") && !texts(people).contains("配偶"));

        people.findViewById(R.id.button).performClick();
        ActivitiesVerifyActivity verify = next(people, ActivitiesVerifyActivity.class);
        shows(verify, "湖边骑行");
        // 120 is the price the verify page shows, and the stored order below must carry the same
        // amount as "120.0".
        assertTrue(texts(verify), texts(verify).contains("120"));
        verify.findViewById(R.id.button).performClick();
        // Submitting before the agreement box is checked only raises a toast. Checking it and
        // clicking again opens the payment list.
        assertEquals("请先阅读并同意报名须知", ShadowToast.getTextOfLatestToast());
        ((CheckBox) verify.findViewById(R.id.checkBox)).setChecked(true);
        verify.findViewById(R.id.button).performClick();
        PayTypeListActivity pay = next(verify, PayTypeListActivity.class);

        // The order is looked up by user and activity. Exactly one must exist, in status 1
        // (unpaid), with two members and amount 120.0, so a second submit would also fail the size
        // check.
        List<JsonObject> orders = Backend.shared().store().find("rn_activity_orders",
                o -> "100".equals(o.get("user_id").getAsString()) && o.get("activity_id").getAsInt() == 103);
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).get("status").getAsInt());
        assertEquals(2, orders.get(0).getAsJsonArray("members").size());
        assertEquals("120.0", orders.get(0).get("amount").getAsString());

        // the test's own call makes the billing answer paid: the order and its members then wait to take part
        Pingpp.setNextPayResult("success");
        shows(payWith(pay, "支付宝"), "支付成功");
        // Polls the order found earlier until its status reads 2 after the successful payment.
        until("the order paid", () -> orders.get(0).get("status").getAsInt() == 2);
        // The order's second member is also expected at status 2 once the payment succeeds.
        assertEquals(2, orders.get(0).getAsJsonArray("members").get(1).getAsJsonObject().get("status").getAsInt());
        Bundle id = new Bundle();
        id.putInt(IntentBean.ORDER_ID, orders.get(0).get("id").getAsInt());
        // The paid order's detail is opened by its store id. It must show the state of waiting to
        // take part, and the refund button must be visible.
        ActivitiesOrderDetailActivity ordered = route("/activities/order/detail", id, ActivitiesOrderDetailActivity.class);
        shows(ordered, "待参加");
        assertEquals(View.VISIBLE, ordered.findViewById(R.id.applyrefund).getVisibility());
    }

    /** An order's detail: one member's codes paged to the second, then another member's codes opened. */
    @Test
    public void orderDetailCodesPagedThenAnotherMembersOpened() {
        // Order 201's first member gets a second code, copied from its first with its own id, name
        // and qrcode_type 2. That member then has two code pages. deepCopy keeps the new code
        // apart from the first code's object.
        JsonObject first = Backend.shared().store().get("rn_activity_orders", 201).getAsJsonArray("members").get(0).getAsJsonObject();
        JsonObject code = first.getAsJsonArray("qrcode_urls").get(0).getAsJsonObject().deepCopy();
        code.addProperty("id", "q1b");
        code.addProperty("name", "王一 停车");
        code.addProperty("qrcode_type", 2);
        first.getAsJsonArray("qrcode_urls").add(code);
        Bundle from = new Bundle();
        from.putInt(IntentBean.ORDER_ID, 201);
        ActivitiesOrderDetailActivity detail = route("/activities/order/detail", from, ActivitiesOrderDetailActivity.class);
        // The header reads member index over member count and then the name, for example "1/2人
        // 王一" for the first of two members.
        shows(detail, "1/2人  王一");
        RecyclerView members = detail.findViewById(R.id.memberRecycler);
        // Opening the first row's codes must leave the header on the first member.
        members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).performClick();
        shows(detail, "1/2人  王一");
        // the member's codes drawn as their pages open, before the pages are laid out
        int pages = 0;
        for (android.support.v4.app.Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page.getView() == null || page.getView().findViewById(R.id.codeImage) == null) continue;
            android.widget.ImageView image = page.getView().findViewById(R.id.codeImage);
            assertTrue(((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap() != null);
            pages++;
        }
        assertEquals(2, pages);
        // The row's right control pages forward to the added code, whose name then shows.
        members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.right).performClick();
        shows(detail, "王一 停车");
        // the second member's row, scrolled to, its codes opened
        members.scrollToPosition(1);
        texts(detail);
        shows(detail, "2/2人  王二");
        members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox).performClick();
        shows(detail, "2/2人  王二");
        View second = members.findViewHolderForAdapterPosition(1).itemView;
        // The second member has one code, so its counter reads 1/1 and its code label is the
        // member's name.
        assertEquals("1/1", ((android.widget.TextView) second.findViewById(R.id.num)).getText().toString());
        assertEquals("王二", ((android.widget.TextView) second.findViewById(R.id.codeType)).getText().toString());
    }

    /** The refund page's total, and its detail's, over members whose prices have tenths. */
    @Test
    public void refundTotalOfPricesWithTenths() {
        JsonObject order = Backend.shared().store().get("rn_activity_orders", 201);
        // Refund prices with tenths, 40.1 and 40.2, are stored as strings on both members.
        // Checking both members must total 80.3.
        order.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("refund_price", "40.1");
        order.getAsJsonArray("members").get(1).getAsJsonObject().addProperty("refund_price", "40.2");
        Bundle from = new Bundle();
        from.putInt(IntentBean.ORDER_ID, 201);
        ActivitiesOrderDetailActivity detail = route("/activities/order/detail", from, ActivitiesOrderDetailActivity.class);
        shows(detail, "山地徒步");
        detail.findViewById(R.id.applyrefund).performClick();
        ActivitiesAfteSalerActivity refund = next(detail, ActivitiesAfteSalerActivity.class);
        shows(refund, "王二");
        RecyclerView members = refund.findViewById(R.id.membersRecycler);
        // Checking both member rows, children 0 and 1, gives the page total "¥80.3" with one
        // decimal.
        members.getChildAt(0).findViewById(R.id.checkBox).performClick();
        members.getChildAt(1).findViewById(R.id.checkBox).performClick();
        assertEquals("¥80.3", ((android.widget.TextView) refund.findViewById(R.id.amount)).getText().toString());
        refund.findViewById(R.id.detail).performClick();
        // The detail dialog's text is split into lines, and "¥80.30" must be a whole line there,
        // with two decimals, not merely part of one.
        String dialog = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, java.util.Arrays.asList(dialog.split("\n")).contains("¥80.30"));
    }

    /** An order's detail, and its refund for one member (the after-sale page). */
    @Test
    public void orderDetailAndRefundOfOneMember() {
        Bundle from = new Bundle();
        from.putInt(IntentBean.ORDER_ID, 201);
        ActivitiesOrderDetailActivity detail = route("/activities/order/detail", from, ActivitiesOrderDetailActivity.class);
        shows(detail, "山地徒步");
        shows(detail, "王一");
        // The refund page lists the first member and the refund reasons to choose from.
        detail.findViewById(R.id.applyrefund).performClick();
        ActivitiesAfteSalerActivity refund = next(detail, ActivitiesAfteSalerActivity.class);
        shows(refund, "王一");
        shows(refund, "行程有变");
        RecyclerView members = refund.findViewById(R.id.membersRecycler);
        // Checking only the first member shows that member's 80.
        members.getChildAt(0).findViewById(R.id.checkBox).performClick();
        shows(refund, "80");
        // Submitting with no reason chosen is refused by a toast.
        refund.findViewById(R.id.button).performClick();
        assertEquals("请选择退订理由", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = refund.findViewById(R.id.recyclerView);
        // After the first reason is chosen, the submit goes through and the page finishes.
        reasons.getChildAt(0).findViewById(R.id.checkBox).performClick();
        refund.findViewById(R.id.button).performClick();
        until("the refund sent", refund::isFinishing);

        JsonObject order = Backend.shared().store().get("rn_activity_orders", 201);
        // Only member 0 moves to status 5, member 1 stays at 2, and the order itself stays at 2.
        assertEquals(5, order.getAsJsonArray("members").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(2, order.getAsJsonArray("members").get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(2, order.get("status").getAsInt());
    }
}
