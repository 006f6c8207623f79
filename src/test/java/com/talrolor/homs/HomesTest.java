/*
 * Tests the homestay web screens against the test backend. HomesActivity loads a URL into its
 * WebView and registers a JavaScript bridge named "Android"; the tests call that bridge's methods
 * directly, as the loaded page would. web() waits until the WebView exists and has loaded a URL,
 * and page() fetches the bridge from that WebView, so every bridge call goes through both. A
 * @Before method signs user 100 in ahead of each test.
 */
package com.talrolor.homs;

import static com.talrolor.invitecar.Screens.click;
import static com.talrolor.invitecar.Screens.login;
import static com.talrolor.invitecar.Screens.next;
import static com.talrolor.invitecar.Screens.route;
import static com.talrolor.invitecar.Screens.settle;
import static com.talrolor.invitecar.Screens.shows;
import static com.talrolor.invitecar.Screens.texts;
import static com.talrolor.invitecar.Screens.toast;
import static com.talrolor.invitecar.Screens.type;
import static com.talrolor.invitecar.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.share.dialog.HouseShareDialog;
import com.talrolor.homs.test.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** Homestays: the homes web screen, its homestays opened from the page, sharing one through the share dialog. */
@RunWith(BackendTestRunner.class)
public class HomesTest {

    /**
     * Runs before each test, so every screen opens for user 100.
     */
    @Before
    public void signIn() {
        login("100");
    }

    /**
     * Polls until the activity has a WebView that has loaded some URL, so later asserts on the
     * loaded URL do not race the activity's setup.
     */
    private static WebView web(HomesActivity homes) {
        until("the homes page", () -> homes.findViewById(R.id.webView) != null
                && shadowOf((WebView) homes.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        return homes.findViewById(R.id.webView);
    }

    /**
     * Casts the bridge object registered under "Android" to HomesWebPresenter.AndroidTOJs, and
     * fails with a ClassCastException if another type is registered there.
     */
    private static HomesWebPresenter.AndroidTOJs page(HomesActivity homes) {
        return (HomesWebPresenter.AndroidTOJs) shadowOf(web(homes)).getJavascriptInterface("Android");
    }

    @Test
    public void homesPageOpensHomestaysAndSharesOne() {
        // the homestay button of the home menu opens the area's homestay page
        String list = Store.str(Backend.shared().store().where("homes", "area_id", "1").get(0), "minsu_h5_url");
        Bundle extras = new Bundle();
        extras.putString("data", list);
        HomesActivity homes = route("/homes/main", HomesActivity.class, extras);
        assertEquals(list, shadowOf(web(homes)).getLastLoadedUrl());
        // set_title from the page sets the screen's title text.
        page(homes).set_title("北湖民宿");
        shows(homes, "北湖民宿");
        // get_token answers by evaluating set_token with user 100's token in the WebView, so the
        // test waits for that exact JavaScript string.
        page(homes).get_token();
        until("the token handed to the page", () -> "javascript:set_token(\"token-100\")".equals(shadowOf(web(homes)).getLastEvaluatedJavascript()));

        // two homestays of the list open their detail pages
        HomesActivity detail = null;
        // Each get_detail call opens a new HomesActivity for list URL plus the house path;
        // settle() first lets the previous screen finish its work, and detail ends as the house 8
        // screen.
        for (String house : new String[]{"/house/7", "/house/8"}) {
            settle();
            page(homes).get_detail(list + house);
            detail = next(homes, HomesActivity.class);
            assertEquals(list + house, shadowOf(web(detail)).getLastLoadedUrl());
        }

        // the detail page shares its homestay: the share dialog shows it with its code
        page(detail).share_app_channel("{\"imageUrl\":\"" + Backend.shared().url() + "/files/house8.png\",\"title\":\"湖景小院\","
                + "\"houseId\":\"8\",\"type\":\"1\",\"webpageUrl\":\"" + list + "/house/8\",\"userName\":\"gh_mini\",\"path\":\"pages/house?id=8\"}");
        // The dialog is opened after the call returns, so the test polls for a showing
        // HouseShareDialog.
        until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof HouseShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(texts(share.getWindow().getDecorView()).contains("湖景小院"));
    }

    @Test
    public void testScreenOpensTheUrlTypedIn() {
        TestActivity test = route("/homes/test", TestActivity.class, new Bundle());
        // Tapping with an empty field must toast and leave the test screen open.
        click(test, R.id.button);
        assertEquals("请输入url地址", toast());
        assertTrue(!test.isFinishing());

        // With a URL typed in, the button opens HomesActivity on that URL, and the test screen
        // finishes itself.
        type(test, R.id.editText, Backend.shared().url() + "/h5/homestay/2");
        click(test, R.id.button);
        HomesActivity homes = next(test, HomesActivity.class);
        assertEquals(Backend.shared().url() + "/h5/homestay/2", shadowOf(web(homes)).getLastLoadedUrl());
        assertTrue(test.isFinishing());
    }
}
