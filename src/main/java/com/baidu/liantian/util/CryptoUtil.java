/*
 * Static wrappers: init passes no arguments, and transform passes a data array and an iv array and
 * casts the result to byte[].
 */
package com.baidu.liantian.util;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

public class CryptoUtil {
    public static void init() {
        A8d4ebf281b941b2040438b8ccbe7b16b45257878.v(-15436, null, null);
    }

    public static byte[] transform(byte[] data, byte[] iv) {
        return (byte[]) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15435, null, data, iv);
    }
}
