/*
 * Exercises the search screen and the video home screen against the backend. The search test
 * enters keywords through the search box's EditText, reads the tabbed result pages, pages a list
 * with a simulated drag, opens a result and checks the stored history. The video test plays a
 * registered media file and follows the route passed in its extras. Helpers find views by walking
 * children or fragments, and waitFor polls until asynchronous loads have finished; screens are
 * closed after each test.
 */
package com.talrolor.cylato.ui.search;

import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.texts;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrolor.cylato.R;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.cylato.ui.search.result.main.SearchIndexActivity;
import com.talrolor.cylato.ui.search.result.model.SearchTypeFragment;
import com.talrolor.cylato.ui.video.VideoHomeActivity;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.login.AccountTesting;
import com.talrolor.notice.ui.main.NoticeMainActivity;
import com.talrolor.video.view.VideoView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;

import backend.Backend;
import backend.BackendTestRunner;

/** The home search: results by type, the keyword in the history, an empty keyword searching the placeholder; the video home. */
@RunWith(BackendTestRunner.class)
public class SearchTest {

    @After
    public void closeScreens() {
        AccountTesting.closeAll();
    }

    private static void enter(SearchIndexActivity search, String keyword) {
        // The EditText is found by scanning the box's direct children, the last match winning; the
        // search action is then fired as the keyboard's search key would fire it, without a key
        // event.
        CommonSearchView box = search.findViewById(R.id.search);
        EditText edit = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) edit = (EditText) box.getChildAt(i);
        }
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The screen in touch mode, as a finger tapping into the box leaves it (leaving the box then focuses nothing). */
    private static void tapBox(SearchIndexActivity search) throws Exception {
        // Pending main-thread work runs first; then ensureTouchModeLocally(true) is called by
        // reflection on the decor view's ViewRootImpl.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Object root = search.getWindow().getDecorView().getViewRootImpl();
        java.lang.reflect.Method touch = root.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        touch.setAccessible(true);
        touch.invoke(root, true);
    }

    /** The list of the result page of that tab title. */
    private static RecyclerView page(SearchIndexActivity search, String title) throws Exception {
        SlidingTabLayout tabs = search.findViewById(R.id.tabLayout);
        // Tab i shows the fragment whose type argument is i + 2, so the first tab, for activities,
        // is type 2, the type=2 seen in the paging request below. The pager is switched first, a
        // fragment with no view yet is skipped, and the swipe_target list inside the match is
        // returned.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(tabs.getTitleView(i).getText().toString())) {
                ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(i);
                for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                    if (f instanceof SearchTypeFragment && f.getArguments().getInt("type") == i + 2 && f.getView() != null) {
                        return f.getView().findViewById(R.id.swipe_target);
                    }
                }
            }
        }
        // Reached when no tab has that title or its fragment has no view yet.
        throw new AssertionError("no result page " + title);
    }

    /** A finger dragging up from the middle of the list and letting go. */
    private static void pullUp(SmartRefreshLayout refresh) {
        // The finger starts at the centre, moves four times 100 px apart at 10 ms steps and is
        // released 400 px higher at 50 ms; for a 1000 px high layout it starts at y 500 and ends
        // at y 100.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 100 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @SuppressWarnings("unchecked")
    private static List<String> history(SearchIndexActivity search) {
        // The history is stored per city under "search_main_" plus UMClickAgentUtils.CITY_CODE;
        // the checks below expect the newest keyword first.
        return (List<String>) SPUtils.getObjectFromShare(search, "search_main_" + UMClickAgentUtils.CITY_CODE);
    }

    @Test
    public void searchesFromTheHomeBox() throws Exception {
        // the home tab's search box opens the search with its placeholder
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchIndexActivity.class)
                .putExtras(bundle("data", "搜索北湖的活动与美食"));
        // The data extra carries the placeholder that an empty keyword later searches.
        SearchIndexActivity search = start(SearchIndexActivity.class, intent);
        // Touch mode comes first, so the hot-search block becomes visible as it would after a real
        // tap.
        tapBox(search);
        waitFor(() -> search.findViewById(R.id.rlHot).getVisibility() == View.VISIBLE);

        enter(search, "北湖");
        SlidingTabLayout tabs = search.findViewById(R.id.tabLayout);
        // This keyword is expected to return three result tabs, and it is stored first in the
        // history.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("[活动, 酒店, 攻略]", texts(tabs).toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSearchResult).getVisibility());
        assertEquals("北湖", history(search).get(0));

        RecyclerView activities = page(search, "活动");
        // Waits for the two activity rows; the second row's tvOut view must be visible.
        waitFor(() -> activities.getAdapter() != null && activities.getAdapter().getItemCount() == 2);
        assertEquals("[北湖冬季音乐节, 音乐, 户外]", texts(row(activities, 0)).toString());
        assertEquals(View.VISIBLE, row(activities, 1).findViewById(R.id.tvOut).getVisibility());
        // pulling the list up past its end asks for the next page, which has nothing more
        SmartRefreshLayout more = (SmartRefreshLayout) activities.getParent().getParent();
        pullUp(more);
        // The request asks for type 2, the activities page, at page 2; the count staying at 2
        // afterwards shows that nothing was appended.
        waitFor(() -> Backend.shared().requests().toString().contains("type=2&page=2"));
        waitFor(() -> !more.isLoading());
        assertEquals(2, activities.getAdapter().getItemCount());
        RecyclerView hotels = page(search, "酒店");
        waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(hotels, 0)).contains("北湖湖景酒店"));

        RecyclerView notes = page(search, "攻略");
        waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1);
        // Clicking the note row starts NotePadWebActivity with its id extra set to the note page's
        // full URL.
        row(notes, 0).performClick();
        Intent note = shadowOf(search).getNextStartedActivity();
        assertEquals(NotePadWebActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(Backend.shared().url() + "/h5/note/81", note.getStringExtra("id"));

        // an empty keyword searches the placeholder, which finds nothing here
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        enter(search, "");
        waitFor(() -> Backend.shared().requests().toString().contains("keyword=%E6%90%9C%E7%B4%A2"));
        // Any of three signs counts as an empty result: no tabs, a hidden result area, or a pager
        // with no pages.
        waitFor(() -> tabs.getTabCount() == 0 || search.findViewById(R.id.llSearchResult).getVisibility() != View.VISIBLE
                || ((ViewPager) search.findViewById(R.id.viewPager)).getAdapter().getCount() == 0);
        // The placeholder, not the empty text, is added to the history, ahead of the earlier
        // keyword.
        assertEquals("[搜索北湖的活动与美食, 北湖]", history(search).toString());
    }

    @Test
    public void videoHomePlaysAndGoesOnToItsRoute() throws Exception {
        String url = Backend.shared().url() + "/files/home.mp4";
        // Registers the video URL with a 3000 ms duration and a 500 ms preparation delay, so the
        // player is prepared after 500 ms of looper time and finishes about 3000 ms later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 500));
        // the extras the home tab's video entry hands on: the video, its cover and the route after it
        Bundle extras = bundle("videoUrl", url);
        extras.putString("imageUrl", Backend.shared().url() + "/files/cover.png");
        extras.putString("path", "/notice/list");
        VideoHomeActivity video = start(VideoHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoHomeActivity.class).putExtras(extras));
        VideoView player = video.findViewById(R.id.video);
        View cover = video.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, cover.getVisibility());

        // prepared: the cover gives way to the playing video, which then runs to its end
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, cover.getVisibility());
        assertTrue(player.isPlaying());
        // Three more seconds run the 3000 ms video to its end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!player.isPlaying());

        // back goes on to the route it was given, with the same extras
        video.findViewById(R.id.ivBack).performClick();
        // The route starts from the application, so the application's shadow holds the intent; the
        // videoUrl extra shows the extras were passed on.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("videoUrl"));
        assertTrue(video.isFinishing());
    }

    /**
     * Builds a Bundle holding one string, used as intent extras.
     */
    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }
}
