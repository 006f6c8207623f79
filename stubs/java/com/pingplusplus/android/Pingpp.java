/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): createPayment answers the calling activity through
 * onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data), data carrying "pay_result", "error_msg" and "extra_msg" as the
 * SDK does. Nothing is ever charged: the answer is "cancel" (user_cancelled); a WeChat charge goes to the served WeChat
 * SDK, which reports whether WeChat is installed ("invalid", wx_app_not_installed when not); a charge that is not JSON is
 * "invalid". Only a test's own call to setNextPayResult changes the next answer (e.g. to "success"). */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 6101;

    public static boolean DEBUG = false;

    private static String nextPayResult;

    /** For tests only: the pay_result the next payment answers with ("success", "fail", "invalid" or "cancel"). */
    public static void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    public static void createPayment(final Activity activity, String data) {
        String payResult = "cancel";
        String errorMsg = "user_cancelled";
        try {
            JSONObject charge = new JSONObject(data);
            String channel = charge.optString("channel");
            if (channel.startsWith("wx")) {
                JSONObject credential = charge.optJSONObject("credential");
                JSONObject wx = credential == null ? null : credential.optJSONObject(channel);
                IWXAPI api = WXAPIFactory.createWXAPI(activity, wx == null ? null : wx.optString("appId", null));
                if (!api.isWXAppInstalled()) {
                    payResult = "invalid";
                    errorMsg = "wx_app_not_installed";
                }
            }
        } catch (JSONException | NullPointerException e) {
            payResult = "invalid";
            errorMsg = "invalid_charge";
        }
        if (nextPayResult != null) {
            payResult = nextPayResult;
            errorMsg = "success".equals(payResult) ? "" : payResult;
            nextPayResult = null;
        }
        final Intent result = new Intent();
        result.putExtra("pay_result", payResult);
        result.putExtra("error_msg", errorMsg);
        result.putExtra("extra_msg", "");
        // Posting to the main looper means the caller's onActivityResult runs only after
        // createPayment has returned. This matches the SDK's ordering, since the SDK opens its own
        // payment activity and answers when that activity finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, result);
            }
        });
    }

    private static void deliver(Activity activity, Intent result) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot hand the payment result to " + activity, e);
        }
    }
}
