/*
 * Tests the coupon screens end to end in Robolectric, logging in as store users and opening
 * screens by router path or by a built intent. The store is changed between steps to set up each
 * case: a coupon's end time, a coupon's state as if scanned at a shop, a new user without coupons,
 * or a user who is not authenticated. Assertions read the texts each screen shows, its toasts,
 * dialogs and activity results, and the coupon records in the store. hotelCoupons, checkbox and
 * scanned are helpers that open the pick screen, find a coupon row's checkbox and open the
 * scan-result screen.
 */
package com.talrolor.coupon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.coupon.bean.UseCouponPostBean;
import com.talrolor.coupon.ui.invalidity.InvalidityListActivity;
import com.talrolor.coupon.ui.list.CouponListActivity;
import com.talrolor.coupon.ui.offline.OfflineCouponResult;
import com.talrolor.coupon.ui.range.UseRangeActivity;
import com.talrolor.coupon.ui.result.ApplyCouponActivity;
import com.talrolor.coupon.ui.use.UseCouponListActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.paytype.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Coupons: my usable, used and expired coupons and a coupon's use range; choosing one for an order; a scanned code. */
@RunWith(BackendTestRunner.class)
public class CouponJobsTest {

    /**
     * Backend store that the tests change to set up cases and read to check results.
     */
    private final Store store = Backend.shared().store();

    @Test
    public void myCouponsUsedExpiredAndUseRange() {
        Screens.login("100");
        // Navigation starts from the application context, so the started screen is looked up with
        // a null source.
        ARouter.getInstance().build("/coupon/list").navigation(RuntimeEnvironment.getApplication());
        CouponListActivity list = Screens.next(null, CouponListActivity.class);
        Screens.shows(list, "超市满100减20代金券");
        String shown = Screens.texts(list);
        assertTrue(shown.contains("酒店8.5折券"));
        assertTrue(shown.contains("快速出站券"));
        // The ticket voucher is absent from the usable list and appears in the expired and used
        // list instead.
        assertFalse(shown.contains("景区门票兑换券"));

        // The expired-coupons and rules entries are both clicked on the list screen, so their
        // screens are looked up as started from it.
        Screens.click(list, "失效券");
        InvalidityListActivity invalid = Screens.next(list, InvalidityListActivity.class);
        Screens.shows(invalid, "景区门票兑换券");
        shown = Screens.texts(invalid);
        assertTrue(shown.contains("已使用"));
        assertTrue(shown.contains("超市满50减5代金券"));
        assertTrue(shown.contains("已过期"));

        Screens.click(list, "使用规则");
        UseRangeActivity range = Screens.next(list, UseRangeActivity.class);
        Screens.shows(range, "北湖超市全场商品可用，单笔满100元减20元");
        assertTrue(Screens.texts(range).contains("每单限用1张，不与其他优惠同享"));

        // someone without coupons
        store.add("users", "{\"id\":\"102\",\"authentication_token\":\"token-102\",\"name\":\"新用户\"}");
        Screens.login("102");
        ARouter.getInstance().build("/coupon/list").navigation(RuntimeEnvironment.getApplication());
        Screens.shows(Screens.next(null, CouponListActivity.class), "暂无可用优惠券");
    }

    /** A coupon ending within the day counts down; its row bound again (scrolled back) counts from then, not from the load. */
    @Test
    public void aCouponEndingTodayCountsDownFromNow() throws InterruptedException {
        Screens.login("100");
        // Moves coupon c1's end to two hours from now, in milliseconds, so it falls within the
        // day.
        store.set("coupons", "c1", "validTime", System.currentTimeMillis() + 2 * 3600 * 1000L);
        ARouter.getInstance().build("/coupon/list").navigation(RuntimeEnvironment.getApplication());
        CouponListActivity list = Screens.next(null, CouponListActivity.class);
        Screens.shows(list, "有效期：0");
        // three seconds later the row is bound again
        Thread.sleep(3000);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Rebinding the rows, laying them out through texts and idling the main looper together
        // re-render the countdown.
        rows.getAdapter().notifyDataSetChanged();
        Screens.texts(list);
        shadowOf(Looper.getMainLooper()).idle();
        Matcher left = Pattern.compile("有效期：(\\d+)小时(\\d+)分钟(\\d+)秒").matcher(Screens.texts(list));
        assertTrue(left.find());
        // Converts the shown hours, minutes and seconds to seconds; 1 hour 59 minutes 57 seconds
        // gives 7197.
        int seconds = Integer.parseInt(left.group(1)) * 3600 + Integer.parseInt(left.group(2)) * 60 + Integer.parseInt(left.group(3));
        // the countdown shows a second more than is left (its last tick shows 0)
        assertTrue("left: " + left.group(), seconds <= 2 * 3600 - 3 + 1);
    }

    @Test
    public void aCouponsCodeShownThenScannedAtTheShop() throws InterruptedException {
        Screens.login("100");
        ARouter.getInstance().build("/coupon/list").navigation(RuntimeEnvironment.getApplication());
        CouponListActivity list = Screens.next(null, CouponListActivity.class);
        Screens.shows(list, "快速出站券");
        View row = Screens.withText(list.getWindow().getDecorView(), "快速出站券");
        while (row.findViewById(R.id.button) == null) row = (View) row.getParent();
        // its code's logo pulses while it shows: frames follow the looper's clock (Robolectric would otherwise move it on at
        // each frame, never idle)
        ShadowChoreographer.setPaused(true);
        row.findViewById(R.id.button).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(code.getWindow().getDecorView()).contains("快速出站券"));
        assertTrue(((ImageView) code.findViewById(R.id.imageView)).getDrawable() != null);
        // State 2 stands for the shop having scanned the coupon, which the screen's polling should
        // notice.
        store.set("coupons", "c6", "state", 2);
        // several polls answer before the screen takes them in: the result opens once
        Thread.sleep(2500);
        Screens.next(list, OfflineCouponResult.class);
        assertFalse(code.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void chooseACouponForAnOrderAmountsFollowThePrice() {
        Screens.login("100");
        // a 700 room: the 8.5 discount takes 105, the 600-threshold voucher 100
        UseCouponListActivity pick = hotelCoupons("700.0");
        Screens.shows(pick, "本单可抵扣¥105.00");
        assertTrue(Screens.texts(pick).contains("本单可抵扣¥100.00"));
        checkbox(pick, "酒店8.5折券").performClick();
        // a second coupon of another kind is refused
        checkbox(pick, "酒店满600减100券").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换券、折扣券、代金券无法"));
        Screens.click(pick, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Only the discount coupon c2 is returned, since the voucher's checkbox was refused.
        assertArrayEquals(new String[]{"c2"}, shadowOf(pick).getResultIntent().getStringArrayExtra("data"));

        // a 550 room: the discount follows, the voucher's threshold is not met
        UseCouponListActivity cheaper = hotelCoupons("550.0");
        Screens.shows(cheaper, "本单可抵扣¥82.50");
        assertFalse(Screens.texts(cheaper).contains("酒店满600减100券"));
    }

    @Test
    public void applyACouponFromAScannedCode() {
        Screens.login("100");
        ApplyCouponActivity result = scanned("qr-lake-1");
        Screens.shows(result, "扫码成功");
        assertTrue(Screens.texts(result).contains("林湖"));
        assertTrue(Screens.texts(result).contains("13800000100"));
        assertTrue(Screens.onScreen(result.findViewById(R.id.tvStatus)));
        assertTrue(Screens.onScreen(result.findViewById(R.id.tvPhone)));
        // A successful scan stores exactly one coupon for user 100 with that code.
        assertEquals(1, store.find("coupons", c -> "100".equals(Store.str(c, "user_id"))
                && "qr-lake-1".equals(Store.str(c, "qrcode"))).size());

        // the same code again, a code that is none, a code whose coupons are gone
        Screens.shows(scanned("qr-lake-1"), "您已领取过该优惠券");
        Screens.shows(scanned("no-such-code"), "无效的二维码");
        Screens.shows(scanned("qr-lake-2"), "优惠券已领完");

        // not yet identified: the way to the identity check is offered
        store.set("users", "100", "authentication", false);
        Screens.login("100");
        ApplyCouponActivity unverified = scanned("qr-lake-1");
        Screens.shows(unverified, "请先完成身份认证");
        assertTrue(Screens.texts(unverified).contains("去认证"));
    }

    /**
     * Builds the pick screen directly with type 2, a hotel post bean (room, check-in and check-out
     * dates, count 1) and the price as a string. setup runs it to resumed.
     */
    private UseCouponListActivity hotelCoupons(String price) {
        // as the hotel's booking screen asks for them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseCouponListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("data", new UseCouponPostBean.Hotel("room-1", "2026-12-20", "2026-12-21", 1));
        intent.putExtra(IntentBean.PRICE, price);
        return Robolectric.buildActivity(UseCouponListActivity.class, intent).setup().get();
    }

    /**
     * Finds the coupon's name, then walks up the parents until an ancestor contains a checkbox,
     * and returns that checkbox.
     */
    private static View checkbox(Activity screen, String couponName) {
        View row = Screens.withText(screen.getWindow().getDecorView(), couponName);
        while (row.findViewById(R.id.checkbox) == null) row = (View) row.getParent();
        return row.findViewById(R.id.checkbox);
    }

    /**
     * Opens the scan-result route with the code as the "id" extra and returns the started result
     * screen.
     */
    private static ApplyCouponActivity scanned(String code) {
        ARouter.getInstance().build("/coupon/point/scan/result").withString("id", code)
                .navigation(RuntimeEnvironment.getApplication());
        return Screens.next(null, ApplyCouponActivity.class);
    }
}
