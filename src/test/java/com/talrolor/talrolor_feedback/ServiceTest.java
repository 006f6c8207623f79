/*
 * Robolectric tests that drive the feedback, help consultation, shipping address, customer service
 * and video screens against the in-process backend from BackendTestRunner. They check what the
 * user would see: toasts, list rows, titles, and the intents each screen starts. Each test opens
 * its first screen through a route or an explicit intent, follows started intents with the
 * AccountTesting helpers, and uses waitFor wherever the screen loads data off the main flow.
 * Records the screens write are read back from Backend.shared().store(). Some tests change that
 * store before opening a screen, so the screen loads the changed data.
 */
package com.talrolor.talrolor_feedback;

import static com.talrolor.login.AccountTesting.click;
import static com.talrolor.login.AccountTesting.next;
import static com.talrolor.login.AccountTesting.route;
import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.signIn;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.texts;
import static com.talrolor.login.AccountTesting.title;
import static com.talrolor.login.AccountTesting.toast;
import static com.talrolor.login.AccountTesting.type;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.login.AccountTesting;
import com.talrolor.login.ui.login.LoginMainActivity;
import com.talrolor.talrolor_address.main.ShippingAddressActivity;
import com.talrolor.talrolor_address.newaddress.NewAddressActivity;
import com.talrolor.talrolor_feedback.ui.FeedbackActivity;
import com.talrolor.talrolor_feedback.ui.help.HelpConsultationActivity;
import com.talrolor.talrolor_feedback.ui.service.CustomerServiceActivity;
import com.talrolor.udesk.ui.helper.HelperActivity;
import com.talrolor.udesk.ui.question.QuestionActivity;
import com.talrolor.udesk.ui.search.SearchQuestionActivity;
import com.talrolor.udesk.ui.web.ChatLineWebView;
import com.talrolor.ui.ui.video.VideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import backend.BackendTestRunner;

/**
 * Feedback with pictures, the help consultation and its service lines, the shipping addresses and
 * the customer service (Udesk entry, web chat, help questions).
 */
@RunWith(BackendTestRunner.class)
public class ServiceTest {

    /**
     * Runs after every test, including a failing one, so screens a test leaves open are closed
     * before the next test starts.
     */
    @After
    public void closeScreens() {
        AccountTesting.closeAll();
    }

    /**
     * Uses an explicit intent on the application context because these screens are started with no
     * launching activity.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void sendsFeedbackWithPictures() throws Exception {
        signIn("101");
        FeedbackActivity feedback = route("/feedback/FeedbackActivity", FeedbackActivity.class);
        RecyclerView questions = feedback.findViewById(R.id.problemRecycler);
        // The question types arrive asynchronously, so the test polls until all three rows are
        // bound before it clicks commit.
        waitFor(() -> questions.getAdapter().getItemCount() == 3);
        click(feedback, R.id.commit);
        assertEquals("请选择问题类型", toast());

        // Row index 1 is the second question type, which is why the stored record is later
        // expected to carry question_id 2.
        row(questions, 1).performClick();
        assertEquals("哪里用起来不顺手", ((android.widget.EditText) feedback.findViewById(R.id.comment)).getHint().toString());
        GridView pictures = feedback.findViewById(R.id.recycler_view);
        // The permissions are granted before the add cell is tapped, so tapping it goes straight
        // to the picker instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        for (int i = 0; i < 2; i++) {
            // The last grid cell is the add-picture cell, so asking the adapter for position count
            // - 1 always taps it, even as pictures are added.
            pictures.getAdapter().getView(pictures.getAdapter().getCount() - 1, null, pictures).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
            File photo = new File(feedback.getCacheDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picker's result is handed back by hand with a file Uri that points at a real
            // 40x30 PNG in the cache dir, so the upload has bytes to send.
            shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // The lambda below can only capture an effectively final value, and i keeps changing,
            // so the count is copied first.
            int uploaded = i + 1;
            // The grid holds one cell per uploaded picture plus the add cell: after the first
            // upload it holds 2, after the second 3.
            waitFor(() -> pictures.getAdapter().getCount() == uploaded + 1);
        }
        type(feedback, R.id.comment, "地图打不开");
        type(feedback, R.id.phone, "13800000101");
        click(feedback, R.id.commit);
        // Submitting is asynchronous; the screen finishes only after the backend accepts the
        // feedback, so the toast and store are checked after that.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        // Index 0 assumes this is the first feedback stored in this run.
        JsonObject sent = Backend.shared().store().all("feedbacks").get(0);
        assertEquals("地图打不开", sent.get("content").getAsString());
        assertEquals(2, sent.get("question_id").getAsInt());
        assertEquals(2, sent.getAsJsonArray("image").size());
        assertEquals("101", sent.get("user_id").getAsString());
    }

    @Test
    public void opensHelpAnswersAndServiceLines() throws Exception {
        // No user is signed in here, so the help list and the service lines load without an
        // account.
        HelpConsultationActivity help = route("/feedback/HelpConsultationActivity", HelpConsultationActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("[2.如何注销账号]", texts(row(list, 1)).toString());
        row(list, 0).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity can take it right after.
        waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        Intent answer = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), answer.getComponent().getClassName());
        // The answer URL is the backend base plus /h5/help/ plus the id of the first entry.
        assertEquals(Backend.shared().url() + "/h5/help/1", answer.getStringExtra("url"));
        assertEquals("如何修改绑定的手机号", answer.getStringExtra("title"));

        click(help, R.id.btn_phone);
        CustomerServiceActivity service = next(help, CustomerServiceActivity.class);
        RecyclerView lines = service.findViewById(R.id.recyclerView);
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals("[酒店前台, 0335-0000000]", texts(row(lines, 1)).toString());
        row(lines, 0).performClick();
        // Tapping a service line starts a dial intent whose data is a tel: Uri built from that
        // line's number.
        assertEquals(Uri.parse("tel:400-0000000"), shadowOf(service).getNextStartedActivity().getData());
    }

    private static List<JsonObject> addresses(String user) {
        // Addresses are read straight from the store, filtered by owner, to confirm what the
        // screens saved or deleted.
        return Backend.shared().store().where("rn_addresses", "user_id", user);
    }

    /** Picks province, city and county in the region dialog as the user taps them. */
    private static void pickRegion(NewAddressActivity form, String... names) throws Exception {
        // Tapping the address field opens the region dialog, one level per tap: province, then
        // city, then county.
        click(form, R.id.address);
        for (String name : names) {
            // Each tap reloads the dialog's list, so the test waits until the next name appears
            // rather than reading the old level's rows.
            waitFor(() -> regionList() != null && rows(regionList()).contains(name));
            RecyclerView regions = regionList();
            // The row is found by its full joined text, so a name must match a row exactly to be
            // picked.
            row(regions, rows(regions).indexOf(name)).performClick();
        }
        // The dialog closes by itself once the last level is picked; waiting for that keeps the
        // form's address field from being read too early.
        waitFor(() -> regionList() == null);
    }

    /** The list of the region dialog while it is shown. */
    private static RecyclerView regionList() {
        // Dialogs that have already been dismissed are skipped. The region dialog is told apart
        // from others by its ctl_table view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ctl_table) != null) {
                return d.findViewById(R.id.recyclerView);
            }
        }
        // Null means no region dialog is showing. pickRegion relies on this to know when the
        // picker has closed.
        return null;
    }

    /** The text of each row of a list. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row's texts are joined with single spaces, so a row with one text view yields
            // exactly that text.
            out.add(String.join(" ", texts(row(list, i))));
        }
        return out;
    }

    @Test
    public void listsAddsEditsAndDeletesAddresses() throws Exception {
        signIn("100");
        // User 100 starts with two addresses in the store.
        ShippingAddressActivity list = start(ShippingAddressActivity.class, intent(ShippingAddressActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(rows, 0)).contains("河北省秦皇岛市抚宁区北湖路1号"));

        // In the title bar, the right button adds an address on the list screen and saves the form
        // on the form screen.
        list.findViewById(com.talrolor.library.R.id.tv_title_right).performClick();
        NewAddressActivity form = next(list, NewAddressActivity.class);
        form.findViewById(com.talrolor.library.R.id.tv_title_right).performClick();
        // Saving with every field empty stops at the first check, the receiver's name.
        assertEquals("请输入收货人姓名！", toast());
        type(form, R.id.name, "林小湖");
        type(form, R.id.phone, "13900000009");
        pickRegion(form, "河北省", "秦皇岛市", "海港区");
        assertEquals("河北省秦皇岛市海港区", texts(form.findViewById(R.id.address)).get(0));
        type(form, R.id.address_detail, "海滨路3号");
        form.findViewById(com.talrolor.library.R.id.tv_title_right).performClick();
        waitFor(form::isFinishing);
        // The new record is in the store before the list shows it; the list reloads only after the
        // result below.
        assertEquals(3, addresses("100").size());
        // Under Robolectric a finishing form does not return its result to the list, so the
        // request is answered with RESULTCODE_NEW by hand.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, NewAddressActivity.RESULTCODE_NEW, null);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(rows, 2)).contains("河北省秦皇岛市海港区海滨路3号"));

        row(rows, 2).findViewById(R.id.edit).performClick();
        NewAddressActivity edit = next(list, NewAddressActivity.class);
        assertEquals("编辑收货地址", title(edit));
        type(edit, R.id.address_detail, "海滨路5号");
        edit.findViewById(com.talrolor.library.R.id.tv_title_right).performClick();
        waitFor(edit::isFinishing);
        // Index 2 relies on the store returning user 100's rows in insertion order, with the new
        // address third.
        assertEquals("海滨路5号", addresses("100").get(2).get("address").getAsString());

        row(rows, 1).findViewById(R.id.delete).performClick();
        // The latest dialog is the delete confirmation that the row's delete button just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, addresses("100").size());
        // User 101's single address must survive, which shows the delete removed only the chosen
        // user 100 record.
        assertEquals(1, Backend.shared().store().where("rn_addresses", "user_id", "101").size());
    }

    @Test
    public void opensTheCustomerServiceChatAndQuestions() throws Exception {
        HelperActivity helper = start(HelperActivity.class, intent(HelperActivity.class));
        RecyclerView questions = helper.findViewById(R.id.recycleQuestion);
        // The adapter itself is set only after loading, so it is null-checked before its count is
        // read.
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 5);
        assertEquals("在线客服", title(helper));
        assertEquals("[如何修改绑定的手机号]", texts(row(questions, 0)).toString());
        // Change swaps in the next set of questions, so row 0 now shows a different title.
        click(helper, R.id.tvChange);
        assertEquals("[房卡怎么使用]", texts(row(questions, 0)).toString());

        click(helper, R.id.tvService);
        // With nobody signed in, the service button sends the user to the login screen and does
        // not open the chat.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        signIn("101");
        click(helper, R.id.tvService);
        // Once user 101 is signed in, the Udesk entry is logged under UdeskSDKManager with that
        // account's phone, and the first such log is checked.
        assertTrue(ShadowLog.getLogsForTag("UdeskSDKManager").get(0).msg.contains("13800000101"));

        row(questions, 0).performClick();
        QuestionActivity question = next(helper, QuestionActivity.class);
        assertEquals("房卡怎么使用", title(question));
        WebView page = question.findViewById(R.id.webView);
        // The answer is loaded as HTML data with a base URL, not as a page URL, so the shadow's
        // data-load record is what gets checked.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>在卡包中打开房卡靠近门锁。</p>"));

        click(helper, R.id.tvSearch);
        SearchQuestionActivity search = next(helper, SearchQuestionActivity.class);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        type(search, R.id.etSearch, "注销");
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("[如何注销账号]", texts(row(found, 0)).toString());

        // an article's inner link opens the page it names, through /udesk/main
        String guide = Backend.shared().url() + "/h5/help/guide";
        com.talrolor.paytype.Screens.tapGuard(); // the routes drop a second one within half a second
        // The guide URL is encoded so that its own ':' and '/' stay inside the single web_link
        // parameter.
        cn.udesk.utils.UDIntentUtils.showWebUrl(RuntimeEnvironment.getApplication(), "app://innerlink?title=服务指南&web_link=" + Uri.encode(guide));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Robolectric only records started intents, so each hop is started by hand from the
        // recorded intent.
        com.talrolor.udesk.UDeskActivity link = start(com.talrolor.udesk.UDeskActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The /udesk/main screen just forwards the link: it finishes during start and leaves the
        // next screen's intent queued.
        assertTrue(link.isFinishing());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        QuestionActivity guidePage = start(QuestionActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An inner link is loaded by URL, unlike articles, which are loaded as HTML data.
        assertEquals(guide, shadowOf((WebView) guidePage.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("服务指南", title(guidePage));

        android.os.Bundle chat = new android.os.Bundle();
        chat.putString("url", Backend.shared().url() + "/h5/udesk/chat");
        chat.putString("title", "在线客服");
        // The chat route takes the page URL and title in its bundle, and ChatLineWebView shows
        // them as given.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/udesk/chat").with(chat).navigation(RuntimeEnvironment.getApplication());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChatLineWebView web = start(ChatLineWebView.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Backend.shared().url() + "/h5/udesk/chat", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("在线客服", web.tvTitle.getText().toString());
    }

    @Test
    public void changesQuestionsOfAShortList() throws Exception {
        // Category 2's article list is cut to two entries before the screen loads, which only
        // works if the store hands back its own array.
        com.google.gson.JsonArray regardful = Backend.shared().store().get("help_categories", 2).getAsJsonArray("article_list");
        while (regardful.size() > 2) regardful.remove(2);
        HelperActivity helper = start(HelperActivity.class, intent(HelperActivity.class));
        RecyclerView questions = helper.findViewById(R.id.recycleQuestion);
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        click(helper, R.id.tvChange);
        // With fewer questions than a full set, Change keeps the same two rows instead of emptying
        // or shrinking the list.
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals("[如何注销账号]", texts(row(questions, 1)).toString());
    }

    @Test
    public void showsAnEscapedArticleDecoded() throws Exception {
        // Article 101, the first question shown, is given entity-escaped HTML.
        Backend.shared().store().set("articles", 101, "content", "&lt;p&gt;在&quot;我的&quot;中修改。&lt;/p&gt;");
        HelperActivity helper = start(HelperActivity.class, intent(HelperActivity.class));
        RecyclerView questions = helper.findViewById(R.id.recycleQuestion);
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 5);
        row(questions, 0).performClick();
        WebView page = next(helper, QuestionActivity.class).findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The page must receive the content unescaped and placed inside a body element.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<body><p>在\"我的\"中修改。</p>"));
    }

    @Test
    public void playsAVideoFromItsRoute() throws Exception {
        android.os.Bundle video = new android.os.Bundle();
        video.putString("videoUrl", "https://127.0.0.1/files/lake.mp4");
        video.putString("title", "北湖夏日");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/video/main").with(video).navigation(RuntimeEnvironment.getApplication());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VideoActivity player = start(VideoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The player is given the route's videoUrl exactly as passed.
        assertEquals("https://127.0.0.1/files/lake.mp4", shadowOf((android.widget.VideoView) player.findViewById(R.id.video)).getVideoPath());
        click(player, R.id.ivBack);
        // Pressing back shows the video's title as a toast and closes the player.
        assertEquals("北湖夏日", toast());
        assertTrue(player.isFinishing());
    }
}
