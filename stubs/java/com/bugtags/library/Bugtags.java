/* Stand-in for the Bugtags bug-reporting SDK (a service, not rebuilt): start only records that reporting was started;
 * with no Bugtags service nothing is reported. */
package com.bugtags.library;

import android.app.Application;
import android.util.Log;

public class Bugtags {
    private static String appKey;

    public static void start(String appKey, Application application, int invocationEvent) {
        Bugtags.appKey = appKey;
        Log.i("Bugtags", "started for " + application.getPackageName() + " (invocation event " + invocationEvent + ")");
    }
}
