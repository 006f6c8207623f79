/*
 * Fades or dims an activity's window. Each method edits the window's layout attributes, turns
 * FLAG_DIM_BEHIND on or off, and applies the change with setAttributes.
 */
package com.talrolor.library.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {
    /**
     * 添加或去除灰度的背景透明度更改方法
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        //首先获取对应activity的WindowManager内部的窗口布局属性
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Only exactly 1 clears FLAG_DIM_BEHIND. Any other value, even 0.99f, sets it, so pass 1
        // to restore the window.
        attributes.alpha = bgAlpha;
        //获取当前的window
        Window window = activity.getWindow();
        if (window != null) {
            if (bgAlpha == 1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(attributes);
        }
    }

    /**
     * 设置窗口背景变暗程度
     */
    public static void setBackgroundDimAmount(Activity activity, float bgDim) {
        //首先获取对应activity的WindowManager内部的窗口布局属性
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Same rule as setBackgroundAlpha: only exactly 1 clears the flag.
        attributes.dimAmount = bgDim;
        Window window = activity.getWindow();
        if (window != null) {
            if (bgDim == 1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(attributes);
        }
    }
}
