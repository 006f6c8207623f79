/*
 * Robolectric tests, run under BackendTestRunner against the shared Backend, drive two mail
 * screens. The first test signs in and routes to the web mail screen through ARouter. It builds
 * the activity from the intent that routing queued, then calls the page's JavaScript interface
 * directly and checks the script the activity evaluates back, the close icon, link handling and
 * the back-button round trip. The other tests open the work-order form, fill its RecyclerView
 * rows, add and remove pictures through activity results, press commit and read the stored record
 * from the backend's "mail_tickets" collection. closeScreens runs after every test.
 */
package com.talrolor.talrolor_mail;

import static com.talrolor.login.AccountTesting.click;
import static com.talrolor.login.AccountTesting.route;
import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.signIn;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.texts;
import static com.talrolor.login.AccountTesting.toast;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrolor.login.AccountTesting;
import com.talrolor.talrolor_mail.ui.WorkOrderMailActivity;
import com.talrolor.talrolor_mail.ui.mail.MailWebActivity;
import com.talrolor.talrolor_mail.ui.mail.MailWebPresenter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;
import backend.BackendTestRunner;

/** The mail page with its JS bridge, and a work-order mail sent with its fields and pictures. */
@RunWith(BackendTestRunner.class)
public class MailTest {

    /**
     * Runs after each test, whether it passed or failed, so the screens one test opened are handed
     * to AccountTesting.closeAll before the next test starts.
     */
    @After
    public void closeScreens() {
        AccountTesting.closeAll();
    }

    @Test
    public void mailPageAnswersItsBridge() throws Exception {
        // Signs in as account "100". The user-info check further down expects the bridge's answer
        // to carry a number ending in that same id.
        signIn("100");
        String url = Backend.shared().url() + "/h5/mail";
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        // The router only queues the started intent with Robolectric, with the page URL under
        // "data". The test therefore waits for the intent to appear and then builds the activity
        // from it itself.
        ARouter.getInstance().build("/mail/main").with(bundle).navigation(RuntimeEnvironment.getApplication());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the queued intent. The later call that looks for the
        // browser intent therefore sees only activities started after this point.
        MailWebActivity mail = start(MailWebActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView web = mail.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        // The cast holds only if the activity registers a MailWebPresenter.AndroidTOJs under the
        // name "Android". Any other object there fails the test with a ClassCastException.
        MailWebPresenter.AndroidTOJs bridge = (MailWebPresenter.AndroidTOJs) page.getJavascriptInterface("Android");

        // Bridge calls answer by evaluating a "javascript:" URL rather than returning a value, and
        // the answer may come later. Each check therefore waits for the last evaluated script to
        // start with the expected callback name.
        bridge.get_userinfo();
        waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("javascript:set_userinfo("));
        assertTrue(page.getLastEvaluatedJavascript().contains("13800000100"));

        // a letter saved by the page comes back when it asks for that type again
        bridge.save_letter("{\"type\":2,\"content\":\"楼道灯坏了\"}");
        // The letter is saved with a numeric JSON type of 2 but requested with the string "2". The
        // round trip shows the two forms are matched to the same letter.
        bridge.get_letter("2");
        waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("javascript:set_letter("));
        assertTrue(page.getLastEvaluatedJavascript().contains("楼道灯坏了"));
        // After clean_letter, the same request must answer with an empty string literal, so the
        // whole script is compared exactly rather than by prefix.
        bridge.clean_letter("2");
        bridge.get_letter("2");
        waitFor(() -> "javascript:set_letter(\"\")".equals(page.getLastEvaluatedJavascript()));

        // Per the checks that follow, "0" makes the close icon VISIBLE and "1" makes it GONE, not
        // merely invisible.
        bridge.hide_close_btn("0");
        waitFor(() -> mail.findViewById(R.id.ivClose).getVisibility() == View.VISIBLE);
        bridge.hide_close_btn("1");
        waitFor(() -> mail.findViewById(R.id.ivClose).getVisibility() == View.GONE);

        // a link to another site goes to the system's browser, not into this page with its bridge; the app's own pages still open here
        String other = "https://elsewhere.example/news";
        // A true result means the WebView client handled the link itself. The loaded URL stays
        // unchanged and an ACTION_VIEW intent carrying the link is started instead.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(url, page.getLastLoadedUrl());
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(other, browse.getDataString());
        // A URL under the page's own address is loaded into the same WebView, so the last loaded
        // URL becomes that address plus "/letters".
        page.getWebViewClient().shouldOverrideUrlLoading(web, url + "/letters");
        assertEquals(url + "/letters", page.getLastLoadedUrl());

        // back asks the page; it closes when the page does not answer "0"
        click(mail, R.id.ivBack);
        // Back does not close the screen at once. The activity evaluates should_close_web() and
        // decides inside that script's result callback.
        waitFor(() -> "javascript:should_close_web()".equals(page.getLastEvaluatedJavascript()));
        // The same callback is fed twice. "0" leaves the screen open, and any later "1" finishes
        // it.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        assertTrue(!mail.isFinishing());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        assertTrue(mail.isFinishing());
    }

    /**
     * Writes a real 30×20 PNG into dir so the path handed to the form points at a decodable image
     * file. It then wraps that path and name in an ImageItem, the shape a picker result carries.
     */
    private static ImageItem picture(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = f.getAbsolutePath();
        item.name = name;
        return item;
    }

    /**
     * Looks up the row currently bound at position and sets text on the EditText with the given
     * id. The id depends on the field's kind, such as single line, multi-line, integer or decimal.
     */
    private static void fill(RecyclerView fields, int position, int edit, String text) {
        ((EditText) row(fields, position).findViewById(edit)).setText(text);
    }

    @Test
    public void sendsAWorkOrderWithPictures() throws Exception {
        // The default template gives three rows. The first row reads the name label followed by
        // "※", the mark shown on a required field.
        WorkOrderMailActivity mail = route("/mail/WorkOrderMailActivity", WorkOrderMailActivity.class);
        RecyclerView fields = mail.findViewById(R.id.recyclerView);
        waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 3);
        assertEquals("有问题请写信给我们，我们会尽快回复", ((TextView) mail.findViewById(R.id.title)).getText().toString());
        assertEquals("[您的称呼, ※]", texts(row(fields, 0)).toString());

        // Committing with the required name still empty shows a toast and stores no ticket.
        click(mail, R.id.commit);
        assertEquals("请输入您的称呼", toast());
        assertTrue(Backend.shared().store().all("mail_tickets").isEmpty());

        fill(fields, 0, R.id.single_edittext, "林湖");
        fill(fields, 1, R.id.multiply_edit, "房间热水不稳定");
        GridView pictures = mail.findViewById(R.id.recycler_view);
        // The grid's last cell is the add cell, and clicking it starts the picker for a result.
        // That result comes back with request code 1004 and the chosen items under
        // "extra_result_items".
        pictures.getAdapter().getView(pictures.getAdapter().getCount() - 1, null, pictures).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(mail).getNextStartedActivityForResult();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture(mail.getCacheDir(), "a.png"));
        picked.add(picture(mail.getCacheDir(), "b.png"));
        picked.add(picture(mail.getCacheDir(), "c.png"));
        shadowOf(mail).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        // Three pictures plus the add cell give a count of 4.
        assertEquals(4, pictures.getAdapter().getCount());
        // the third deleted again on its preview, which gets its own copy of the list (as Android hands extras over)
        pictures.getAdapter().getView(2, null, pictures).performClick();
        Intent toPreview = shadowOf(mail).getNextStartedActivityForResult().intent;
        // Writing the intent to a Parcel and reading it back gives the preview separate list
        // objects. The form's list therefore changes only through the result the preview returns,
        // not through the deletion itself.
        Parcel parcel = Parcel.obtain();
        toPreview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        com.talrolor.paytype.Screens.click(preview, "删除");
        preview.finish();
        // The preview's result code and intent are delivered back to the form against the original
        // request. The count becomes 2 pictures plus the add cell, which is 3.
        shadowOf(mail).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(3, pictures.getAdapter().getCount());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(mail, R.id.commit);
        waitFor(mail::isFinishing);
        // Field values are keyed by each field's field_name, so the name row arrives as
        // TextField_1 and the content row as TextField_2. "files" holds 2 entries, one for each
        // remaining picture.
        JsonObject ticket = Backend.shared().store().all("mail_tickets").get(0);
        assertEquals("林湖", ticket.getAsJsonObject("ticket_field").get("TextField_1").getAsString());
        assertEquals("房间热水不稳定", ticket.getAsJsonObject("ticket_field").get("TextField_2").getAsString());
        assertEquals(2, ticket.getAsJsonArray("files").size());
    }

    /** The option of that title on the field's row, as shown. */
    private static TextView option(RecyclerView fields, int position, String title) {
        // Delegates to Screens.withText, searching only within the row bound at position.
        return com.talrolor.paytype.Screens.withText(row(fields, position), title);
    }

    @Test
    public void choicesKeepTheirChecksWhenTheirRowsAreBoundAgain() throws Exception {
        // Before the screen opens, adds a fourth, optional checkbox field with three options to
        // the stored template, so the form loads four rows.
        Backend.shared().store().setting("mail_template").getAsJsonObject().getAsJsonArray("ticket_custom_fields").add(JsonParser.parseString(
                "{\"field_name\":\"SelectField_4\",\"field_label\":\"涉及区域\",\"content_type\":\"checkbox\",\"comment\":\"\",\"customer_permission\":\"optional\","
                + "\"options\":[{\"title\":\"客房\",\"value\":\"room\"},{\"title\":\"大堂\",\"value\":\"lobby\"},{\"title\":\"泳池\",\"value\":\"pool\"}]}"));
        WorkOrderMailActivity mail = route("/mail/WorkOrderMailActivity", WorkOrderMailActivity.class);
        RecyclerView fields = mail.findViewById(R.id.recyclerView);
        waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 4);
        fill(fields, 0, R.id.single_edittext, "林湖");
        fill(fields, 1, R.id.multiply_edit, "泳池水太凉");
        // Row 2 is a choice field already in the template. Its option shown with this title is
        // sent as the value "stay", and row 3 is the field added above.
        option(fields, 2, "住宿").performClick();
        option(fields, 3, "客房").performClick();

        // the rows bound again (as when scrolled away and back) still show what is chosen, which is what is sent
        fields.getAdapter().notifyDataSetChanged();
        assertTrue(option(fields, 2, "住宿").getPaint().isUnderlineText());
        assertTrue(option(fields, 3, "客房").getPaint().isUnderlineText());
        click(mail, R.id.commit);
        waitFor(mail::isFinishing);
        JsonObject sent = Backend.shared().store().all("mail_tickets").get(0).getAsJsonObject("ticket_field");
        // Choices are sent as option values, not as their shown titles.
        assertEquals("stay", sent.get("SelectField_3").getAsString());
        assertEquals("room", sent.get("SelectField_4").getAsString());
    }

    @Test
    public void numbersTypedIntoTheirFieldsAreSent() throws Exception {
        // Appends a required integer field and an optional decimal field, which appear as rows 3
        // and 4 after the three template rows.
        Backend.shared().store().setting("mail_template").getAsJsonObject().getAsJsonArray("ticket_custom_fields").addAll(JsonParser.parseString(
                "[{\"field_name\":\"NumberField_4\",\"field_label\":\"房间号\",\"content_type\":\"number\",\"comment\":\"\",\"customer_permission\":\"must\"},"
                + "{\"field_name\":\"NumericField_5\",\"field_label\":\"金额\",\"content_type\":\"numeric\",\"comment\":\"\",\"customer_permission\":\"optional\"}]").getAsJsonArray());
        WorkOrderMailActivity mail = route("/mail/WorkOrderMailActivity", WorkOrderMailActivity.class);
        RecyclerView fields = mail.findViewById(R.id.recyclerView);
        waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 5);
        fill(fields, 0, R.id.single_edittext, "林湖");
        fill(fields, 1, R.id.multiply_edit, "空调不制冷");
        // Row 2 is left untouched. The typed digits are sent exactly as typed, "1208" and "35.5",
        // as strings.
        fill(fields, 3, R.id.int_edittext, "1208");
        fill(fields, 4, R.id.decimals_edittext, "35.5");
        click(mail, R.id.commit);
        waitFor(mail::isFinishing);
        JsonObject sent = Backend.shared().store().all("mail_tickets").get(0).getAsJsonObject("ticket_field");
        assertEquals("1208", sent.get("NumberField_4").getAsString());
        assertEquals("35.5", sent.get("NumericField_5").getAsString());
    }

    @Test
    public void sendsAWorkOrderWithoutPictures() throws Exception {
        // Only the two required rows are filled. Committing without pictures still finishes the
        // screen and stores exactly one ticket.
        WorkOrderMailActivity mail = route("/mail/WorkOrderMailActivity", WorkOrderMailActivity.class);
        RecyclerView fields = mail.findViewById(R.id.recyclerView);
        waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 3);
        fill(fields, 0, R.id.single_edittext, "林湖");
        fill(fields, 1, R.id.multiply_edit, "走廊灯不亮");
        click(mail, R.id.commit);
        waitFor(mail::isFinishing);
        assertEquals(1, Backend.shared().store().all("mail_tickets").size());
    }
}
