/*
 * Shows the camera preview on a surface and hands single preview frames to a ZXing reader that
 * only looks for QR codes, asking for the next frame each time one yields nothing. The camera
 * opens once the surface exists and is released on pause, so the surface callback and onResume
 * share the hasSurface flag and the camera field. A decoded text releases the camera and is posted
 * on EventBus. Then one of three things happens: the screen closes, the text is fetched as a URL
 * through ZxingApi, or it becomes a local failure. Every path but the first ends by starting
 * ZxingResultActivity with a Result and finishing.
 */
package com.talrolor.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.zxing.R;
import com.talrolor.zxing.api.ZxingApi;
import com.talrolor.zxing.bean.ZxingResult;
import com.talrolor.zxing.result.ZxingResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Scan screen: reads camera preview frames until one holds a QR code. The text goes out as event
 * 71 (a page that opened the scanner with a "title" takes it from there); otherwise a code that is
 * an address is checked there and the answer shown on ZxingResultActivity.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback {
    /**
     * One reader serves every frame. Its hints are set in initView before any frame can arrive,
     * and it is reset after each decode attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceView previewView;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to reopen the camera only
     * when the surface already exists; otherwise surfaceCreated does the opening.
     */
    private boolean hasSurface;
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            hasSurface = true;
            openCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        previewView = findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(surfaceCallback);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the possible formats to QR code means MultiFormatReader tries no other barcode
        // readers on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    public void initToolsbar() {
        String title = getIntent().getStringExtra("title");
        // With no title extra the default title is shown. A non-empty title also changes what
        // handleResult does.
        setTitle(TextUtils.isEmpty(title) ? "扫一扫" : title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        }
    }

    private void openCamera() {
        // This method is called from both surfaceCreated and onResume. The null check keeps a
        // second call from opening the camera twice.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(previewView.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // The callback is one-shot, so only the next frame is delivered and frames never pile
            // up behind a running decode. onPreviewFrame re-arms it after each miss.
            camera.setOneShotPreviewCallback(this);
        } catch (RuntimeException | IOException e) {
            // Camera.open may have succeeded before a later step failed, so the partly set-up
            // camera is released. If open itself failed, camera is still null and the release does
            // nothing.
            releaseCamera();
            ToastUtils.showToast("无法打开相机，请检查相机权限");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping, so no pending frame is delivered
            // for a camera that is about to be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Null marks the camera as closed for openCamera's check.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The luminance source spans the whole preview size with no horizontal flip (the last
        // false), so the frame is decoded exactly as the camera delivers it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false);
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // decodeWithState keeps the reader's state between calls. Resetting after every
            // attempt, hit or miss, makes each frame start fresh.
            reader.reset();
        }
        // With no code found, exactly one more frame is requested. A found code ends the loop
        // because nothing re-arms the callback.
        if (text == null) {
            camera.setOneShotPreviewCallback(this);
        } else {
            handleResult(text);
        }
    }

    private void handleResult(String text) {
        // The camera is released first, so no further frame arrives while the result is handled.
        releaseCamera();
        // The text is posted on every path, before the branch, so a subscriber receives it even
        // when the scan then goes on to the check or to a failure.
        EventBus.getDefault().post(new MessageEvent(71, text));
        // A non-empty title means the page that opened the scanner takes the posted text itself,
        // so this screen only closes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            // The scanned address itself is the request URL. The answer is switched by the
            // scheduler helper and bound to this screen's lifecycle, so it is dropped if the
            // screen goes away first.
            Networks.getInstance().configRetrofit(ZxingApi.class).check(text)
                    .compose(RxSchedulerHelper.<Result<ZxingResult>>getScheduler())
                    .compose(this.<Result<ZxingResult>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ZxingResult>>() {
                        @Override
                        protected void onSuccess(Result<ZxingResult> result) {
                            showResult(result);
                        }

                        @Override
                        protected void onFail(NetError e) {
                            // A network error becomes the same failure Result as an unrecognised
                            // code, carrying the error's message.
                            showResult(failure(e.getMessage()));
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        } else {
            // Any text that is not an http or https address is shown as a failure without sending
            // a request.
            showResult(failure("无法识别的二维码"));
        }
    }

    /**
     * Builds a Result with status 500 and the message, so ZxingResultActivity receives one type
     * for server answers and local failures alike.
     */
    private static Result<ZxingResult> failure(String msg) {
        Result<ZxingResult> result = new Result<>();
        result.setStatus(500);
        result.setMsg(msg);
        return result;
    }

    private void showResult(Result<ZxingResult> result) {
        // The Result travels as the data extra. Finishing the scanner means going back from the
        // result page skips it.
        startActivity(new Intent(this, ZxingResultActivity.class).putExtra("data", result));
        finish();
    }
}
