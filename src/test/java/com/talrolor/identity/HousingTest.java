/*
 * Drives the housing screens end to end under Robolectric against a test backend, signed in as
 * user "100" before each test. The owner helper opens the owner screen for a house and waits until
 * its service list holds four entries, so tests can tap services by position. Tests move between
 * screens with the Screens helpers: next takes the activity the previous screen started, and until
 * waits for asynchronous backend answers before asserting. Results are checked both on screen and
 * in the backend's store, whose tables the tests read directly.
 */
package com.talrolor.identity;

import static com.talrolor.identity.Screens.click;
import static com.talrolor.identity.Screens.idle;
import static com.talrolor.identity.Screens.login;
import static com.talrolor.identity.Screens.next;
import static com.talrolor.identity.Screens.route;
import static com.talrolor.identity.Screens.shows;
import static com.talrolor.identity.Screens.tapRow;
import static com.talrolor.identity.Screens.toast;
import static com.talrolor.identity.Screens.type;
import static com.talrolor.identity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talrolor.identity.bean.HouseBean;
import com.talrolor.identity.ui.house.HouseListActivity;
import com.talrolor.identity.ui.housing.HousingManageActivity;
import com.talrolor.identity.ui.housing.detail.HousingActivity;
import com.talrolor.identity.ui.housing.detail.HousingIndexActivity;
import com.talrolor.identity.ui.housing.edit.HousingEditActivity;
import com.talrolor.identity.ui.housing.web.HousingWebActivity;
import com.talrolor.identity.ui.owner.OwnerAccessActivity;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.web.base.AndroidToJs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.BackendTestRunner;

/** Housing: the owner's houses and their services, managing and editing a house for sale, the housing pages. */
@RunWith(BackendTestRunner.class)
public class HousingTest {

    @Before
    public void signIn() {
        login("100");
    }

    /**
     * Opens the owner screen by its route with the house id in the "data" extra. Waiting for
     * exactly four services matters because later taps pick rows 2 and 3 by position, and a list
     * still loading would make those positions miss.
     */
    private static OwnerAccessActivity owner(String house) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("data", house);
        OwnerAccessActivity owner = route("/identity/owner", OwnerAccessActivity.class, extras);
        until("the house's services", () -> ((RecyclerView) owner.findViewById(R.id.recyclerViewService)).getAdapter().getItemCount() == 4);
        return owner;
    }

    /**
     * Checks that service 3 is not open yet, then switches house through the house list's result
     * and sees the owner screen reload for the second house.
     */
    @Test
    public void ownerSwitchesHousesAndOpensServices() {
        OwnerAccessActivity owner = owner("h1");
        shows(owner, "楼栋：");
        shows(owner, "亲友管理");
        assertEquals(View.GONE, owner.findViewById(R.id.tvForbid).getVisibility());
        RecyclerView services = owner.findViewById(R.id.recyclerViewService);
        tapRow(services, 3);
        assertEquals("装修报备暂未开放", toast());

        click(owner, R.id.tvChange);
        HouseListActivity houses = next(owner, HouseListActivity.class);
        RecyclerView list = houses.findViewById(R.id.swipe_target);
        // The list fills from the backend, so the test waits for at least two houses before
        // tapping row 1; the adapter can still be null at first.
        until("the houses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // a house is chosen by tapping its details
        tapRow(list, 1);
        // Row 1's nested detail list only exists once tapRow has laid the row out; tapping its
        // first entry sets the house list's result, carrying the HouseBean with id "h2".
        RecyclerView details = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerViewHouse);
        tapRow(details, 0);
        Intent chosen = shadowOf(houses).getResultIntent();
        assertEquals("h2", ((HouseBean) chosen.getSerializableExtra("data")).getId());
        // Robolectric does not pass results back by itself: the owner's started-for-result intent
        // is paired with the house list's result intent and delivered as RESULT_OK, as the system
        // would do once the list finishes.
        shadowOf(owner).receiveResult(shadowOf(owner).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        // House h1 hides tvForbid and h2 shows it, so its visibility signals that the screen has
        // reloaded for the other house.
        until("the other house", () -> owner.findViewById(R.id.tvForbid).getVisibility() == View.VISIBLE);
        shows(owner, "单元：");
        shows(owner, "B");
    }

    /** A picture file as the picker hands it back. */
    private static Intent picked() throws Exception {
        // The file goes into the app's cache dir so that a file Uri can be returned; any small
        // valid PNG serves, here 40 by 30 pixels.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /**
     * Takes service 2 through editing a house for sale: an empty title is rejected, then a new
     * title and one picked picture are saved, and the fee page opens after saving.
     */
    @Test
    public void manageAndEditAHouseForSale() throws Exception {
        OwnerAccessActivity owner = owner("h1");
        tapRow((RecyclerView) owner.findViewById(R.id.recyclerViewService), 2);
        HousingManageActivity manage = next(owner, HousingManageActivity.class);
        shows(manage, "待缴费");
        shows(manage, "北湖片区");
        assertEquals(View.VISIBLE, manage.findViewById(R.id.tvPay).getVisibility());

        click(manage, R.id.tvEdit);
        HousingEditActivity edit = next(manage, HousingEditActivity.class);
        until("the house's details", () -> "北湖一期湖景三居".contentEquals(((android.widget.TextView) edit.findViewById(R.id.etHouseTitle)).getText()));
        // With the title cleared, saving stops at validation and only shows the toast.
        type(edit, R.id.etHouseTitle, "");
        click(edit, R.id.tvButton);
        assertEquals("请填写房源标题", toast());

        type(edit, R.id.etHouseTitle, "北湖一期湖景三居 南北通透");
        // Camera and storage permissions are granted first, so tapping the image list's last row
        // goes straight to starting the picker, whose request the following lines answer with the
        // PNG from picked().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView houseImages = edit.findViewById(R.id.recyclerViewHouse);
        tapRow(houseImages, houseImages.getAdapter().getItemCount() - 1);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked());
        // Clears the picker's intent from the started queue, so the wait below only sees the
        // screen started after saving.
        shadowOf(edit).clearNextStartedActivities();
        click(edit, R.id.tvButton);
        until("the house saved", () -> shadowOf(edit).peekNextStartedActivity() != null);
        // One upload for the one new picture while house_imgs holds two entries, so the image
        // already on the house was kept and the new one added.
        assertEquals(1, Backend.shared().store().all("housing_uploads").size());
        JsonObject saved = Backend.shared().store().get("landlord_houses", "lh1");
        assertEquals("北湖一期湖景三居 南北通透", saved.get("house_title").getAsString());
        assertEquals(2, saved.getAsJsonArray("house_imgs").size());
        // the extra questions' answers are sent with the house
        assertEquals("q1", saved.getAsJsonArray("other_question").get(0).getAsJsonObject().get("id").getAsString());

        // The screen started after saving is the fee web page, loaded from the backend's own URL.
        HousingWebActivity pay = next(edit, HousingWebActivity.class);
        WebView page = pay.findViewById(R.id.webView);
        assertEquals(Backend.shared().url() + "/h5/housing/fee", shadowOf(page).getLastLoadedUrl());
        // The agreement line is looked for only after idling 3500 ms, as the page shows it after
        // that delay.
        idle(3500);
        shows(pay, "我已浏览并同意协议政策");
    }

    /**
     * Checks the index's two tabs, the detail page's WebView setup, how its client treats foreign
     * and own links, and the font level sent to the page.
     */
    @Test
    public void housingPages() {
        HousingIndexActivity index = route("/identity/housing/index", HousingIndexActivity.class, null);
        ViewPager pager = index.findViewById(R.id.housing_viewpager);
        // The pager's adapter is set only after loading, so null is checked before the count.
        until("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        shows(index, "出售");

        android.os.Bundle page7 = new android.os.Bundle();
        page7.putString("data", Backend.shared().url() + "/h5/housing/detail/7");
        HousingActivity detail = route("/identity/housing/main", HousingActivity.class, page7);
        WebView page = detail.findViewById(R.id.webView);
        assertEquals(Backend.shared().url() + "/h5/housing/detail/7", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // a link to another site goes to the system's browser, not into the page with the app's bridge; the app's own pages still open here
        String other = "https://elsewhere.example/listing";
        // True means the client handled the URL itself: the last loaded URL staying at detail/7
        // shows the WebView did not navigate, and the next started activity is the ACTION_VIEW
        // intent for the foreign link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, other));
        assertEquals(Backend.shared().url() + "/h5/housing/detail/7", shadowOf(page).getLastLoadedUrl());
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(other, browse.getDataString());
        // A URL under the backend's base is loaded into the same WebView, so the last loaded URL
        // moves on to detail/8.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Backend.shared().url() + "/h5/housing/detail/8");
        assertEquals(Backend.shared().url() + "/h5/housing/detail/8", shadowOf(page).getLastLoadedUrl());

        // the larger of the settings' text sizes (stored as the font-size dialog stores it) is the page's largest font level
        SPUtils.setObjectToSp(detail, 1.2f, "fontScale");
        ((AndroidToJs) shadowOf(page).getJavascriptInterface("Android")).get_font();
        until("the page's font level", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("javascript:set_font("));
        assertEquals("javascript:set_font('6')", shadowOf(page).getLastEvaluatedJavascript());
    }
}
