/* Stand-in for the Baidu face recognition service SDK (camera and recognition service, not rebuilt). The licence check
 * stays: init answers 1000 only when the licence and key files are in the app's assets (or a test has installed a licence
 * for that id), else -1. There is no camera to capture a face, so once initialised a verification answers -2 "camera
 * unavailable"; a request without its verify_token answers -3. Answers come on the main thread. Only a test's own calls
 * (installLicenseForTest, setNextVerifyResult) change that. */
package com.baidu.idl.face.api.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FaceServiceManager {
    public static final int INIT_SUCCESS = 1000;

    private static final FaceServiceManager INSTANCE = new FaceServiceManager();
    private static String testLicenseId;
    private static Integer nextCode;
    private static Map<String, Object> nextResult;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public static FaceServiceManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: a licence for this id, as if its files were in the assets. */
    public static void installLicenseForTest(String licenseId) {
        testLicenseId = licenseId;
    }

    /** For tests only: what the next verification answers (0 for a match), and its result map. */
    public static void setNextVerifyResult(int code, Map<String, Object> result) {
        nextCode = code;
        nextResult = result;
    }

    public void init(Context context, String licenseId, String licenseFileName, String keyName, final FaceInitCallback callback) {
        final boolean licensed = (licenseId != null && licenseId.equals(testLicenseId))
                || (hasAsset(context, licenseFileName) && hasAsset(context, keyName));
        initialized = initialized || licensed;
        final String file = licenseFileName;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(licensed ? INIT_SUCCESS : -1, licensed ? "init success" : "license not found: " + file);
            }
        });
    }

    public void startFaceVerify(Context context, Map<String, Object> params, final FaceServiceCallbck callback) {
        int code;
        Map<String, Object> result = new HashMap<>();
        if (!initialized) {
            code = -1;
            result.put("resultMsg", "face service not initialised");
        } else if (params == null || params.get("verify_token") == null) {
            code = -3;
            result.put("resultMsg", "verify_token missing");
        } else if (nextCode != null) {
            code = nextCode;
            if (nextResult != null) {
                result.putAll(nextResult);
            }
            nextCode = null;
            nextResult = null;
        } else {
            code = -2;
            result.put("resultMsg", "camera unavailable");
        }
        final int answer = code;
        final Map<String, Object> answerMap = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(answer, answerMap);
            }
        });
    }

    private static boolean hasAsset(Context context, String name) {
        if (name == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
