/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): usage data about a payment popup. There is no Ping++ server
 * to send it to, so sendToServer only logs it. */
package com.pingplusplus.android;

import android.app.Activity;
import android.util.Log;

public class PingppDataCollection {
    public int sdkType;
    private final String screen;

    public PingppDataCollection(Activity activity) {
        screen = activity == null ? null : activity.getClass().getName();
    }

    public void sendToServer() {
        Log.i("Pingpp", "usage data from " + screen + " (sdk type " + sdkType + ") not sent: no Ping++ server");
    }
}
