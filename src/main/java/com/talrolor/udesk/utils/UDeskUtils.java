/*
 * makeBuilder returns a new default UdeskConfig.Builder on every call, so setting options on one
 * builder never affects another.
 */
package com.talrolor.udesk.utils;

import android.content.Context;

import cn.udesk.config.UdeskConfig;

/**
 * The Udesk chat settings the app enters a chat with.
 */
public class UDeskUtils {

    public static UdeskConfig.Builder makeBuilder(Context context) {
        return new UdeskConfig.Builder();
    }
}
