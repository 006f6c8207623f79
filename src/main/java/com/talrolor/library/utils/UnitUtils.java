/*
 * Converts dp values to pixels, parses numbers with fallbacks, masks ID numbers and measures the
 * navigation bar. The parsers trim their input and return the caller's default on empty or
 * malformed text instead of throwing.
 */
package com.talrolor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;

/**
 * 尺寸换算与数字解析
 */
public class UnitUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static float dpToPx(Context context, float dp) {
        // Unlike dip2px, this returns the exact float with no rounding, for example 27.5 for the
        // same input.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Decimals such as "12.5" and values outside the int range throw NumberFormatException
            // and fall back to defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so those
            // do not fall back to the default.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 证件号只显示首尾，中间用*代替 */
    public static String ID2cipher(String id) {
        // Text shorter than 3 characters, null or empty is returned unchanged.
        if (TextUtils.isEmpty(id) || id.length() < 3) {
            return id;
        }
        // An 18-character ID "110101199001011234" keeps 4 characters at each end and becomes
        // "1101**********1234"; "abcde" keeps 1 at each end and becomes "a***e".
        int keep = id.length() > 8 ? 4 : 1;
        StringBuilder sb = new StringBuilder(id.substring(0, keep));
        for (int i = keep; i < id.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - keep)).toString();
    }

    /** 屏幕下方有导航栏时返回它的高度，没有返回0 */
    public static int getNavigationBarHeightIfRoom(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        // Only heights are compared: the real display height minus the height the app can use; a
        // bar placed beside the content does not change y, so it gives 0.
        return Math.max(0, real.y - size.y);
    }
}
