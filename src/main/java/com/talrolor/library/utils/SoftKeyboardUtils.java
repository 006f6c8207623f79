package com.talrolor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示状态与开关
 */
public class SoftKeyboardUtils {

    /** 软键盘是否显示：窗口可见区域比屏幕矮了一截 */
    public static boolean isSoftShowing(Activity activity) {
        // The decor view's height is taken as the screen height, and the visible frame's bottom
        // shows where the keyboard begins.
        View decor = activity.getWindow().getDecorView();
        int screenHeight = decor.getHeight();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        // Only the bottom edge is compared: with a height of 2000 and rect.bottom 1300 the gap is
        // 700, which is more than 500, so the keyboard counts as showing.
        return screenHeight - rect.bottom > screenHeight / 4;
    }

    /** 显示时隐藏，隐藏时显示 */
    public static void showORhideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current state, so the caller doesn't need to know whether
            // the keyboard is showing; HIDE_NOT_ALWAYS keeps it from hiding a keyboard that was
            // forced open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
