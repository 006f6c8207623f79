/*
 * Holds static package and file name strings. Loading this class also initializes SecurityConfig
 * through the static block below.
 */
package com.baidu.liantian.constant;

import com.baidu.liantian.util.SecurityConfig;

public class Constants2 {
    public static String packageName = "com.baidu.liantian.x0";
    public static String extra = "";
    public static String fileName = "liantian_x0";

    static {
        // Reading the field forces SecurityConfig to initialize.
        String key = SecurityConfig.secretKey;
    }
}
