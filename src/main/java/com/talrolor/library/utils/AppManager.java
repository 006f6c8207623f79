/*
 * Tracks live activities in a static stack, with the most recent on top, and finishes them singly,
 * by class or in bulk. Every bulk or by-class finish walks a copy of the stack, because
 * finishActivity removes entries from the real stack while the loop runs. Activities to keep are
 * matched by fully qualified class-name strings, so this class needs no reference to those
 * classes. isForeground is a separate check on running processes.
 */
package com.talrolor.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理：BaseActivity 创建时入栈、销毁时出栈
 */
public class AppManager {
    private static final String MAIN_ACTIVITY = "com.talrolor.cylato.ui.main.MainActivity";
    private static final String INVITER_CAR_ACTIVITY = "com.talrolor.invitecar.ui.home.InstructionsActivity";

    /**
     * Static and shared by every caller; getActivityStack hands out this same live Stack, not a
     * copy.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 当前Activity（栈顶） */
    public Activity currentActivity() {
        // Returns null on an empty stack, which finishActivity() then ignores.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity() {
        finishActivity(currentActivity());
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finish so the stack is already correct when finish runs; a later
            // removeActivity for the same activity then finds nothing to remove.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 结束指定类名的所有Activity */
    public void finishActivity(Class<?> cls) {
        // Matches the exact class with equals, so subclasses of cls are left open.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public boolean isAddActivity(Class<?> cls) {
        // Compares by getName, the fully qualified name, so a simple name such as "MainActivity"
        // never matches.
        return isAddActivity(cls.getName());
    }

    /** 栈中是否有这个类名的Activity */
    public boolean isAddActivity(String className) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        // With no names to keep, every activity in the stack is finished.
        finishAllActivityExcept();
    }

    /** 关闭除首页外的所有Activity */
    public void finishAllActivityWithoutMain() {
        finishAllActivityExcept(MAIN_ACTIVITY);
    }

    /** 关闭除首页和邀请车辆首页外的所有Activity */
    public void finishAllActivityWithoutMainAndInviterCar() {
        finishAllActivityExcept(MAIN_ACTIVITY, INVITER_CAR_ACTIVITY);
    }

    private void finishAllActivityExcept(String... keep) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            boolean kept = false;
            for (String name : keep) {
                // An activity is kept if its name equals any entry, and duplicate entries in keep
                // change nothing.
                kept |= activity.getClass().getName().equals(name);
            }
            if (!kept) {
                finishActivity(activity);
            }
        }
    }

    /** 退出应用 */
    public void AppExit(Context context) {
        finishAllActivity();
        activityStack.clear();
    }

    /** 应用是否在前台 */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both give false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the first process whose name equals the package name is checked. It counts only
            // at IMPORTANCE_FOREGROUND; other importance values, such as visible, give false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
