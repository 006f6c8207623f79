/* Stand-in for Umeng's common SDK (analytics, a service not rebuilt): preInit keeps the app key; init, which the app
 * calls once the user agreed to the privacy policy, switches event collecting on (see MobclickAgent). Nothing is sent
 * anywhere. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appkey;
    private static boolean init;

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appkey = appkey;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appkey = appkey;
        init = true;
    }

    /** Whether init ran: events are collected only then. */
    public static boolean isInit() {
        return init;
    }
}
