/* Stand-in for Umeng analytics (a service, not rebuilt): once UMConfigure.init ran (the user agreed to the privacy
 * policy) each event is kept in memory, in order, as "id" or "id {key=value}"; before that none is. Nothing is sent
 * anywhere. */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private static final List<String> events = new ArrayList<>();
    private static PageMode pageMode = PageMode.MANUAL;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record(eventId + " " + new TreeMap<>(map));
    }

    public static void onPageStart(String page) {
        record("page start " + page);
    }

    public static void onPageEnd(String page) {
        record("page end " + page);
    }

    /** The events collected so far. */
    public static synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    private static synchronized void record(String event) {
        if (UMConfigure.isInit()) {
            events.add(event);
        }
    }
}
