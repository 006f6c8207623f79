/*
 * Shows toasts through the application context, skipping empty text and running String.format only
 * when format arguments are given. showToast and showShort are the same short toast; showLong
 * differs only in duration; the overload with gravity places the toast at a set position and does
 * no formatting.
 */
package com.talrolor.library.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 吐司：空文字不显示；带参数时按 String.format 格式化
 */
public class ToastUtils {

    public static void showToast(CharSequence msg, Object... args) {
        show(msg, Toast.LENGTH_SHORT, args);
    }

    public static void showShort(CharSequence msg, Object... args) {
        show(msg, Toast.LENGTH_SHORT, args);
    }

    public static void showLong(CharSequence msg, Object... args) {
        show(msg, Toast.LENGTH_LONG, args);
    }

    /** 指定位置显示，duration 为 Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG */
    public static void showToast(int gravity, int xOffset, int yOffset, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context from Utils.getApp() is used, so no Activity is needed.
        Toast toast = Toast.makeText(Utils.getApp(), msg, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    private static void show(CharSequence msg, int duration, Object... args) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Without arguments the text is shown as it is, so a literal '%' is safe; with arguments,
        // for example showShort("%d items", 3) shows "3 items", and a bad pattern throws from
        // String.format.
        if (args != null && args.length > 0) {
            msg = String.format(msg.toString(), args);
        }
        Toast.makeText(Utils.getApp(), msg, duration).show();
    }
}
