/*
 * Passes a Context to the imported protect class and returns its boolean answer.
 */
package com.baidu.liantian.util;

import android.content.Context;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

public class SupportChecker {
    public static boolean isSupported(Context context) {
        return A8d4ebf281b941b2040438b8ccbe7b16b45257878.z(-15430, null, context);
    }
}
