/*
 * Chooses the app key once from AppNetConfig.is_debug and holds a 5000 connection timeout plus
 * empty test credential fields.
 */
package com.talrolor.library.constant;

import com.talrolor.library.http.AppNetConfig;

public class LeKaiConfigs {

    public static final String APP_KEY = AppNetConfig.is_debug ? "YOUR_LEKAI_DEBUG_APP_KEY" : "YOUR_LEKAI_RELEASE_APP_KEY";

    public static final long CONNECT_TIME_OUT = 5000;

    public static String TEST_USER_TOKEN = "";
    public static String TEST_USER_ACCID = "";
}
