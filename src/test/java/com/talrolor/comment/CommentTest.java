/*
 * Drives the comment edit screen and then the comment list screen in Robolectric, against the test
 * backend's store. Each test opens the edit route with order extras, rates the three star rows
 * and, in the first test, checks the toast a missing rating gives. It then answers the gallery
 * intent with picture files written into the cache directory. The first test also removes one
 * picture through the preview screen before submitting. After the tap on the button, the tests
 * poll the store's "comments" and "uploads" tables to see what the screen sent.
 */
package com.talrolor.comment;

import static com.talrolor.restaurant.JobSteps.inRow;
import static com.talrolor.restaurant.JobSteps.nextStarted;
import static com.talrolor.restaurant.JobSteps.open;
import static com.talrolor.restaurant.JobSteps.start;
import static com.talrolor.restaurant.JobSteps.texts;
import static com.talrolor.restaurant.JobSteps.waitForText;
import static com.talrolor.restaurant.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talrolor.paytype.Screens;
import com.talrolor.restaurant.JobSteps;
import com.talrolor.talrolor_comment.R;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: a comment with stars, text and pictures for an order (/comment/edit, as the restaurant
 * order detail opens it), then the restaurant's comments (/comment/list).
 */
@RunWith(BackendTestRunner.class)
public class CommentTest {
    /**
     * Shared backend store; the tests read it after submitting to see the saved comment and
     * uploads.
     */
    private final Store store = Backend.shared().store();

    /**
     * Runs before each test, so every screen opened by route starts with a logged-in user.
     */
    @Before
    public void login() {
        JobSteps.login();
    }

    /**
     * Sends a single ACTION_DOWN at 90% of the bar's width and 5 px down, with no ACTION_UP. A 200
     * px bar is touched at x = 180. An unmeasured bar of width 0 is touched at x = 0.9, because of
     * the Math.max.
     */
    private static void rate(View stars) {
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, Math.max(1, stars.getWidth()) * 0.9f, 5, 0));
    }

    @Test
    public void writeAndListComments() throws IOException {
        Bundle order = new Bundle();
        order.putString("venue_id", "7");
        order.putInt("order_id", 9001);
        order.putInt("type", 4);
        order.putString("name", "湖边小馆");
        Activity edit = open("/comment/edit", order);
        // The "服务" row appearing means the rating items have loaded into the list.
        waitForText(edit, "服务");
        View rows = edit.findViewById(R.id.commentRecycler);
        rate(inRow(rows, "口味", R.id.ratingBar));
        rate(inRow(rows, "环境", R.id.ratingBar));
        // Only two of the three rows are rated at this point, so the submit must stop at this
        // toast.
        edit.findViewById(R.id.button).performClick();
        assertEquals("您还没为星级打分", ShadowToast.getTextOfLatestToast());
        rate(inRow(rows, "服务", R.id.ratingBar));
        ((EditText) edit.findViewById(R.id.comment)).setText("湖景好，上菜快");

        // two pictures picked from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grid starts with only the add cell; each picked picture adds one cell before it.
        GridView pictures = edit.findViewById(R.id.recycler_view);
        waitUntil("the add cell", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        // nextStarted takes the gallery intent the add cell started. The result below must answer
        // that same intent.
        Intent pick = nextStarted();
        Intent picked = new Intent();
        // The ClipData carries three file Uris. The first is given as a raw Uri with an empty
        // label, and the other two are added as items.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(edit, "a.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(edit, "b.png"))));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(edit, "c.png"))));
        picked.setClipData(clip);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked);
        // Four cells: the three pictures plus the add cell.
        waitUntil("three pictures and the add cell", () -> pictures.getAdapter().getCount() == 4);
        // the third deleted again on its preview, which gets its own copy of the list (as Android hands extras over)
        pictures.getChildAt(2).performClick();
        // Writing the intent to a Parcel and reading it back gives the preview its own copy of the
        // extras. The delete on the preview can then reach the edit screen only through the
        // activity result.
        Intent toPreview = nextStarted();
        Parcel parcel = Parcel.obtain();
        toPreview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity preview = start(Intent.CREATOR.createFromParcel(parcel));
        Screens.click(preview, "删除");
        preview.finish();
        // The preview's result code and intent are delivered to the edit screen as the answer to
        // the intent that opened the preview.
        shadowOf(edit).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Three cells: the two remaining pictures plus the add cell.
        waitUntil("two pictures and the add cell", () -> pictures.getAdapter().getCount() == 3);

        edit.findViewById(R.id.button).performClick();
        // Submitting is asynchronous, so the store is polled until a comment for order 9001
        // exists.
        waitUntil("the comment in the backend", () -> !store.where("comments", "order_id", "9001").isEmpty());
        JsonObject saved = store.where("comments", "order_id", "9001").get(0);
        assertEquals("湖景好，上菜快", Store.str(saved, "content"));
        // The comment is saved under target 31, the same id the list screen is opened with below.
        assertEquals("31", Store.str(saved, "target_id"));
        // One score per rated row. Two images and two uploads show that the deleted picture was
        // neither sent nor uploaded.
        assertEquals(3, saved.getAsJsonArray("scores").size());
        assertEquals(2, saved.getAsJsonArray("image").size());
        assertEquals(2, store.all("uploads").size());
        waitUntil("the edit screen closing", edit::isFinishing);

        Bundle restaurant = new Bundle();
        restaurant.putInt("type", 4);
        restaurant.putString("id", "31");
        Activity list = open("/comment/list", restaurant);
        waitForText(list, "湖景好，上菜快");
        // The header count of 3 includes the new comment and the ones the store already holds.
        // scrollTo has to find an older comment further down the list.
        assertTrue(texts(list).contains("全部评价（3）"));
        assertTrue(JobSteps.scrollTo(list.getWindow().getDecorView(), "湖景很好，鱼做得鲜。"));
    }

    @Test
    public void aPictureWithoutExtensionIsUploaded() throws IOException {
        // The order has no "name" extra here, unlike in the first test.
        Bundle order = new Bundle();
        order.putString("venue_id", "7");
        order.putInt("order_id", 9001);
        order.putInt("type", 4);
        Activity edit = open("/comment/edit", order);
        waitForText(edit, "服务");
        View rows = edit.findViewById(R.id.commentRecycler);
        // Rates all three rows at once, so submitting is not stopped by the missing-rating toast.
        for (String item : new String[]{"口味", "环境", "服务"}) rate(inRow(rows, item, R.id.ratingBar));

        // a gallery picture whose file name has no extension
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView pictures = edit.findViewById(R.id.recycler_view);
        waitUntil("the add cell", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent picked = new Intent();
        // The file name has no extension, although its content is still a PNG.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture(edit, "IMG_0001"))));
        shadowOf(edit).receiveResult(nextStarted(), Activity.RESULT_OK, picked);
        waitUntil("the picture and the add cell", () -> pictures.getAdapter().getCount() == 2);

        edit.findViewById(R.id.button).performClick();
        waitUntil("the comment in the backend", () -> !store.where("comments", "order_id", "9001").isEmpty());
        // A single image shows that the extensionless picture was uploaded and attached.
        assertEquals(1, store.where("comments", "order_id", "9001").get(0).getAsJsonArray("image").size());
    }

    /**
     * Writes a 40 by 30 ARGB_8888 bitmap as a PNG at quality 100 into the activity's cache
     * directory under the given name. It returns the file so it can be handed out as a file Uri.
     */
    private static File picture(Activity screen, String name) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
