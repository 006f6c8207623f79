package com.talrolor.talrolor_notepad;

import static com.talrolor.login.AccountTesting.click;
import static com.talrolor.login.AccountTesting.signIn;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.title;
import static com.talrolor.login.AccountTesting.toast;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.login.AccountTesting;
import com.talrolor.talrolor_notepad.activity.detail.AestheticnotepadDetailActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import backend.Backend;
import backend.BackendTestRunner;

/** The aesthetic notepads: a detail collected, joined and shared through the share dialog. */
@RunWith(BackendTestRunner.class)
public class NotepadTest {

    @After
    public void closeScreens() {
        AccountTesting.closeAll();
    }

    /** The detail as the notepad list opens it (id of the tapped entry). */
    private static AestheticnotepadDetailActivity detail(int id) {
        return start(AestheticnotepadDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AestheticnotepadDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void detailIsCollectedAndShared() throws Exception {
        signIn("100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AestheticnotepadDetailActivity note = detail(1);
        waitFor(() -> "湖边小馆的一天".equals(title(note)));
        ViewPager pages = note.findViewById(R.id.banner);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, note.findViewById(R.id.indicatorRecycler).getVisibility());
        assertEquals(View.VISIBLE, note.findViewById(R.id.bottomLayout).getVisibility());

        click(note, R.id.collect);
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals(1, Backend.shared().store().where("notepad_likes", "user_id", "100").size());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(note, R.id.collect);
        waitFor(() -> "取消收藏".equals(toast()));
        assertTrue(Backend.shared().store().where("notepad_likes", "user_id", "100").isEmpty());

        // the share picture is the page shown, once its image has loaded
        ImageView first = (ImageView) pages.getChildAt(0);
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        click(note, R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("北湖美食手帐", ((TextView) share.findViewById(R.id.subtitle)).getText().toString());
        share.findViewById(R.id.weixin_icon).performClick();
        // no WeChat app on this device: the share is refused with the app's own notice
        assertEquals("您还未安装微信客户端", toast());
        assertTrue(!share.isShowing());
    }

    @Test
    public void notOpenNotepadCannotBeJoined() throws Exception {
        AestheticnotepadDetailActivity note = detail(2);
        waitFor(() -> "山居一夜".equals(title(note)));
        click(note, R.id.join_layout);
        assertEquals("敬请期待", toast());

        AestheticnotepadDetailActivity ended = detail(3);
        waitFor(() -> "面包房清单".equals(title(ended)));
        assertEquals(View.GONE, ended.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.label).getVisibility());
    }
}
