// Stand-in for the Bugtags SDK (a bug-reporting service that is not rebuilt): start() lets the
// application go on; nothing is reported anywhere.
package com.bugtags.library;

import android.app.Application;

public class Bugtags {

    public static void start(String appKey, Application application, int invocationEvent) {
    }
}
