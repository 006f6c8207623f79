/*
 * Passes a string to the imported protect class and casts the returned object to a
 * java.security.PublicKey.
 */
package com.baidu.liantian.util;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import java.security.PublicKey;

public class KeyLoader {
    public static PublicKey loadPublicKey(String pubString) {
        return (PublicKey) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15475, null, pubString);
    }
}
