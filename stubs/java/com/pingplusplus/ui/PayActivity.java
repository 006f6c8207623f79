/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): nothing is ever charged. A charge handed over (or a
 * charge to be fetched from url for a channel) answers the callback, on the main thread, with the result "cancel" and
 * code 0, which leaves the payment popup open. */
package com.pingplusplus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PayActivity {

    public static void a(Activity activity, String chargeData, GetChargeCallBack callBack) {
        answer(callBack);
    }

    public static void CallPayActivity(Activity activity, String url, String postContent, String channel,
                                       GetChargeCallBack callBack) {
        answer(callBack);
    }

    private static void answer(final GetChargeCallBack callBack) {
        final Intent result = new Intent();
        result.putExtra("result", "cancel");
        result.putExtra("code", 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.getChargeResult(result);
            }
        });
    }
}
