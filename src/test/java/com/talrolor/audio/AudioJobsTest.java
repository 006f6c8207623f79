/*
 * Checks the exhibition hall and room screens with carousel pictures added to the backend store
 * before the hall screen is built. The hall's carousel must hold the one stored picture plus the
 * two added for hall 7, and tapping it opens the picture full size. A room's carousel holds only
 * that room's pictures, and tapping it opens the opus page URL. The opus detail then has to load
 * that URL into its WebView. Every asynchronous step is waited on with `until`, and started
 * activities are read from Robolectric's application shadow.
 */
package com.talrolor.audio;

import static com.talrolor.paytype.Screens.click;
import static com.talrolor.paytype.Screens.next;
import static com.talrolor.paytype.Screens.shows;
import static com.talrolor.paytype.Screens.texts;
import static com.talrolor.paytype.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.talrolor.audio.ui.detail.OpusDetailActivity;
import com.talrolor.audio.ui.list.OpusListActivity;
import com.talrolor.audio.ui.room.RoomLisActivity;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.paytype.Screens;

import backend.Backend;
import backend.BackendTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 3 of the part: an exhibition hall's rooms and carousel, a room's opus list and carousel, and an
 * opus played on its page.
 */
@RunWith(BackendTestRunner.class)
public class AudioJobsTest {

    /**
     * Every test starts signed in as user 100, before any screen is built.
     */
    @Before
    public void login() {
        Screens.login("100");
    }

    /** The pages of a screen's carousel. */
    private static ViewPager carousel(android.app.Activity screen) {
        // `Screens.first` finds the first `ViewPager` inside the banner view, which holds the
        // carousel's pages.
        return Screens.first(screen.findViewById(R.id.banner), ViewPager.class);
    }

    @Test
    public void roomsOpusAndPlaying() {
        // carousel pictures of one's own: two of the hall, one of each room
        String files = Backend.shared().url() + "/files/";
        // The four rows are added before the hall screen is built so its first load already sees
        // them. Two carry hall "7", matching the id put in the Intent below, and the other two
        // carry rooms "1" and "2".
        Backend.shared().store().add("audio_guide_carousels", "{\"hall\": \"7\", \"title\": \"青铜之夜\", \"image\": \"" + files + "night.png\", \"content_type\": 0, \"operation_type\": 0}");
        Backend.shared().store().add("audio_guide_carousels", "{\"hall\": \"7\", \"title\": \"鼎的故事\", \"image\": \"" + files + "ding.png\", \"content_type\": 0, \"operation_type\": 0}");
        Backend.shared().store().add("audio_guide_carousels", "{\"room\": \"1\", \"title\": \"方尊细节\", \"image\": \"" + files + "zun.png\", \"content_type\": 0, \"operation_type\": 0}");
        Backend.shared().store().add("audio_guide_carousels", "{\"room\": \"2\", \"title\": \"长卷\", \"image\": \"" + files + "scroll.png\", \"content_type\": 0, \"operation_type\": 0}");
        Intent hall = new Intent(RuntimeEnvironment.getApplication(), RoomLisActivity.class).putExtra("id", 7);
        // `setup()` takes the activity through create, start and resume, so its loading begins
        // here.
        RoomLisActivity rooms = Robolectric.buildActivity(RoomLisActivity.class, hall).setup().get();
        shows(rooms, "青铜器馆");
        shows(rooms, "明清书画");
        // the hall's carousel: the stored picture and one's own two; one's own opens full size
        until("the hall's carousel", () -> carousel(rooms).getAdapter() != null && carousel(rooms).getAdapter().getCount() == 3);
        // tapped before it turns: the first picture
        Screens.first(carousel(rooms), ImageView.class).performClick();
        // The tapped picture starts an image viewer whose "extra_image_items" list holds the file
        // to show. `getNextStartedActivity` consumes that Intent, so the next check sees only the
        // later tap.
        assertEquals(files + "audio-c7.png", ((ImageItem) ((List<?>) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("extra_image_items")).get(0)).path);
        // The carousel is turned to its second page before the same lookup and tap, and the
        // started viewer must then show night.png.
        carousel(rooms).setCurrentItem(1);
        Screens.first(carousel(rooms), ImageView.class).performClick();
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(files + "night.png", ((ImageItem) ((List<?>) big.getSerializableExtra("extra_image_items")).get(0)).path);

        click(rooms, "青铜器馆");
        OpusListActivity opus = next(rooms, OpusListActivity.class);
        shows(opus, "四羊方尊");
        shows(opus, "后母戊鼎");
        // The other room's opus must not appear on this room's list.
        assertFalse(texts(opus).contains("清明上河图"));
        // the room's carousel: its stored picture and one's own, none of another room's
        until("the room's carousel", () -> carousel(opus).getAdapter() != null && carousel(opus).getAdapter().getCount() == 2);
        // tapped before it turns: the first picture's opus page
        Screens.tapGuard();
        // The tap has to come after `Screens.tapGuard()`, and its result is awaited below rather
        // than read at once.
        Screens.first(carousel(opus), ImageView.class).performClick();
        // `peekNextStartedActivity` waits without consuming the Intent, so the following
        // `getNextStartedActivity` can still read it.
        until("the opus page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The opus page is passed as the "data" extra, a backend H5 URL for opus 11.
        assertEquals(Backend.shared().url() + "/h5/audio/11", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("data"));

        // an opus plays on its own page: the detail loads the opus's page and tells it when to play
        String page = Backend.shared().url() + "/h5/audio/11";
        // The detail is built with the same "data" extra that the carousel tap produced, so it
        // gets the URL it would get from the room.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), OpusDetailActivity.class).putExtra("data", page);
        OpusDetailActivity detail = Robolectric.buildActivity(OpusDetailActivity.class, play).setup().get();
        // The WebView's load is queued rather than done during setup, so the last loaded URL is
        // polled before it is compared.
        until("the opus page", () -> page.equals(shadowOf(detail.webView).getLastLoadedUrl()));
        assertEquals(page, shadowOf(detail.webView).getLastLoadedUrl());
    }
}
