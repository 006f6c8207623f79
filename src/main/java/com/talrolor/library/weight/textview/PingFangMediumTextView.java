/*
 * Text view that draws in the medium PingFang font from assets, loading the Typeface once into a
 * static field and reusing it for every later instance.
 */
package com.talrolor.library.weight.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 中等字体
 */
public class PingFangMediumTextView extends TextView {

    private static volatile Typeface pingFang;

    public PingFangMediumTextView(Context context) {
        this(context, null);
    }

    public PingFangMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, "fonts/PingFang_Medium.ttf");
    }

    /**
     * @param context
     * @param assetsPath assets路径
     */
    private void setCustomFont(Context context, String assetsPath) {
        if (pingFang == null) {
            // Double-checked lock on the volatile field so only one thread reads the asset; it
            // locks PingFangTextView.class, shared with the light and regular views.
            synchronized (PingFangTextView.class){
                if (pingFang == null) {
                    pingFang = Typeface.createFromAsset(context.getAssets(), assetsPath);
                }
            }
        }
        setTypeface(pingFang);
    }
}
