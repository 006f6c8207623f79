package com.talrolor.library.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按宽度360dp设置density；平板判断
 */
public class DensityHelper {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static float sNonCompatDensity;
    private static float sNonCompatScaledDensity;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        if (sNonCompatDensity == 0) {
            sNonCompatDensity = appMetrics.density;
            sNonCompatScaledDensity = appMetrics.scaledDensity;
        }
        // 平板不按宽度缩放
        if (isTabletOrExpanded(activity)) {
            return;
        }
        float targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float targetScaledDensity = targetDensity * (sNonCompatScaledDensity / sNonCompatDensity);
        int targetDpi = (int) (160 * targetDensity);
        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDpi;
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = targetDpi;
    }

    /** 平板或大屏 */
    public static boolean isTabletOrExpanded(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 最小宽度不小于600dp */
    public static boolean isTableBySmallWidth(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** 屏幕宽高像素 */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
