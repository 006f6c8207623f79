/*
 * Drives the launcher flow through AccountTesting's start, next and waitFor helpers. It covers the
 * privacy screen and its stored agreement, a push intent without an extra object, a stored start
 * advert, the update offer after the version check, and the double back press on the main screen.
 * Each test first sets the privacy_agree flag in the "yc" SPUtils store, because the splash
 * screen's next screen depends on it. The user is signed out before each test and the screens are
 * closed after it, so no state carries over from one test to the next.
 */
package com.talrolor.cylato;

import static com.talrolor.login.AccountTesting.next;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.example.aranya_appuptate.dialog.UpdateDialog;
import com.google.gson.Gson;
import com.talrolor.cylato.ui.guide.AdvertStartActivity;
import com.talrolor.cylato.ui.guide.PrivacyActivity;
import com.talrolor.cylato.ui.guide.SplashActivity;
import com.talrolor.cylato.ui.guide.SplashPagerActivity;
import com.talrolor.cylato.ui.main.MainActivity;
import com.talrolor.cylato.ui.start.AdPreference;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.login.AccountTesting;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.BackendTestRunner;

/** The program's start from the launcher: privacy agreement, start advert, update offer, leaving. */
@RunWith(BackendTestRunner.class)
public class StartJobsTest {

    @Before
    public void signedOut() {
        // Clearing the user info before every test makes each start run as a signed-out user.
        AppConfig.INSTANCE.setUserInfoEntity(null);
    }

    @After
    public void closeScreens() {
        AccountTesting.closeAll();
    }

    private static void agreed(boolean agreed) {
        // Writes the flag the splash screen reads: false sends it to PrivacyActivity and true past
        // it, as the tests below show.
        SPUtils.getInstance("yc").put("privacy_agree", agreed);
    }

    @Test
    public void firstStartAsksForThePrivacyAgreement() throws Exception {
        agreed(false);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        PrivacyActivity privacy = next(splash, PrivacyActivity.class);
        assertTrue(splash.isFinishing());
        privacy.findViewById(R.id.tvCancel).performClick();
        assertTrue(privacy.isFinishing());
        assertFalse(SPUtils.getInstance("yc").getBoolean("privacy_agree", false));

        // A fresh splash asks again, because cancelling left the flag false; this time tvSure
        // stores true and leads on to the guide.
        privacy = next(start(SplashActivity.class, new Intent()), PrivacyActivity.class);
        privacy.findViewById(R.id.tvSure).performClick();
        assertTrue(SPUtils.getInstance("yc").getBoolean("privacy_agree", false));
        SplashPagerActivity guide = next(privacy, SplashPagerActivity.class);
        guide.findViewById(R.id.skip).performClick();
        MainActivity main = next(guide, MainActivity.class);
        HomeMeTabsTest.until(main, "酒店");

    }

    @Test
    public void aTappedPushWithoutItsExtraStillStarts() throws Exception {
        agreed(true);
        // the notification's message has no "extra" object
        SplashActivity splash = start(SplashActivity.class, new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"body\":{\"title\":\"林舟信箱\"}}"));
        // The splash must still reach the main screen and finish when the body's JSON has no extra
        // object.
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    /**
     * Returns the first stored advert whose loadStatus is 1, or null when nothing is stored or
     * none has that status.
     */
    private static AdvertStartBean loadedAdvert() {
        List<AdvertStartBean> stored = AdPreference.getInstance().getAllStartAdvertList();
        if (stored != null) for (AdvertStartBean a : stored) if (a.getLoadStatus() == 1) return a;
        return null;
    }

    @Test
    public void aStoredStartAdvertShowsBeforeTheMainScreen() throws Exception {
        agreed(true);
        // the main screen keeps the running adverts and downloads their pictures for the next start
        start(MainActivity.class, new Intent());
        // Waits until the main screen has stored an advert with status 1, so the next splash has
        // one to show.
        waitFor(() -> loadedAdvert() != null);
        // Copies the list, since it is extended and then saved back.
        List<AdvertStartBean> stored = new ArrayList<>(AdPreference.getInstance().getAllStartAdvertList());
        assertEquals(1, stored.size());
        // one kept from an earlier year
        stored.add(new Gson().fromJson("{\"id\":\"9\",\"area\":\"1,2\",\"sort\":5,\"loadStatus\":1,\"filePath\":\"/gone/old.png\","
                + "\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2020-12-31 23:59:59\"}", AdvertStartBean.class));
        // Saves two adverts, the backend's one and one whose time range is long past and whose
        // file is missing; the splash is expected to drop the old one, so the list size is 1
        // below.
        AdPreference.getInstance().saveStartAdvertList(stored);
        AccountTesting.closeAll();

        // Only the backend's advert is handed to AdvertStartActivity as its data extra, and the
        // stored list is pruned back to one entry.
        AdvertStartActivity advert = next(start(SplashActivity.class, new Intent()), AdvertStartActivity.class);
        assertEquals(Backend.shared().url() + "/files/advert1.png", ((AdvertStartBean) advert.getIntent().getSerializableExtra("data")).getUrl());
        assertEquals(1, AdPreference.getInstance().getAllStartAdvertList().size());
        TextView skip = advert.findViewById(R.id.textView);
        // The skip text shows a count of 3 before any timer tick; clicking it goes straight to the
        // main screen and finishes the advert.
        assertEquals("跳过3S", skip.getText().toString());
        assertEquals(View.VISIBLE, advert.findViewById(R.id.tvInfo).getVisibility());
        skip.performClick();
        next(advert, MainActivity.class);
        assertTrue(advert.isFinishing());
    }

    /**
     * Counts the backend's version-check requests; comparing the count before and after a restart
     * shows whether a new check ran.
     */
    private static int versionChecks() {
        int n = 0;
        for (String r : Backend.shared().requests()) if (r.startsWith("GET /api/homes/carousels/app_version_verify.json")) n++;
        return n;
    }

    private static UpdateDialog updateShown() {
        // A dismissed dialog stays in the shown list, so only one that is still showing counts;
        // null means none is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateDialog && d.isShowing()) return (UpdateDialog) d;
        return null;
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        agreed(true);
        // the backend's android version is 2.0.0, this build 1.0.0
        start(MainActivity.class, new Intent());
        // The version check runs asynchronously after the main screen starts, so the test waits
        // for the dialog to appear.
        waitFor(() -> updateShown() != null);
        UpdateDialog offer = updateShown();
        assertEquals("发现新版本 V2.0.0", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新增区域切换；修复若干问题", ((TextView) offer.findViewById(R.id.tv_description)).getText().toString());
        offer.findViewById(R.id.cancel).performClick();
        assertFalse(offer.isShowing());

        // this build's version: nothing to offer
        Backend.shared().store().all("app_versions").get(0).addProperty("version", "1.0.0");
        // The count is taken before the restart, so the wait below ends only on a new check and
        // not on the one from the first part.
        int before = versionChecks();
        AccountTesting.closeAll();
        start(MainActivity.class, new Intent());
        waitFor(() -> versionChecks() > before);
        // One more pass with a condition that already holds lets the new check's response be
        // handled before the absence of a dialog is asserted.
        waitFor(() -> true);
        assertEquals(null, updateShown());
    }

    @Test
    public void backTwiceLeavesOnceWarns() throws Exception {
        agreed(true);
        MainActivity main = start(MainActivity.class, new Intent());
        // A single ACTION_DOWN back event, dispatched three times below.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press after the interval only warns again
        Thread.sleep(1100);
        // The toast is reset so the assertion below sees a new warning rather than the first one.
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Pressed again at once, within the interval, the screen finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
