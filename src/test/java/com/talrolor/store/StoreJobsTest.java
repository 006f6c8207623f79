/*
 * Runs the store part's jobs under Robolectric as user 100: browsing goods, the cart, placing and
 * paying orders, coupons, after-sale returns, customer service and shipping addresses. A test
 * reaches a screen as the app does, by an ARouter route through open or by a click whose started
 * intent Screens.next turns into an activity. Activity results are handed back by hand with
 * receiveResult. Checks read a screen's text or the backend's tables, among them store_orders,
 * store_carts, store_refunds and store_addresses. Some tests first change a seeded row, such as
 * supplier 5, so the screen they open loads it. Because the app drops a second click or route
 * within half a second, settle runs before such a step; open always calls it first.
 */
package com.talrolor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.paytype.Screens;
import com.talrolor.comment.ui.edit.CommentEditActivity;
import com.talrolor.coupon.ui.use.UseCouponListActivity;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.pingplusplus.android.Pingpp;
import com.talrolor.store.ui.address.main.ShippingAddressActivity;
import com.talrolor.store.ui.address.newaddress.NewAddressActivity;
import com.talrolor.store.ui.applyrefund.refund.RefundAndReturnTheProductActivity;
import com.talrolor.store.ui.applyrefund.refund.aftertype.AfterTypeActivity;
import com.talrolor.store.ui.applyrefund.refund.detail.MallRefundDetailActivity;
import com.talrolor.store.ui.applyrefund.refund.number.FillNnumberActivity;
import com.talrolor.store.ui.cart.ShoppingCartActivity;
import com.talrolor.store.ui.service.ContactServiceActivity;
import com.talrolor.store.ui.detail.MallDetailActivity;
import com.talrolor.store.ui.orders.details.MallOrderDetailActivity;
import com.talrolor.store.ui.orders.list.MallOrderActivity;
import com.talrolor.store.ui.verify.MallVerifyOrderActivity;
import com.talrolor.store.ui.goods.GoodsActivity;
import com.talrolor.store.ui.main.StoreMainActivity;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The store part's jobs, each from where its user starts it. */
@RunWith(BackendTestRunner.class)
public class StoreJobsTest {

    /**
     * The backend's store; tests read what screens wrote and change seeded rows before a screen
     * loads them.
     */
    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        // Every test runs as user 100, the id that the store queries below filter on.
        Screens.login("100");
    }

    /** Opens a route as the program does and starts the screen it opened. */
    static <T extends Activity> T open(String path, Bundle extras, Class<T> screen) {
        // settle comes first, so a route right after an earlier step is not dropped by the guard.
        settle();
        // Navigating with the application as the context records the started intent in the
        // application's queue, which the wait polls.
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        Screens.until(path + " opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next(null, screen);
    }

    /** Waits past the app's guard that drops a second click or route within half a second. */
    static void settle() {
        // the guard reads the JVM's own clock (the app's classes are not instrumented)
        Screens.tapGuard();
        // Idling the main looper for 600 ms, more than the guard's half second, also runs the
        // tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static Bundle product(String id) {
        Bundle b = new Bundle();
        // Product screens read the product's id under IntentBean.STOREID.
        b.putString(IntentBean.STOREID, id);
        return b;
    }

    @Test
    public void homeGoodsByCategoryAndDetail() {
        StoreMainActivity home = open("/store/main", new Bundle(), StoreMainActivity.class);
        // The home page lists the seeded tea but never the postcard, as the category page below
        // also leaves it out.
        Screens.shows(home, "湖畔野茶");
        String shown = Screens.texts(home);
        assertTrue(shown.contains("山野礼盒"));
        assertTrue(shown.contains("特产"));
        assertFalse(shown.contains("湖畔明信片"));

        // a category lists its goods, one tab per menu
        Screens.click(home, "特产");
        GoodsActivity goods = Screens.next(home, GoodsActivity.class);
        Screens.shows(goods, "山核桃");
        shown = Screens.texts(goods);
        assertTrue(shown.contains("茶饮"));
        assertTrue(shown.contains("山野礼盒"));
        assertFalse(shown.contains("湖畔明信片"));

        // a product's detail: price, parameters and its comment
        settle();
        Screens.click(goods, "山野礼盒");
        MallDetailActivity detail = Screens.next(goods, MallDetailActivity.class);
        Screens.shows(detail, "四季山货一盒装");
        shown = Screens.texts(detail);
        assertTrue(shown.contains("¥128.00"));
        assertTrue(shown.contains("产地：南湾山区"));
        // it has a comment: the comment row shows
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commentLayout).getVisibility());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs the tasks it posted, so the screen has been updated before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view of that id under the root, in layout order. */
    static List<View> all(View root, int id, List<View> out) {
        // The root is checked before its children, depth first, so matches come in layout order
        // and index 0 is the first drawn.
        if (root.getId() == id) out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) all(((android.view.ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }

    /** The page a pager of fragments shows. */
    static View page(ViewPager pager) {
        android.support.v4.app.FragmentActivity a = (android.support.v4.app.FragmentActivity) pager.getContext();
        // FragmentPagerAdapter tags a page "android:switcher:" plus the pager id and item id, and
        // the default item id is the position. Callers wait until the page shows text, so the
        // fragment is already added.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).getView();
    }

    static void dialogButton(String text) {
        // Clicks the button of the dialog shown last, found by its text.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The cart with every line selected, settled: the order's verify screen. */
    private MallVerifyOrderActivity verifyTheWholeCart() {
        // The seeded cart holds one line, two of the tea, so the verify screen shows those goods
        // only.
        ShoppingCartActivity cart = open("/store/cart", new Bundle(), ShoppingCartActivity.class);
        Screens.shows(cart, "湖畔野茶");
        click(cart, R.id.select_all);
        click(cart, R.id.settleAccounts);
        return Screens.next(cart, MallVerifyOrderActivity.class);
    }

    /** The return policy agreed and the order submitted: the order the backend then holds. */
    private JsonObject placeAgreed(MallVerifyOrderActivity verify) {
        // checkBox is the return policy box; submit is refused while it is unticked.
        click(verify, R.id.checkBox);
        click(verify, R.id.submit);
        // User 100 has two seeded orders, so a count of three means the new one exists, and it is
        // read at index 2.
        Screens.until("the order placed", () -> store.where("store_orders", "user_id", "100").size() == 3);
        return store.where("store_orders", "user_id", "100").get(2);
    }

    private List<JsonObject> carts() {
        // All cart lines of user 100, read fresh on every call for the waits.
        return store.where("store_carts", "user_id", "100");
    }

    @Test
    public void cartWithSpecCountsSelectAndDelete() {
        // a product's spec picked in the spec window goes into the cart
        MallDetailActivity detail = open("/store/detail", product("61"), MallDetailActivity.class);
        Screens.shows(detail, "四季山货一盒装");
        // intoCart opens the spec popup instead of adding at once.
        click(detail, R.id.intoCart);
        PopupWindow specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(specs.getContentView(), "家庭装");
        // Picking the family spec shows its own stock, 8.
        assertTrue(Screens.texts(specs.getContentView()).contains("库存：8"));
        Screens.click(specs.getContentView(), "确定");
        // One line is seeded, so a second marks the added one; its sku is 612.
        Screens.until("the cart line stored", () -> carts().size() == 2);
        assertEquals("612", carts().get(1).get("sku_id").getAsString());

        ShoppingCartActivity cart = open("/store/cart", new Bundle(), ShoppingCartActivity.class);
        Screens.shows(cart, "规格:家庭装");
        assertTrue(Screens.texts(cart).contains("湖畔野茶"));
        // nothing selected yet: settling is refused
        click(cart, R.id.settleAccounts);
        // Settling with nothing selected is refused by a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // all selected: 2 x 58 + 198; one more tea: 3 x 58 + 198
        click(cart, R.id.select_all);
        Screens.shows(cart, "¥314");
        Screens.texts(cart);
        // The first add button in layout order is the tea line's, so the tea goes from 2 to 3.
        // With the one box, the settle button then counts 4.
        all(cart.findViewById(R.id.expandableListView), R.id.add, new ArrayList<>()).get(0).performClick();
        Screens.shows(cart, "¥372");
        assertTrue(Screens.texts(cart).contains("结算(4)"));

        // managed: the selected lines are deleted
        Screens.click(cart, "管理");
        click(cart, R.id.delete);
        // Deleting asks for confirmation in a dialog, and its 删除 button agrees.
        dialogButton("删除");
        // Every line was selected, so the cart table ends up empty.
        Screens.until("the cart emptied", () -> carts().isEmpty());
    }

    @Test
    public void verifyPlaceOrderAndGoToPayment() {
        MallVerifyOrderActivity verify = verifyTheWholeCart();
        Screens.shows(verify, "林小湖");
        String shown = Screens.texts(verify);
        assertTrue(shown.contains("湖畔好物店"));
        // The total is 116 of goods plus postage of 8, which gives 124. The pickup test below
        // shows the same goods at 116 without the postage.
        assertTrue(shown, shown.contains("¥ 124"));

        // the return policy not agreed: nothing is placed
        click(verify, R.id.submit);
        assertEquals("请阅读并勾选退换货政策", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves user 100 with the two seeded orders.
        assertEquals(2, store.where("store_orders", "user_id", "100").size());

        JsonObject order = placeAgreed(verify);
        // A placed order starts in status 1 for the full 124, and its lines leave the cart.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(124, order.get("amount").getAsDouble(), 0.001);
        assertTrue(carts().isEmpty());
        // payment opens for it and the order stays unpaid (billing answers cancel)
        Screens.until("the pay screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Placing the order starts the pay type screen with a PayIntentBean under "data".
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayTypeListActivity.class.getName(), pay.getComponent().getClassName());
        PayIntentBean bean = (PayIntentBean) pay.getSerializableExtra("data");
        assertEquals("/api/anybussmall/api/malls/orders/pay", bean.getUrl_pay());
        // The order has no pay_status while it is unpaid.
        assertFalse(order.has("pay_status"));

        // the test's own call makes the billing answer paid: the order then waits to be shipped
        Pingpp.setNextPayResult("success");
        // The pay screen is built from the same intent, so it pays for the same order.
        PayTypeListActivity types = Robolectric.buildActivity(PayTypeListActivity.class, pay).setup().get();
        Screens.shows(Screens.payWith(types, "支付宝"), "支付成功");
        // A paid order moves to status 3, and its detail then shows 待发货.
        Screens.until("the order paid", () -> order.get("status").getAsInt() == 3);
        Bundle id = new Bundle();
        id.putString(IntentBean.ORDER_ID, order.get("id").getAsString());
        Screens.shows(open("/store/order/detail", id, MallOrderDetailActivity.class), "待发货");
    }

    @Test
    public void aStoreCouponTakenOffTheOrder() {
        MallVerifyOrderActivity verify = verifyTheWholeCart();
        // 116 of goods meet the coupon's 100: it is offered, chosen and taken off
        Screens.shows(verify, "可用");
        // tvCanUse opens the list of coupons this order can use.
        click(verify, R.id.tvCanUse);
        UseCouponListActivity coupons = Screens.next(verify, UseCouponListActivity.class);
        Screens.shows(coupons, "超市满100减20代金券");
        View row = Screens.withText(coupons.getWindow().getDecorView(), "超市满100减20代金券");
        while (row.findViewById(com.talrolor.coupon.R.id.checkbox) == null) row = (View) row.getParent();
        row.findViewById(com.talrolor.coupon.R.id.checkbox).performClick();
        coupons.findViewById(com.talrolor.coupon.R.id.button).performClick();
        // The list's result is handed to the verify screen against the list's own intent.
        shadowOf(verify).receiveResult(coupons.getIntent(), Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        Screens.shows(verify, "-¥20.00");
        // 124 minus the 20 of the coupon leaves 104.
        assertTrue(Screens.texts(verify).contains("¥ 104"));

        // the order keeps the discount and uses the coupon; its detail shows it
        JsonObject order = placeAgreed(verify);
        assertEquals(104, order.get("amount").getAsDouble(), 0.001);
        // Placing the order puts coupon c1 into state 2.
        assertEquals(2, Store.num(store.get("coupons", "c1"), "state", 0), 0);
        Screens.until("the pay screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The pay screen is handed the discounted 104 as well.
        assertEquals(104, ((PayIntentBean) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("data")).getPay_amount(), 0.001);
        Bundle id = new Bundle();
        id.putString(IntentBean.ORDER_ID, order.get("id").getAsString());
        MallOrderDetailActivity detail = open("/store/order/detail", id, MallOrderDetailActivity.class);
        Screens.shows(detail, "-¥20.00");
    }

    @Test
    public void aPickupOnlyOrderPaidWithoutPostage() {
        // the supplier only offers pickup: the total shown and the amount handed to payment leave out its postage
        store.get("store_suppliers", "5").addProperty("logistics_type", 2);
        MallVerifyOrderActivity verify = verifyTheWholeCart();
        // Without the postage of 8, the total is 124 minus 8, which is 116.
        Screens.shows(verify, "¥ 116");
        assertEquals(116, placeAgreed(verify).get("amount").getAsDouble(), 0.001);
        Screens.until("the pay screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(116, ((PayIntentBean) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("data")).getPay_amount(), 0.001);
    }

    @Test
    public void aSupplierPaidOnItsOwnPage() {
        // With payType 1 and a payH5 page on supplier 5, payment goes through that page.
        store.get("store_suppliers", "5").addProperty("payType", 1);
        store.get("store_suppliers", "5").addProperty("payH5", Backend.shared().url() + "/h5/store/5/pay");
        MallVerifyOrderActivity verify = verifyTheWholeCart();
        Screens.shows(verify, "¥ 124");
        // The page is payH5 plus "?order_id=" and the new order's id, and the started web screen
        // must load exactly that.
        String page = Backend.shared().url() + "/h5/store/5/pay?order_id=" + placeAgreed(verify).get("id").getAsString();
        assertEquals(page, shadowOf(Screens.next(verify, PaySelectWebActivity.class).webView).getLastLoadedUrl());

        // the unpaid order's pay button in the order list goes there too
        MallOrderActivity orders = open("/store/MallOrderFragment", new Bundle(), MallOrderActivity.class);
        // The order list offers the unpaid order's pay button, which must lead to the same page.
        Screens.shows(orders, "立即支付");
        Screens.click(orders, "立即支付");
        assertEquals(page, shadowOf(Screens.next(orders, PaySelectWebActivity.class).webView).getLastLoadedUrl());
    }

    @Test
    public void ordersByStatusDetailLogisticsReceiptAndComment() {
        MallOrderActivity orders = open("/store/MallOrderFragment", new Bundle(), MallOrderActivity.class);
        Screens.shows(orders, "湖畔野茶");
        assertTrue(Screens.texts(orders).contains("待评价"));
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // Tab 3 holds the orders waiting for receipt. The wait covers that page's load, and the
        // tea order must not be on it.
        pager.setCurrentItem(3);
        Screens.until("the to-receive tab", () -> Screens.texts(page(pager)).contains("山野礼盒"));
        assertFalse(Screens.texts(page(pager)).contains("湖畔野茶"));

        // the order's detail, its logistics and the receipt confirmed
        Screens.click(page(pager), "山野礼盒");
        MallOrderDetailActivity detail = Screens.next(orders, MallOrderDetailActivity.class);
        Screens.shows(detail, "M20240501801");
        assertTrue(Screens.texts(detail).contains("林小湖"));
        Screens.click(detail, "查看物流");
        Screens.until("the logistics page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The order id 801 is accepted either in the intent's URI, encoded, or in its extras.
        assertTrue(web.toUri(0).contains("order_id%3D801") || web.getExtras().toString().contains("order_id=801"));
        // settle before this click, which follows the logistics click within the guard's window.
        settle();
        Screens.click(detail, "确认收货");
        dialogButton("是");
        // Confirming receipt moves order 801 to status 8, and the detail then offers 评价.
        Screens.until("the receipt stored", () -> store.get("store_orders", "801").get("status").getAsInt() == 8);

        // now it can be commented, on the comment part's screen
        Screens.shows(detail, "评价");
        settle();
        Screens.click(detail, "评价");
        Screens.until("the comment screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CommentEditActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A picture file of the device, as the gallery hands it back. */
    static android.net.Uri picture(Activity a, String name) throws java.io.IOException {
        // A small 40 by 30 PNG in the cache dir, whose file URI stands in the gallery's answer.
        java.io.File file = new java.io.File(a.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file);
    }

    @Test
    public void afterSaleReturnWithReasonAndParcelNumber() throws Exception {
        Bundle order = new Bundle();
        // Order 802 can still be returned, so its detail offers 退货.
        order.putString(IntentBean.ORDER_ID, "802");
        MallOrderDetailActivity detail = open("/store/order/detail", order, MallOrderDetailActivity.class);
        Screens.shows(detail, "退货");
        Screens.click(detail, "退货");
        AfterTypeActivity type = Screens.next(detail, AfterTypeActivity.class);
        Screens.shows(type, "湖畔野茶");
        // refundsLayout picks a return from the after-sale types.
        click(type, R.id.refundsLayout);
        RefundAndReturnTheProductActivity apply = Screens.next(type, RefundAndReturnTheProductActivity.class);

        // no reason: refused before anything is sent
        click(apply, R.id.button);
        assertEquals("请填写退货原因 ", ShadowToast.getTextOfLatestToast());
        // The refused submit stores no refund.
        assertTrue(store.all("store_refunds").isEmpty());

        // two pictures from the gallery; the first one deleted again on its preview
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.widget.GridView pictures = apply.findViewById(R.id.recycler_view);
        // At first the grid holds only the add cell.
        Screens.until("the add cell", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        // Several picks come back as ClipData items, one per picture.
        android.content.ClipData clip = android.content.ClipData.newRawUri("", picture(apply, "tea1.png"));
        clip.addItem(new android.content.ClipData.Item(picture(apply, "tea2.png")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The result is handed back against the intent the add cell started.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Two picture cells plus the add cell make three children.
        Screens.until("two pictures and the add cell", () -> pictures.getChildCount() == 3);
        // The first picture cell opens its preview with the delete button.
        pictures.getChildAt(0).performClick();
        Intent preview = shadowOf(apply).getNextStartedActivity();
        // the preview gets its own copy of the list, as Android hands extras over
        android.os.Parcel parcel = android.os.Parcel.obtain();
        preview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The preview is built from the parcelled copy of its intent.
        ImagePreviewDelActivity shownPicture = Robolectric.buildActivity(ImagePreviewDelActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        Screens.click(shownPicture, "删除");
        shownPicture.finish(); // back to the form
        // The preview's result tells the form which pictures remain.
        shadowOf(apply).receiveResult(preview, shadowOf(shownPicture).getResultCode(), shadowOf(shownPicture).getResultIntent());
        // One picture is left, plus the add cell.
        Screens.until("one picture and the add cell", () -> pictures.getChildCount() == 2);

        type(apply, R.id.comment, "茶叶受潮");
        click(apply, R.id.button);
        Screens.until("the return stored", () -> store.all("store_refunds").size() == 1);
        JsonObject refund = store.all("store_refunds").get(0);
        assertEquals("茶叶受潮", refund.get("reason").getAsString());
        assertEquals(1, refund.getAsJsonArray("photos").size());
        assertEquals("8021", refund.get("order_product_id").getAsString());
        MallRefundDetailActivity shown = Screens.next(apply, MallRefundDetailActivity.class);
        Screens.shows(shown, "茶叶受潮");

        // the seller agrees; the parcel's number is filled in (an empty one is refused)
        store.set("store_refunds", refund.get("id").getAsString(), "status", 2);
        Bundle id = new Bundle();
        id.putString("id", refund.get("id").getAsString());
        MallRefundDetailActivity agreed = org.robolectric.Robolectric.buildActivity(MallRefundDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallRefundDetailActivity.class).putExtras(id)).setup().get();
        Screens.shows(agreed, "填写单号");
        Screens.click(agreed, "填写单号");
        FillNnumberActivity number = Screens.next(agreed, FillNnumberActivity.class);
        Screens.shows(number, "南湾西区仓库路1号");
        click(number, R.id.button);
        // An empty parcel number is refused by a toast.
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        type(number, R.id.edittext, "SF1001");
        click(number, R.id.button);
        // The number is stored in the refund's mailno.
        Screens.until("the number stored", () -> "SF1001".equals(Store.str(store.get("store_refunds", refund.get("id").getAsString()), "mailno")));
    }

    @Test
    public void contactServiceAndShippingAddresses() {
        Bundle supplier = new Bundle();
        supplier.putString("supplier_id", "5");
        // The service screen shows supplier 5's after-sale contact.
        ContactServiceActivity service = open("/store/service", supplier, ContactServiceActivity.class);
        Screens.shows(service, "售后客服");
        assertTrue(Screens.texts(service).contains("4000000002"));

        ShippingAddressActivity list = open("/store/ShippingAddressActivity", new Bundle(), ShippingAddressActivity.class);
        Screens.shows(list, "林大山");
        assertTrue(Screens.texts(list).contains("林小湖"));
        // the second address made the default
        all(list.getWindow().getDecorView(), R.id.default_choice, new ArrayList<>()).get(1).performClick();
        Screens.until("the default moved", () -> store.get("store_addresses", "72").get("is_default").getAsBoolean());
        assertFalse(store.get("store_addresses", "71").get("is_default").getAsBoolean());

        // a new address: without a name it is refused; with its region picked it is saved
        Screens.click(list, "添加");
        NewAddressActivity add = Screens.next(list, NewAddressActivity.class);
        // Saving without a receiver's name is refused by a toast.
        Screens.click(add, "保存");
        assertEquals("请输入收货人姓名！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.name, "林小山");
        type(add, R.id.phone, "13800003333");
        type(add, R.id.address_detail, "湖心岛3号");
        // The region field opens the region picker as a dialog, rather than accepting typed text.
        click(add, R.id.address);
        Screens.until("the region picker", () -> ShadowDialog.getLatestDialog() instanceof com.talrolor.store.weight.AddressChoiceDialog);
        android.app.Dialog regions = ShadowDialog.getLatestDialog();
        // Each level's list loads after the pick before it, so every name is awaited before its
        // click.
        for (String region : new String[]{"南湾省", "南湾市", "西区"}) {
            Screens.until("the region " + region, () -> Screens.texts(regions.getWindow().getDecorView()).contains(region));
            Screens.click(regions.getWindow().getDecorView(), region);
        }
        Screens.until("the region shown", () -> ((EditText) add.findViewById(R.id.address)).getText().toString().contains("西区"));
        Screens.click(add, "保存");
        Screens.until("the address saved", () -> store.where("store_addresses", "user_id", "100").size() == 3);
        JsonObject saved = store.where("store_addresses", "user_id", "100").get(2);
        // The new address is the third of user 100's, with the county picked last stored as id
        // 112.
        assertEquals("林小山", saved.get("realname").getAsString());
        assertEquals("112", saved.get("county_id").getAsString());
    }

    @Test
    public void aRegionPickedAgainFromItsFirstTab() {
        ShippingAddressActivity list = open("/store/ShippingAddressActivity", new Bundle(), ShippingAddressActivity.class);
        Screens.shows(list, "林大山");
        Screens.click(list, "添加");
        NewAddressActivity add = Screens.next(list, NewAddressActivity.class);
        click(add, R.id.address);
        Screens.until("the region picker", () -> ShadowDialog.getLatestDialog() instanceof com.talrolor.store.weight.AddressChoiceDialog);
        View regions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // province and city picked, then the province's tab again: the provinces under one unpicked tab
        for (String region : new String[]{"南湾省", "南湾市"}) {
            Screens.until("the region " + region, () -> Screens.texts(regions).contains(region));
            Screens.click(regions, region);
        }
        Screens.until("the counties", () -> Screens.texts(regions).contains("西区"));
        // Tapping the province's tab again goes back to the list of provinces.
        Screens.click(regions, "南湾省");
        Screens.until("the provinces again", () -> !Screens.texts(regions).contains("西区"));
        // The picked city must be gone as well, which leaves a single unpicked tab.
        assertFalse(Screens.texts(regions), Screens.texts(regions).contains("南湾市"));
        // After going back, all three levels can be picked again, and the field again ends with
        // the county.
        for (String region : new String[]{"南湾省", "南湾市", "西区"}) {
            Screens.until("the region " + region, () -> Screens.texts(regions).contains(region));
            Screens.click(regions, region);
        }
        Screens.until("the region shown", () -> ((EditText) add.findViewById(R.id.address)).getText().toString().contains("西区"));
    }
}
