/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): initialisation, which needs the user's privacy consent first. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("SDKInitializer.setAgreePrivacy(context, true) must be called first");
        }
        initialized = true;
    }
}
