/*
 * Returns a boolean from the imported protect class, called with no receiver and no arguments.
 */
package com.baidu.liantian.util;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

public class RootChecker {
    public static boolean isRooted() {
        return A8d4ebf281b941b2040438b8ccbe7b16b45257878.z(-15429, null, null);
    }
}
