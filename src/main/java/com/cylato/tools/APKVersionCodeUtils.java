/*
 * Reads the app's own versionName from the package manager and returns an empty string if the
 * package lookup fails.
 */
package com.cylato.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
