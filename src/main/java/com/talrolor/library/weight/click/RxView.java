/*
 * Wraps a click listener so that clicks arriving within one second of the last accepted click are
 * dropped.
 */
package com.talrolor.library.weight.click;

import android.view.View;

/**
 * 防重复点击：一秒内只响应第一次点击
 */
public class RxView {
    private static final long WINDOW = 1000;

    public static void setOnClickListener(final View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapped view gets its own timestamp; it starts at 0, so the first click always
            // goes through.
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - last >= WINDOW) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
