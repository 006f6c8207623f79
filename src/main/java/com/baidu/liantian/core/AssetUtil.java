/*
 * Static wrappers that pass a Context and other arguments to the imported protect class, each with
 * its own selector. They cast the returned object to AssetManager or String.
 */
package com.baidu.liantian.core;

import android.content.Context;
import android.content.res.AssetManager;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

public class AssetUtil {
    public static AssetManager getAssets(Context context, boolean needSystemAssets) {
        // The flag is boxed with Boolean.valueOf so it can travel in the argument list alongside
        // the Context. The receiver slot is null because these methods are static.
        return (AssetManager) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15398, null, context,
                Boolean.valueOf(needSystemAssets));
    }

    public static String getSdkVersion() {
        return (String) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15397, null, null);
    }

    public static String decryptString(Context context, String decryptMethod, String encryptString,
                                       boolean needSystemAssets) {
        return (String) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15400, null, context,
                decryptMethod, encryptString, Boolean.valueOf(needSystemAssets));
    }
}
