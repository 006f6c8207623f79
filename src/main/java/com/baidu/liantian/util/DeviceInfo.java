/*
 * Static wrappers that pass a Context to the imported protect class and cast the result, one to a
 * JSONObject and the other to a String.
 */
package com.baidu.liantian.util;

import android.content.Context;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import org.json.JSONObject;

public class DeviceInfo {
    public static JSONObject getDeviceInfo(Context context) {
        return (JSONObject) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15434, null, context);
    }

    public static String getDeviceId(Context context) {
        return (String) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15433, null, context);
    }
}
