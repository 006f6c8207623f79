/*
 * Runs the notepad screens under Robolectric against the test backend. The home list and its
 * filter dialog, the detail screen's collect, join and share actions, and the subject note list
 * with its web page are each driven as a user would. Screens are opened either by
 * AccountTesting.route or by the local open helper. open checks which activity a route asked for
 * and builds it from that recorded intent. Results are checked both on screen and in the backend
 * store. Every test closes its screens afterwards.
 */
package com.talrolor.talrolor_notepad;

import static com.talrolor.login.AccountTesting.click;
import static com.talrolor.login.AccountTesting.next;
import static com.talrolor.login.AccountTesting.route;
import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.texts;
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
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.cylato.ui.notepad.list.NotePadListActivity;
import com.talrolor.login.AccountTesting;
import com.talrolor.talrolor_notepad.activity.detail.AestheticnotepadDetailActivity;
import com.talrolor.talrolor_notepad.activity.home.AestheticnotepadActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import backend.Backend;
import backend.BackendTestRunner;

/** The aesthetic notepads (listed, filtered, a detail collected, joined and shared) and the strategy notes of a subject. */
@RunWith(BackendTestRunner.class)
public class NotepadTest {

    /**
     * JUnit runs this after each test, pass or fail, so screens left by a failed test are still
     * closed.
     */
    @After
    public void closeScreens() {
        AccountTesting.closeAll();
    }

    /** Opens a route with its bundle as the program does and starts the screen it asked for. */
    private static <T extends android.app.Activity> T open(String path, Bundle bundle, Class<T> screen) throws Exception {
        // Robolectric only records the intent the route starts. The helper waits for it, checks
        // that it names the expected class, and builds that activity from it. A wrong route
        // therefore fails on the class name rather than later on a missing view.
        ARouter.getInstance().build(path).with(bundle).navigation(RuntimeEnvironment.getApplication());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** The detail as the collections open it (the notepad's id). */
    private static AestheticnotepadDetailActivity detail(int id) throws Exception {
        // The detail route takes the notepad id as an int under "id"; a string id would not be
        // read.
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        return open("/notepad/detail", bundle, AestheticnotepadDetailActivity.class);
    }

    @Test
    public void homeListsAndFiltersNotepads() throws Exception {
        signIn("100");
        AestheticnotepadActivity home = route("/notepad/home", AestheticnotepadActivity.class);
        RecyclerView grid = home.findViewById(R.id.swipe_target);
        // The home grid is filled from a request, so the test waits for the three notepads before
        // looking at their rows.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Only the third notepad carries the label; the first shows none, so the label depends on
        // each notepad's own data.
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.label).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.label).getVisibility());

        click(home, R.id.filter_layout);
        // the filter dialog itself, not a loading dialog shown before it
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.filter_titles) != null);
        LinearLayout titles = ShadowDialog.getLatestDialog().findViewById(R.id.filter_titles);
        // The filter titles come in order with "all" first, so the child at index 1 is the first
        // real category.
        assertEquals("[全部, 美食, 住宿]", texts(titles).toString());
        titles.getChildAt(1).performClick();
        // Picking a category writes its name into the keyword view at once. The reloaded grid,
        // narrowed to two notepads, is awaited separately.
        assertEquals("美食", ((TextView) home.findViewById(R.id.notepad_keyword)).getText().toString());
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        row(grid, 0).performClick();
        AestheticnotepadDetailActivity note = next(home, AestheticnotepadDetailActivity.class);
        // The detail's title arrives with its request, so the check polls until it shows the first
        // filtered notepad.
        waitFor(() -> "湖边小馆的一天".equals(title(note)));
    }

    @Test
    public void detailIsCollectedAndShared() throws Exception {
        signIn("100");
        // The storage permission is granted beforehand; the share step later runs with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AestheticnotepadDetailActivity note = detail(1);
        waitFor(() -> "湖边小馆的一天".equals(title(note)));
        ViewPager pages = note.findViewById(R.id.banner);
        // Two banner pages mean the indicator row is shown, and an open notepad shows its bottom
        // action bar.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, note.findViewById(R.id.indicatorRecycler).getVisibility());
        assertEquals(View.VISIBLE, note.findViewById(R.id.bottomLayout).getVisibility());

        // The first collect click adds one notepad_likes row for notepad 1, keyed by cane_id. The
        // second click, a clock second later, removes it again.
        click(note, R.id.collect);
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals(1, Backend.shared().store().where("notepad_likes", "cane_id", "1").size());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(note, R.id.collect);
        waitFor(() -> "取消收藏".equals(toast()));
        assertTrue(Backend.shared().store().where("notepad_likes", "cane_id", "1").isEmpty());

        // the share picture is the page shown, once its image has loaded
        ImageView first = (ImageView) pages.getChildAt(0);
        // Sharing is only tried once the first banner page holds a loaded bitmap.
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        click(note, R.id.share);
        // The share dialog is the latest dialog shown; its subtitle names the notepad.
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("北湖美食手帐", ((TextView) share.findViewById(R.id.subtitle)).getText().toString());
        share.findViewById(R.id.weixin_icon).performClick();
        // no WeChat app on this device: the share is refused with the app's own notice
        assertEquals("您还未安装微信客户端", toast());
        assertTrue(!share.isShowing());
    }

    @Test
    public void notOpenNotepadCannotBeJoined() throws Exception {
        // Notepad 2 is not open for joining: the join action only shows a toast and opens nothing.
        AestheticnotepadDetailActivity note = detail(2);
        waitFor(() -> "山居一夜".equals(title(note)));
        click(note, R.id.join_layout);
        assertEquals("敬请期待", toast());

        // Notepad 3 has ended, so its bottom action bar is hidden and its status label is shown
        // instead.
        AestheticnotepadDetailActivity ended = detail(3);
        waitFor(() -> "面包房清单".equals(title(ended)));
        assertEquals(View.GONE, ended.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.label).getVisibility());
    }

    @Test
    public void listsTheNotesOfASubjectAndOpensOne() throws Exception {
        // The note list route takes the subject id as a string and the type as an int, unlike the
        // detail route's int id.
        Bundle bundle = new Bundle();
        bundle.putString("id", "7");
        bundle.putInt("type", 2);
        NotePadListActivity list = open("/note/list", bundle, NotePadListActivity.class);
        RecyclerView notes = list.findViewById(R.id.swipe_target);
        waitFor(() -> notes.getAdapter().getItemCount() == 2);
        // The second row's texts are its title followed by its subject.
        assertEquals("[湖边拍照机位, 六个好去处]", texts(row(notes, 1)).toString());

        row(notes, 1).performClick();
        NotePadWebActivity page = next(list, NotePadWebActivity.class);
        WebView web = page.findViewById(R.id.webView);
        // The note page URL is the test backend's base plus the note's path, here note 82.
        assertEquals(Backend.shared().url() + "/h5/note/82", shadowOf(web).getLastLoadedUrl());
    }
}
