/*
 * Reports whether the running API level is below Lollipop, where the status bar colour calls are
 * not available.
 */
package face.utils;

import android.os.Build;

/**
 * Facts about the running system.
 */
public class SystemUtil {
    /** Before Android 5.0 the status bar colour cannot be set, so colour updates are skipped. */
    public static boolean isDismissVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
