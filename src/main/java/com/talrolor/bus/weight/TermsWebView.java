/*
 * A WebView that forwards every scroll change to one optional listener after the WebView has
 * handled it, so a screen can watch the scroll position without subclassing.
 */
package com.talrolor.bus.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells a listener when its content scrolls (the terms page waits for the end).
 */
public class TermsWebView extends WebView {
    /**
     * The single listener. It is null until set, and each new call replaces the previous one.
     */
    private OnCustomScrollChangeListener listener;

    public TermsWebView(Context context) {
        super(context);
    }

    public TermsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Calls super first so the WebView keeps its own scroll handling. With no listener set, the
     * change is simply not forwarded.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Receives the new and the previous scroll offsets in pixels, in the order the platform passes
     * them.
     */
    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
