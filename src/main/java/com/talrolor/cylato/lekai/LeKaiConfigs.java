/*
 * Holds the lock api settings: an app key chosen by AppNetConfig.is_debug, a connect timeout of
 * 5000L, and mutable user accid and token strings.
 */
package com.talrolor.cylato.lekai;

import com.talrolor.library.http.AppNetConfig;

/**
 * @Describe 乐凯配置
 */
public class LeKaiConfigs {
    public static final String APP_KEY = AppNetConfig.is_debug
            ?
            "YOUR_DEBUG_APP_KEY" : "YOUR_RELEASE_APP_KEY";

    /**
     * 连接超时时间
     */
    public static final long CONNECT_TIME_OUT = 5000L;

    /**
     * 用户的accid
     */
    public static String TEST_USER_ACCID = "";

    /**
     * 用户的token
     */
    public static String TEST_USER_TOKEN = "";
}
