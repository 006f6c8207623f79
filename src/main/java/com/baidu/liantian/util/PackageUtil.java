/*
 * Static wrappers: getSignature passes a PackageInfo and casts the result to String, and
 * checkEnvironment passes a Context and returns a boolean.
 */
package com.baidu.liantian.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

public class PackageUtil {
    public static String getSignature(PackageInfo info) {
        return (String) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15440, null, info);
    }

    public static boolean checkEnvironment(Context context) {
        return A8d4ebf281b941b2040438b8ccbe7b16b45257878.z(-15439, null, context);
    }
}
