/*
 * Holds process-wide state: static settings and lists, a self reference set in onCreate, and a map
 * of open screens keyed by name. Activities add themselves with addDestroyActivity and remove
 * themselves with removeDestroyActivity in onDestroy. This lets destroyAllActivitys finish every
 * screen still registered. onCreate also suppresses the hidden-API warning dialog on Android 9 and
 * later, then starts the network monitor with this context.
 */
package face;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import face.network.NetWorkMonitorManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExampleApplication extends Application {
    public static List<String> livenessColorList = new ArrayList<>();
    public static boolean isOpenSound = true;
    public static boolean isOpenVideoRecord = false;
    public String cacheData;

    //异常页面销毁集合
    private static Map<String, Activity> destroyMap;
    private static ExampleApplication exampleApplication;

    static {
        destroyMap = new HashMap<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        exampleApplication = this;
        disableAPIDialog();//9.0
        NetWorkMonitorManager.getInstance().init(this);
    }

    /**
     * Returns the instance stored by onCreate. If onCreate has not run yet, it creates and stores
     * a plain instance.
     */
    public static ExampleApplication getInstance() {
        if (exampleApplication == null) {
            exampleApplication = new ExampleApplication();
        }
        return exampleApplication;
    }

    //将页面加入集合中
    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    //将页面移除集合中
    public static void removeDestroyActivity(String activityName) {
        destroyMap.remove(activityName);
    }

    public static void destroyAllActivitys() {
        // finish only schedules destruction. Entries leave the map later, when each activity's
        // onDestroy calls removeDestroyActivity.
        Set<String> keySet = destroyMap.keySet();
        for (String key : keySet) {
            destroyMap.get(key).finish();
        }
    }

    /**
     * 关闭Android P隐藏API警告弹窗
     *
     */
    private void disableAPIDialog() {
        // 9.0+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Uses reflection to mark the process's ActivityThread as having already shown the
            // hidden-API warning, so the platform skips it. Any failure is printed and otherwise
            // ignored.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<String> phoneList = new ArrayList<>();

}
