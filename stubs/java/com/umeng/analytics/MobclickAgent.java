/* Stand-in for Umeng analytics' MobclickAgent (a statistics service, not rebuilt; the served jar's class fails the JVM's
 * verifier): it keeps the events and pages the app reports, in order, instead of sending them. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final List<String> reported = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;

    public static synchronized void onEvent(Context context, String eventId) {
        reported.add(eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        reported.add(eventId + attributes);
    }

    public static synchronized void onPageStart(String page) {
        reported.add("start:" + page);
    }

    public static synchronized void onPageEnd(String page) {
        reported.add("end:" + page);
    }

    public static synchronized void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
