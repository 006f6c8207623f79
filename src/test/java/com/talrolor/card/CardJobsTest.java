/*
 * Drives the payment card screens through Robolectric as a signed-in user, via the Steps helpers:
 * opening routes, tapping texts, typing into fields, handing results back between activities and
 * checking toasts. Records the screens write are read back from the shared Backend store. Ping++
 * billing answers cancelled unless Pingpp.setNextPayResult was called before its screen, so only
 * the second recharge is paid. Paid recharges and withdrawals change the card's shown balance and
 * add a bill to its record list, which the tests check at the end of each job.
 */
package com.talrolor.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.talrolor.card.ui.bind.AddCardListActivity;
import com.talrolor.card.ui.bind.BindCardActivity;
import com.talrolor.card.ui.detail.CardDetailActivity;
import com.talrolor.card.ui.ecard.cash.CashDetermineActivity;
import com.talrolor.card.ui.ecard.withdrawal.WithdrawalActivity;
import com.talrolor.card.ui.explain.ECardExplainActivity;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.card.ui.record.RecordListActivity;
import com.talrolor.card.ui.record.detail.RecordDetailActivity;
import com.talrolor.card.ui.recharge.CustomRechargeActivity;
import com.talrolor.card.ui.recharge.RechargeActivity;
import com.talrolor.pingpp.PingppActivity;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;
import com.talrolor.credentials.ui.type.CredentialsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/**
 * The payment cards: the card list and a card's detail, binding a card, recharging with a custom
 * amount and paying (the billing answers unpaid until the test pays), the bills and a bill's
 * detail, a withdrawal from the e-card and its confirmation; a paid recharge and a withdrawal
 * each then listed among the bills.
 */
@RunWith(BackendTestRunner.class)
public class CardJobsTest {

    /**
     * The store the backend serves, read to check cards, charges and withdrawals the screens
     * produce.
     */
    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        Steps.login("100");
    }

    @Test
    public void bindACardThenSeeItInTheListAndItsDetail() {
        MyCardActivity list = Steps.open("/mycard/card", null);
        Steps.shows(list, "NO.8800000001");
        assertTrue(Steps.texts(list).contains("NO.DZ880002"));
        assertTrue(Steps.texts(list).contains("¥500.00"));

        Steps.tap(list, "添加");
        AddCardListActivity add = Steps.next(list, AddCardListActivity.class);
        Steps.tap(add, "绑定实体卡");
        BindCardActivity bind = Steps.next(add, BindCardActivity.class);
        // Both fields are filled but no certificate type is chosen, so the first push is refused
        // for the type.
        Steps.type(bind, R.id.card_etNumber, "110101199003071234");
        Steps.type(bind, R.id.card_etCard, "8800000003");
        Steps.click(bind, R.id.card_tvPush);
        Steps.toasted("请选择证件类型");

        // the certificate type comes from its picker, as the identity part lists them
        Steps.click(bind, R.id.card_rlType);
        CredentialsActivity types = Steps.next(bind, CredentialsActivity.class);
        Steps.shows(types, "身份证");
        Steps.tap(types, "身份证");
        // The picker's result is handed back to the bind screen by hand; the number is then
        // cleared to check its own refusal.
        Steps.returnResult(types, bind);
        Steps.type(bind, R.id.card_etNumber, "");
        Steps.click(bind, R.id.card_tvPush);
        Steps.toasted("请输入您的证件号");

        Steps.type(bind, R.id.card_etNumber, "110101199003071234");
        Steps.click(bind, R.id.card_tvPush);
        // Card 3 gains the signed-in user's id once bound, and the bind screen then starts the
        // card list anew and finishes.
        Steps.until("the card bound", () -> "100".equals(Store.str(store.get("cards", "3"), "user_id")));
        MyCardActivity again = Steps.next(bind, MyCardActivity.class);
        Steps.shows(again, "NO.8800000003");
        assertTrue(bind.isFinishing());

        Steps.tap(again, "NO.8800000003");
        CardDetailActivity detail = Steps.next(again, CardDetailActivity.class);
        Steps.shows(detail, "支付卡详情");
        assertTrue(Steps.texts(detail).contains("¥1200.00"));
        assertTrue(Steps.texts(detail).contains("消费记录"));
        // The new card's detail offers no recharge, unlike card 8800000001's detail used by the
        // other tests.
        assertEquals(false, Steps.texts(detail).contains("充值"));
    }

    @Test
    public void rechargeACustomAmountThatPaysOnlyWhenTheBillingSaysSo() {
        CardDetailActivity detail = detailOf("NO.8800000001");
        Steps.tap(detail, "充值");
        RechargeActivity recharge = Steps.next(detail, RechargeActivity.class);
        Steps.shows(recharge, "500元");
        Steps.tap(recharge, "自定义");
        CustomRechargeActivity custom = Steps.next(recharge, CustomRechargeActivity.class);
        Steps.click(custom, R.id.card_tvDetermine);
        Steps.toasted("请您输入充值金额");
        Steps.type(custom, R.id.card_etMoney, "66");
        Steps.click(custom, R.id.card_tvDetermine);
        // The custom screen's result carries the amount back; the recharge screen then shows 66 as
        // its chosen option.
        Steps.returnResult(custom, recharge);
        Steps.shows(recharge, "66元");
        Steps.click(recharge, R.id.card_pay);
        Steps.toasted("请选择支付方式");
        Steps.tap(recharge, "支付宝");

        // Ping++ answers cancelled: the charge stays unpaid and the balance as it was
        Steps.click(recharge, R.id.card_pay);
        PingppActivity billing = Steps.next(recharge, PingppActivity.class);
        // Lets the billing screen run its main-thread work before its result is taken back to the
        // recharge screen.
        Steps.idle();
        Steps.returnResult(billing, recharge);
        Steps.toasted("支付取消");
        // The cancelled charge is still stored, with its amount and no pay status.
        assertEquals("66.00", Store.str(store.all("card_charges").get(0), "amount"));
        assertNull(Store.str(store.all("card_charges").get(0), "pay_status"));

        // only the test's own call makes the billing answer paid
        assertTrue(recharge.isFinishing());
        Steps.tap(detail, "充值");
        recharge = Steps.next(detail, RechargeActivity.class);
        Steps.shows(recharge, "300元");
        Steps.tap(recharge, "300元");
        Steps.tap(recharge, "微信支付");
        Steps.click(recharge, R.id.card_pay);
        // Set after the pay tap but before the billing screen is taken, so this one billing
        // answers paid.
        Pingpp.setNextPayResult("success");
        billing = Steps.next(recharge, PingppActivity.class);
        Steps.idle();
        Steps.returnResult(billing, recharge);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(Steps.texts(done.getWindow().getDecorView()).contains("扣款成功"));
        Steps.until("the charge paid", () -> "paid".equals(Store.str(store.all("card_charges").get(1), "pay_status")));
        // The second charge is the paid one, and it records the WeChat channel chosen.
        assertEquals("wx", Store.str(store.all("card_charges").get(1), "channel"));
        done.findViewById(com.talrolor.library.R.id.sure).performClick();
        CardDetailActivity refreshed = Steps.next(recharge, CardDetailActivity.class);
        // The refreshed detail shows 500.00 + 300 = 800.00.
        Steps.shows(refreshed, "¥800.00");

        // the paid recharge is the card's newest bill; the cancelled one left none
        Steps.tap(refreshed, "消费记录");
        RecordListActivity bills = Steps.next(refreshed, RecordListActivity.class);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Steps.shows(bills, today);
        String shown = Steps.texts(bills);
        // The bills text has to hold, in order, the recharge label, today's date with a time,
        // +300.00 and the merchant line; the cancelled 66 left no bill.
        assertTrue(shown, shown.matches("(?s).*充值\n" + today + " \\d\\d:\\d\\d\n\\+300\\.00\n湖畔餐厅\n.*") && !shown.contains("+66.00"));
    }

    @Test
    public void billsAndABillsDetail() {
        CardDetailActivity detail = detailOf("NO.8800000001");
        Steps.tap(detail, "消费记录");
        RecordListActivity bills = Steps.next(detail, RecordListActivity.class);
        Steps.shows(bills, "湖畔餐厅");
        assertTrue(Steps.texts(bills).contains("+300.00"));
        // A merchant missing from this card's bills shows the list holds only this card's records.
        assertTrue(!Steps.texts(bills).contains("书店"));
        Steps.tap(bills, "湖畔餐厅");
        RecordDetailActivity bill = Steps.next(bills, RecordDetailActivity.class);
        Steps.shows(bill, "交易成功");
        String shown = Steps.texts(bill);
        assertTrue(shown, shown.contains("-58.00") && shown.contains("8800000001") && shown.contains("2024-04-28 12:30"));
        // In the detail, the merchant row comes before the payment method row.
        assertTrue(shown.indexOf("商户") < shown.indexOf("支付方式"));
    }

    @Test
    public void withdrawFromTheECardAfterItsRulesAndConfirm() {
        CardDetailActivity detail = detailOf("NO.DZ880002");
        Steps.shows(detail, "电子卡详情");
        Steps.tap(detail, "提现");
        ECardExplainActivity rules = Steps.next(detail, ECardExplainActivity.class);
        Steps.shows(rules, "提现规则：单笔提现不少于1元，1-3个工作日到账。");
        Steps.tap(rules, "确定");
        WithdrawalActivity withdrawal = Steps.next(rules, WithdrawalActivity.class);
        // The e-card's balance available to withdraw is 80.0; withdrawing 30 leaves the 50.00
        // checked at the end.
        Steps.shows(withdrawal, "可提现余额：¥80.0");
        Steps.click(withdrawal, R.id.card_tvDetermine);
        Steps.toasted("请输入提现金额");
        Steps.type(withdrawal, R.id.card_etMoney, "30");
        Steps.click(withdrawal, R.id.card_tvDetermine);
        Steps.toasted("请选择提现方式");
        Steps.tap(withdrawal, "支付宝");
        // a lone decimal point is no amount: refused, not a crash
        Steps.type(withdrawal, R.id.card_etMoney, ".");
        Steps.click(withdrawal, R.id.card_tvDetermine);
        Steps.toasted("提现金额不能少于1元");
        Steps.type(withdrawal, R.id.card_etMoney, "30");
        Steps.click(withdrawal, R.id.card_tvDetermine);

        CashDetermineActivity confirm = Steps.next(withdrawal, CashDetermineActivity.class);
        Steps.shows(confirm, "支付宝账号");
        // Filled by hint text; with the account still empty, the push is refused for it.
        Steps.fill(confirm, "请输入证件号码", "110101199003071234");
        Steps.fill(confirm, "请输入真实姓名", "林湖");
        Steps.click(confirm, R.id.card_tvDetermine);
        Steps.toasted("请输入支付宝账号");
        Steps.fill(confirm, "请输入支付宝账号", "linhu@example.com");
        Steps.click(confirm, R.id.card_tvDetermine);
        Steps.until("the withdrawal kept", () -> !store.all("card_withdrawals").isEmpty());
        JsonObject kept = store.all("card_withdrawals").get(0);
        assertEquals("30", Store.str(kept, "amount"));
        assertEquals("alipay", Store.str(kept, "channel"));
        // The withdrawal keeps the amount as typed and the card number without its NO. prefix.
        assertEquals("DZ880002", Store.str(kept, "card_no"));
        // the loading dialog shows until the answer is read: wait for the confirmation itself
        Steps.until("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Steps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提现申请已提交，预计1-3个工作日到账"));
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(com.talrolor.library.R.id.sure).performClick();
        CardDetailActivity refreshed = Steps.next(confirm, CardDetailActivity.class);
        Steps.shows(refreshed, "¥50.00");
        Steps.tap(refreshed, "消费记录");
        RecordListActivity bills = Steps.next(refreshed, RecordListActivity.class);
        Steps.shows(bills, "-30.00");
        assertTrue(Steps.texts(bills).contains("提现\n"));
    }

    /** The card list, then the detail of the card showing that number. */
    private CardDetailActivity detailOf(String number) {
        // Opened anew each time by route with no extras; the card is chosen by the number text on
        // its row.
        MyCardActivity list = Steps.open("/mycard/card", null);
        Steps.shows(list, number);
        Steps.tap(list, number);
        return Steps.next(list, CardDetailActivity.class);
    }
}
