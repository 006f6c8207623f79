/*
 * Drives the QR capture screen under Robolectric with no real camera. scan calls the preview
 * surface's surfaceCreated callbacks so the screen opens its camera, then feeds that camera's
 * preview callback frames that frameOf paints from a QR encoding of the text. One test follows a
 * check URL to the result screen and the backend store, repeats it to see the second check
 * refused, then scans plain text. The other starts the screen with a title and collects the text
 * posted on the default EventBus into scanned through onEvent. frameOf can only run after
 * surfaceCreated, because the frame size comes from the opened camera.
 */
package com.talrolor.zxing;

import static com.talrolor.identity.Screens.login;
import static com.talrolor.identity.Screens.next;
import static com.talrolor.identity.Screens.route;
import static com.talrolor.identity.Screens.shows;
import static com.talrolor.identity.Screens.start;
import static com.talrolor.identity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.zxing.activity.CaptureActivity;
import com.talrolor.zxing.result.ZxingResultActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import backend.Backend;
import backend.BackendTestRunner;

/** Scanning: the camera hands the capture screen a frame holding a QR code, which it decodes and checks. */
@RunWith(BackendTestRunner.class)
public class ScanTest {

    @Before
    public void signIn() {
        login("100");
    }

    /** A preview frame (NV21) of the camera's preview size showing the code in the middle. */
    private static byte[] frameOf(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square 40 px smaller than the shorter preview side: for a 640x480 preview,
        // side is 440, leaving 20 px of white above and below and 100 px left and right.
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter
        // resolution, so 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Everything starts white (0xFF); only the luminance plane is drawn on below, and the
        // chroma tail is reset afterwards.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules become black in the luminance plane, which is addressed row by row:
                // pixel (x, y) of the code lands at (top + y) * width + left + x.
                if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
            }
        }
        // 128 is neutral chroma, so the frame carries no colour.
        for (int i = size.width * size.height; i < frame.length; i++) frame[i] = (byte) 128;
        return frame;
    }

    private static void scan(CaptureActivity capture, String text) throws Exception {
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        // The private field is read by reflection; it must still be null here, because the camera
        // is opened only from the surface callback.
        assertNull("the camera waits for its preview surface", field.get(capture));
        // the preview surface comes up, as the device makes it once the screen shows
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Calls every registered callback, as the device would once the preview surface exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        Camera camera = (Camera) field.get(capture);
        // frameOf is called here only for its length; the all-zero frame of that size goes first,
        // so the screen must get past a frame with no code before the second frame brings the
        // text.
        byte[] blank = new byte[frameOf(camera, "x").length];
        shadowOf(camera).invokePreviewCallback(blank);
        shadowOf(camera).invokePreviewCallback(frameOf(camera, text));
    }

    /**
     * Filled by onEvent; JUnit builds a new instance for each test, so every test starts with an
     * empty list.
     */
    private final List<String> scanned = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Other events on the default bus are ignored, so scanned.get(0) is the first code-71
        // message.
        if (event.getCode() == 71) scanned.add(event.getMsg());
    }

    @Test
    public void scannedOrderIsCheckedOnce() throws Exception {
        // The URL points at the test backend, so the check lands in Backend.shared().store().
        String url = Backend.shared().url() + "/api/commons/qrcodes/check?code=ACT-1001";
        CaptureActivity capture = route("/zxing/CaptureActivity", CaptureActivity.class, null);
        scan(capture, url);
        // The check answers asynchronously, so the test waits for a started activity before
        // reading it.
        until("the check", () -> shadowOf(capture).peekNextStartedActivity() != null);
        ZxingResultActivity result = next(capture, ZxingResultActivity.class);
        shows(result, "核销成功");
        shows(result, "湖边音乐会");
        assertEquals(3, ((RecyclerView) result.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The check must also have marked order so1 used in the backend store.
        assertTrue(Backend.shared().store().get("scan_orders", "so1").get("used").getAsBoolean());

        // This must come after the first scan: the same URL now finds the order already used.
        CaptureActivity again = start(CaptureActivity.class);
        scan(again, url);
        until("the check", () -> shadowOf(again).peekNextStartedActivity() != null);
        shows(next(again, ZxingResultActivity.class), "该订单已核销");

        CaptureActivity other = start(CaptureActivity.class);
        // Text that is not a check URL needs no backend call, so the result screen is expected at
        // once, without until.
        scan(other, "hello");
        shows(next(other, ZxingResultActivity.class), "无法识别的二维码");
    }

    @Test
    public void pageThatAskedGetsTheCode() throws Exception {
        // Registered before the scan so the posted code reaches onEvent; unregistered in finally
        // so that a failed assertion leaves no subscriber on the shared default bus for later
        // tests.
        EventBus.getDefault().register(this);
        try {
            // With a title extra, the screen is expected to finish and hand the raw text back over
            // the bus instead of opening the result screen.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("title", "外卖小哥扫一扫");
            CaptureActivity capture = start(CaptureActivity.class, intent);
            scan(capture, "{\"order_no\":\"T1\"}");
            assertTrue(capture.isFinishing());
            assertEquals("{\"order_no\":\"T1\"}", scanned.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
