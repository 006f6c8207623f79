/*
 * Drives the notice screens against the test backend through the shared account helpers. It routes
 * to the notice home and waits for the tag list to load, then opens a tag's list and checks both
 * the request sent and the screen a notice opens. It also checks search mode as text is typed.
 * Each test starts with route, moves from screen to screen with next, and ends in the @After hook,
 * which closes every screen.
 */
package com.talrolor.notice;

import static com.talrolor.login.AccountTesting.next;
import static com.talrolor.login.AccountTesting.route;
import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.texts;
import static com.talrolor.login.AccountTesting.type;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.web.WebViewActivity;
import com.talrolor.login.AccountTesting;
import com.talrolor.notice.ui.list.NoticeListActivity;
import com.talrolor.notice.ui.main.NoticeMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;
import backend.BackendTestRunner;

/** Community notices: the tags, a tag's notices and one opened, and the notice search. */
@RunWith(BackendTestRunner.class)
public class NoticeTest {

    @After
    public void closeScreens() {
        // Runs after every test, pass or fail, so screens opened by one test never linger into the
        // next test's lookups.
        AccountTesting.closeAll();
    }

    @Test
    public void listsTagsAndOpensANotice() throws Exception {
        NoticeMainActivity main = route("/notice/list", NoticeMainActivity.class);
        RecyclerView tags = main.findViewById(R.id.swipe_target);
        // The adapter is set only once the backend answers, so the null check must come first.
        // Exactly three rows are awaited, though only the first two are checked by text.
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 3);
        assertEquals("[社区通知, 2]", texts(row(tags, 0)).toString());
        assertEquals("[物业公告, 1]", texts(row(tags, 1)).toString());

        row(tags, 0).performClick();
        // The tapped tag's notice list must be the next screen started.
        NoticeListActivity list = next(main, NoticeListActivity.class);
        RecyclerView notices = list.findViewById(R.id.swipe_target);
        waitFor(() -> notices.getAdapter().getItemCount() == 2);
        assertEquals("[北湖停水通知, 2026-12-01, 12月3日9点至12点停水]", texts(row(notices, 0)).toString());
        // This only checks that some recorded request carried type_id=1, the first tag's query.
        assertTrue(Backend.shared().requests().toString().contains("type_id=1"));

        row(notices, 1).performClick();
        // A notice opens as a web page, not a native screen. The intent carries an article URL
        // built from the backend's base URL and the second notice's id, plus the page title.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Backend.shared().url() + "/h5/notice/article/2", opened.getStringExtra("url"));
        assertEquals("公告详情", opened.getStringExtra("title"));
    }

    @Test
    public void searchesNoticesAsTyped() throws Exception {
        NoticeMainActivity main = route("/notice/list", NoticeMainActivity.class);
        // The second menu item opens the same list screen in search mode, where the search bar is
        // visible.
        shadowOf(main).clickMenuItem(R.id.menu_2);
        NoticeListActivity search = next(main, NoticeListActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.notice_ll_search).getVisibility());
        RecyclerView notices = search.findViewById(R.id.swipe_target);

        type(search, R.id.search_edit, "通知");
        // Typing starts a search whose answer holds exactly one matching notice.
        waitFor(() -> notices.getAdapter().getItemCount() == 1);
        assertEquals("北湖停水通知", texts(row(notices, 0)).get(0));

        // clearing the text empties the list without asking the backend
        int asked = Backend.shared().requests().size();
        type(search, R.id.search_edit, "");
        assertEquals(0, notices.getAdapter().getItemCount());
        assertEquals(asked, Backend.shared().requests().size());
    }
}
