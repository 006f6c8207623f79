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

import com.talrolor.audio.ui.detail.OpusDetailActivity;
import com.talrolor.audio.ui.list.OpusListActivity;
import com.talrolor.audio.ui.room.RoomLisActivity;
import com.talrolor.paytype.Screens;

import backend.Backend;
import backend.BackendTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3 of the part: an exhibition hall's rooms, a room's opus list, and an opus played on its page.
 */
@RunWith(BackendTestRunner.class)
public class AudioJobsTest {

    @Before
    public void login() {
        Screens.login("100");
    }

    @Test
    public void roomsOpusAndPlaying() {
        Intent hall = new Intent(RuntimeEnvironment.getApplication(), RoomLisActivity.class).putExtra("id", 7);
        RoomLisActivity rooms = Robolectric.buildActivity(RoomLisActivity.class, hall).setup().get();
        shows(rooms, "青铜器馆");
        shows(rooms, "明清书画");
        click(rooms, "青铜器馆");
        OpusListActivity opus = next(rooms, OpusListActivity.class);
        shows(opus, "四羊方尊");
        shows(opus, "后母戊鼎");
        assertFalse(texts(opus).contains("清明上河图"));

        // an opus plays on its own page: the detail loads the opus's page and tells it when to play
        String page = Backend.shared().url() + "/h5/audio/11";
        Intent play = new Intent(RuntimeEnvironment.getApplication(), OpusDetailActivity.class).putExtra("data", page);
        OpusDetailActivity detail = Robolectric.buildActivity(OpusDetailActivity.class, play).setup().get();
        until("the opus page", () -> page.equals(shadowOf(detail.webView).getLastLoadedUrl()));
        assertEquals(page, shadowOf(detail.webView).getLastLoadedUrl());
    }
}
