/* Stand-in for the Baidu face liveness platform UI (a camera and the police-check service, not rebuilt). While resumed it
 * "collects": with no camera it sees no face, so after the SDK's 15 s it reports DetectRemindCodeTimeout. Only a test's own
 * setNextOutcome changes the next collection: its status (OK hands back the given image as "bestImage0" in both maps and
 * sets mIsCompletion), then, 1 s later, the service's answer through onEnd(code, message). */
package com.baidu.idl.face.platform.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends BaseActivity {
    protected static final String TAG = FaceLivenessActivity.class.getSimpleName();
    static final long TIMEOUT_MS = 15000;
    static final long SERVICE_MS = 1000;

    private static Outcome nextOutcome;

    protected View mRootView;
    protected View mViewBg;
    protected volatile boolean mIsCompletion;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Outcome outcome;

    private final Runnable collect = new Runnable() {
        @Override
        public void run() {
            HashMap<String, ImageInfo> crop = new HashMap<>();
            HashMap<String, ImageInfo> src = new HashMap<>();
            FaceStatusNewEnum status = outcome != null ? outcome.status : FaceStatusNewEnum.DetectRemindCodeTimeout;
            if (status == FaceStatusNewEnum.OK && outcome.imageBase64 != null) {
                ImageInfo image = new ImageInfo();
                image.setBase64(outcome.imageBase64);
                crop.put("bestImage0", image);
                src.put("bestImage0", image);
            }
            mIsCompletion = status == FaceStatusNewEnum.OK;
            onCollectCompletion(status, status.name(), crop, src, mIsCompletion ? 1 : 0);
            if (mIsCompletion && outcome.endMessage != null) {
                final Outcome done = outcome;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEnd(done.endCode, done.endMessage);
                    }
                }, SERVICE_MS);
            }
            outcome = null;
        }
    };

    /** For tests only: how the next collection ends, and the recognition service's answer after an OK one. */
    public static void setNextOutcome(FaceStatusNewEnum status, String imageBase64, int endCode, String endMessage) {
        nextOutcome = new Outcome(status, imageBase64, endCode, endMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_liveness_activity);
        mRootView = findViewById(R.id.liveness_root_layout);
        mViewBg = findViewById(R.id.liveness_bg);
        findViewById(R.id.liveness_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsCompletion) {
            return;
        }
        handler.removeCallbacks(collect);
        outcome = nextOutcome;
        nextOutcome = null;
        handler.postDelayed(collect, outcome != null ? 0 : TIMEOUT_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(collect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void onCollectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
    }

    /** The recognition service's answer for a completed collection. */
    public void onEnd(int code, String message) {
    }

    private static final class Outcome {
        final FaceStatusNewEnum status;
        final String imageBase64;
        final int endCode;
        final String endMessage;

        Outcome(FaceStatusNewEnum status, String imageBase64, int endCode, String endMessage) {
            this.status = status;
            this.imageBase64 = imageBase64;
            this.endCode = endCode;
            this.endMessage = endMessage;
        }
    }
}
