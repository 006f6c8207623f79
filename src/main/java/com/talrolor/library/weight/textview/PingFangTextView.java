/*
 * Text view that draws in the regular PingFang font from assets, loading the Typeface once into a
 * static field and reusing it for every later instance.
 */
package com.talrolor.library.weight.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class PingFangTextView extends TextView {

    private static volatile Typeface pingFang;

    public PingFangTextView(Context context) {
        this(context, null);
    }

    public PingFangTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, "fonts/PingFang_Regular.ttf");
    }

    /**
     * @param context    上下文环境
     * @param assetsPath assets路径
     */
    private void setCustomFont(Context context, String assetsPath) {
        if (pingFang == null) {
            // Double-checked lock on the volatile field so only one thread reads the asset; the
            // light and medium views lock this same class object.
            synchronized (PingFangTextView.class) {
                if (pingFang == null) {
                    pingFang = Typeface.createFromAsset(context.getAssets(), assetsPath);
                }
            }
        }
        setTypeface(pingFang);
    }
}
