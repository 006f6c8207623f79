/*
 * Closes the soft keyboard by asking the input method manager to hide input for the window of the
 * activity's currently focused view.
 */
package com.talrolor.login.commont;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the screen's focused view.
 */
public class SoftKeyboardUtil {

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so the call does nothing and a
        // keyboard that is open stays open.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
