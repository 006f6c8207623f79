/*
 * Text view that draws in the light PingFang font from assets, loading the Typeface once into a
 * static field and reusing it for every later instance.
 */
package com.talrolor.library.weight.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class PingFangLightTextView extends TextView {

    private static volatile Typeface pingFang;

    public PingFangLightTextView(Context context) {
        this(context, null);
    }

    public PingFangLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, "fonts/PingFang_Light.ttf");
    }

    /**
     * 设置自定义字体
     * @param context
     * @param assetsPath assets路径
     */
    private void setCustomFont(Context context, String assetsPath) {
        // Double-checked lock on the volatile field so only one thread reads the asset; the lock
        // object is PingFangTextView.class, which the other two font views also lock on.
        if (pingFang == null) {
            synchronized (PingFangTextView.class){
                if (pingFang == null) {
                    pingFang = Typeface.createFromAsset(context.getAssets(), assetsPath);
                }
            }
        }
        setTypeface(pingFang);
    }
}
