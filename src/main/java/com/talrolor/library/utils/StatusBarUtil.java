/*
 * Sets up the status bar of an Activity's window: transparent with content drawn under it, a solid
 * color, or a light bar with dark icons. Each method clears FLAG_TRANSLUCENT_STATUS and adds
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so that setStatusBarColor takes effect. setSystemUiVisibility
 * replaces all flags at once, so the last call decides the final look. setTitleMarginTop and
 * getStatusBarHeight let a title view sit below a bar that content now draws under.
 */
package com.talrolor.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明沉浸、颜色、文字深浅
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param dark 状态栏文字是否用深色
     */
    public static void setStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the insets fixed when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so on older versions the dark
        // request has no effect.
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** 状态栏颜色 */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears the fullscreen-layout and light-bar flags
        // that setStatusBar may have set.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** 浅色状态栏（深色文字） */
    public static void setStatusBarLightMode(Activity activity, int color) {
        // setColor has to run first: it resets the flags to 0, and only then is the light flag
        // set.
        setColor(activity, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This sets the light flag alone, replacing any other system UI flags on the decor
            // view.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 标题栏下移一个状态栏的高度 */
    public static void setTitleMarginTop(Activity activity, View view) {
        // Only views whose parent gives them MarginLayoutParams can be shifted; other views, or
        // null, are left as they are.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // This overwrites any top margin set in the layout instead of adding to it.
        lp.topMargin = getStatusBarHeight(activity);
        view.setLayoutParams(lp);
    }

    public static int getStatusBarHeight(Activity activity) {
        // Reads the platform's own status_bar_height dimension; an id of 0 means it wasn't found,
        // and the method then returns 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
