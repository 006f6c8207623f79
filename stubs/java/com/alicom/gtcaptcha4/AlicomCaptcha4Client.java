/* Stand-in for the Alibaba Cloud captcha SDK (a captcha service, not rebuilt): there is no captcha service or puzzle to
 * solve, so verifyWithCaptcha answers the success listener on the main thread with a fresh pass (JSON: captcha_id,
 * lot_number, pass_token, gen_time) for the captcha id given to init; without an id, or before init, it answers the
 * failure listener with {"code":"-1", "msg": ...}. */
package com.alicom.gtcaptcha4;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AlicomCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String captchaId;
    private AlicomCaptcha4Config config;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;

    private AlicomCaptcha4Client() {
    }

    /**
     * The context is ignored, since this stub never shows the SDK's captcha dialog.
     */
    public static AlicomCaptcha4Client getClient(Context context) {
        return new AlicomCaptcha4Client();
    }

    public AlicomCaptcha4Client init(String captchaId, AlicomCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public AlicomCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListener = listener;
        return this;
    }

    public AlicomCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /**
     * There is no dialog and no network request: the answer is posted to the main looper, so
     * listeners never run inside this call, only once the looper runs.
     */
    public void verifyWithCaptcha() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    private void answer() {
        try {
            if (captchaId == null || captchaId.isEmpty() || config == null) {
                if (failureListener != null) {
                    failureListener.onFailure(new JSONObject().put("code", "-1")
                            .put("msg", "captcha not initialised with an id").toString());
                }
                return;
            }
            if (successListener != null) {
                successListener.onSuccess(true, new JSONObject()
                        .put("captcha_id", captchaId)
                        .put("lot_number", UUID.randomUUID().toString().replace("-", ""))
                        .put("pass_token", UUID.randomUUID().toString().replace("-", ""))
                        .put("gen_time", String.valueOf(System.currentTimeMillis() / 1000))
                        .toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** No dialog is shown, so there is nothing to lay out again. */
    public void configurationChanged(Configuration newConfig) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        successListener = null;
        failureListener = null;
    }
}
