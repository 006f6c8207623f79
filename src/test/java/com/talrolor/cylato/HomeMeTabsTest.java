/*
 * Tests the main screen's home and me tabs in Robolectric against the test backend. shown lays the
 * window out at a fixed tall size and collects its texts, and until polls it for a text. tap
 * clicks the clickable ancestor of a titled view and returns the next started intent that names a
 * component, and opens checks that intent's class before starting the screen. Before each test,
 * privacy consent is stored and the cached user is cleared. After each test, screens are closed
 * and the bindRealServices property that some tests set is cleared. The tests cover switching
 * areas, the area notice and policy dialogs with their link handling, entries opening their
 * screens, and the me tab's login redirect.
 */
package com.talrolor.cylato;

import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.signIn;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.texts;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.talrolor.bus.ui.index.BusIndexActivity;
import com.talrolor.homs.HomesActivity;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.home.HotelHomeActivity;
import com.talrolor.store.ui.main.StoreMainActivity;
import com.talrolor.takeaway.ui.home.BookingActivity;
import com.talrolor.talrolor_mail.ui.mail.MailWebActivity;
import com.talrolor.ticket.ui.list.ActivityMain;
import com.talrolor.cylato.ui.main.MainActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.web.PolicyWebView;
import com.talrolor.library.weight.dialog.HomeTipsDialog;
import com.talrolor.library.weight.dialog.PolicyDialog;
import com.talrolor.login.AccountTesting;
import com.talrolor.login.ui.login.LoginMainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;
import backend.BackendTestRunner;

/** The main screen's home and me tabs, as the program shows them after the start. */
@RunWith(BackendTestRunner.class)
public class HomeMeTabsTest {

    @Before
    public void agreed() {
        // Stores privacy consent so the start is not held at the agreement step. Clearing the
        // cached user makes each test begin signed out.
        SPUtils.getInstance("yc").put("privacy_agree", true);
        AppConfig.INSTANCE.setUserInfoEntity(null);
    }

    @After
    public void closeScreens() {
        AccountTesting.closeAll();
        // Some tests set this property. Clearing it keeps later tests from binding real services.
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The texts the screen shows, laid out on a tall phone (the lists make their rows then). */
    static List<String> shown(Activity a) {
        View d = a.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            // EXACTLY specs force a 1080 by 8000 size whatever the content asks for.
            d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, 1080, 8000);
        }
        return texts(d);
    }

    static MainActivity openMain(String waitForText) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        until(main, waitForText);
        return main;
    }

    /** Waits until the screen shows the text (laying it out is slow, so it looks now and then). */
    static void until(Activity screen, String text) throws Exception {
        // Up to 60 rounds of about 300 ms each. The final assert's message lists every shown text
        // if the wanted one never appears.
        for (int i = 0; i < 60 && !shown(screen).contains(text); i++) {
            waitFor(() -> true);
            Thread.sleep(300);
        }
        assertTrue(shown(screen).toString(), shown(screen).contains(text));
    }

    /**
     * Returns the page count of the first ViewPager directly inside the banner, or fails if the
     * banner holds none.
     */
    private static int carouselPages(Activity main) {
        ViewGroup banner = main.findViewById(R.id.homeBanner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) return ((ViewPager) banner.getChildAt(i)).getAdapter().getCount();
        }
        throw new AssertionError("no pager in the carousel");
    }

    /** Taps the entry of that title (a home button or menu, a me tab row) and gives the screen it opens. */
    static Intent tap(Activity main, String title) throws Exception {
        com.talrolor.paytype.Screens.tapGuard(); // the app's click guard reads the real clock
        shown(main);
        // withText finds the first matching view, and the loop climbs to the nearest ancestor with
        // a click listener, since the title itself may not be clickable.
        View v = withText(main.getWindow().getDecorView(), title);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // a screen's own request (a location permission) may come in between: system screens are passed over
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text has the same
     * characters, or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Fails unless the intent names that class, and only then starts the screen with it.
     */
    private static <T extends Activity> T opens(Intent next, Class<T> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Picks an area in the home tab's area list, then waits for one of its entries. */
    static void pickArea(Activity main, int position, String entry) throws Exception {
        // Opens the area popup, clicks the row at the 0-based position, and waits for an entry
        // that only that area shows.
        main.findViewById(R.id.tvCity).performClick();
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(areas.getContentView().findViewById(R.id.cityList), position).performClick();
        until(main, entry);
    }

    static void tab(Activity main, int position) {
        CommonTabLayout tabs = main.findViewById(R.id.ctl_table);
        com.talrolor.paytype.Screens.tapGuard();
        ((View) tabs.getTitleView(position).getParent().getParent()).performClick();
    }

    @Test
    public void homeTabLoadsTheAreasAndReloadsForAnotherArea() throws Exception {
        MainActivity main = openMain("酒店");
        List<String> home = shown(main);
        assertTrue(home.toString(), home.containsAll(Arrays.asList("北湖", "搜索北湖的活动与美食", "外卖", "班车", "攻略", "客服", "湖边小馆")));
        assertFalse(home.contains("旧入口"));
        // The first area's banner has two pages; the second area's banner, checked below, has one.
        assertEquals(2, carouselPages(main));

        main.findViewById(R.id.tvCity).performClick();
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = areas.getContentView().findViewById(R.id.cityList);
        // The first row shows only "北湖", out of three areas in the list.
        assertEquals(Arrays.asList("北湖"), texts(row(list, 0)));
        assertEquals(3, ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount());
        row(list, 1).performClick();
        until(main, "山野礼盒");
        home = shown(main);
        assertTrue(home.toString(), home.containsAll(Arrays.asList("西山", "商城", "活动", "门禁", "搜索西山的住宿与门票")));
        assertFalse(home.contains("酒店"));
        assertEquals(1, carouselPages(main));

        // the next start opens in the chosen area, with its notice over the home tab
        MainActivity again = openMain("山野礼盒");
        HomeTipsDialog notice = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof HomeTipsDialog && d.isShowing()) notice = (HomeTipsDialog) d;
        WebView page = notice.findViewById(R.id.webView);
        assertEquals(Backend.shared().url() + "/h5/dialog/2", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anUpdatedPrivacyPolicyOpensOtherSitesOutsideTheApp() throws Exception {
        // agreed to an earlier policy: the home tab shows the one in force
        com.talrolor.library.utils.SPUtils.setObjectToSp(RuntimeEnvironment.getApplication(), true, "police_dialog_agree");
        // A stored agreement with an earlier timestamp makes the policy dialog show again.
        com.talrolor.library.utils.SPUtils.setObjectToSp(RuntimeEnvironment.getApplication(), "1600000000", "timestamp_police_dialog");
        MainActivity main = openMain("酒店");
        PolicyDialog[] shown = new PolicyDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PolicyDialog && d.isShowing()) shown[0] = (PolicyDialog) d;
            return shown[0] != null;
        });
        WebView page = shown[0].findViewById(R.id.webView);
        assertEquals(Backend.shared().url() + "/h5/policy", shadowOf(page).getLastLoadedUrl());

        // a link tapped to another site opens in the system's browser, not in the app's page with its bridge
        String other = "https://elsewhere.example/sdk-privacy";
        // Clearing the queue first makes the next started activity the one the link produced.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, other));
        // True means the page's client handled the link itself instead of loading it in the page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, other));
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(other, browse.getDataString());

        // one to another of the app's pages opens in the app's page
        String own = Backend.shared().url() + "/h5/policy/privacy";
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, own));
        // Its return value is not checked here; the started PolicyWebView with the url extra is.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own);
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyWebView.class.getName(), policy.getComponent().getClassName());
        assertEquals(own, policy.getStringExtra("url"));
    }

    @Test
    public void homeEntriesOpenWhatTheirTitlesName() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        signIn("100"); // takeaway, buses and homestays ask a signed-out user to log in first
        MainActivity main = openMain("酒店");
        // the hotels of the area, listed in its time zone
        until(opens(tap(main, "酒店"), HotelHomeActivity.class), "湖景酒店");
        opens(tap(main, "外卖"), BookingActivity.class);
        opens(tap(main, "班车"), BusIndexActivity.class);

        // Area 1 is the one whose entries include "商城" and "活动".
        pickArea(main, 1, "商城");
        opens(tap(main, "商城"), StoreMainActivity.class);
        opens(tap(main, "活动"), ActivityMain.class);

        pickArea(main, 2, "民宿");
        HomesActivity homes = opens(tap(main, "民宿"), HomesActivity.class);
        // The homestay page for area 3 loads from the backend.
        assertEquals(Backend.shared().url() + "/h5/homestay/3", shadowOf((WebView) homes.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aSmallHotelEntryOpensItsHotel() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        signIn("100");
        // Adds a type 1 menu item for area 1 pointing at item 1, and the opened detail must carry
        // hotel id "1".
        Backend.shared().store().add("home_menus_items", "{\"area_id\":\"1\",\"id\":\"113\",\"title\":\"湖景住一晚\",\"type\":1,\"item_id\":\"1\","
                + "\"image\":\"" + Backend.shared().url() + "/files/menu_hotel.png\",\"sort\":3}");
        MainActivity main = openMain("湖景住一晚");
        Intent detail = tap(main, "湖景住一晚");
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((HotelHomeEntity) detail.getSerializableExtra("data")).getHotel_id());
    }

    @Test
    public void meTabAsksForLoginThenShowsTheUser() throws Exception {
        MainActivity main = openMain("酒店");
        // While signed out, the me tab starts the login screen and the selected tab stays at 0.
        tab(main, 2);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((CommonTabLayout) main.findViewById(R.id.ctl_table)).getCurrentTab());

        // signed in, the main screen binds the door-lock SDK's service as Android would
        System.setProperty("robolectric.bindRealServices", "true");
        signIn("100");
        MainActivity signedIn = openMain("酒店");
        tab(signedIn, 2);
        until(signedIn, "工单信箱");
        List<String> me = shown(signedIn);
        // Checks texts the signed-in me tab shows, including the "业主认证" entry.
        assertTrue(me.toString(), me.containsAll(Arrays.asList("湖边住客", "北湖业主", "120", "在线客服", "业主认证")));

        MailWebActivity mail = opens(tap(signedIn, "工单信箱"), MailWebActivity.class);
        assertEquals(Backend.shared().url() + "/h5/mail", shadowOf((WebView) mail.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
