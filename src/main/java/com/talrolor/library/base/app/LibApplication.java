/*
 * Application base class shared by the modules. It keeps itself as a static instance, creates the
 * door-lock SDK on first use, holds the location service field, and tracks named activities so
 * they can be finished together. onCreate sets the instance before anything that reads it.
 */
package com.talrolor.library.base.app;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.brarolia.library.EdenApi;
import com.talrolor.library.constant.LeKaiConfigs;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.services.LocationService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 各模块共用的Application基类：门锁SDK、定位服务、要一起关闭的Activity；
 * 启动时按系统属性 cylato.backend 切换后台地址
 */
public class LibApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getInstance and getEdenApi must not be called before that.
     */
    private static LibApplication instance;
    /**
     * Created on the first getEdenApi call with the current debug flag. The check is not
     * synchronized, so only one thread should make the first call.
     */
    private static EdenApi edenApi;
    /**
     * Keyed by name, so adding a second activity under the same name replaces the first. The
     * linked map keeps insertion order, so activities are finished in the order they were added.
     */
    private static final Map<String, Activity> destroyMap = new LinkedHashMap<>();

    /** 定位服务：用户同意隐私政策后由使用者创建（百度定位要求先同意） */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Switches the backend address before any network client is built from it.
        AppNetConfig.applyBackend();
    }

    public static LibApplication getInstance() {
        return instance;
    }

    /** 乐开门锁SDK（第一次调用时创建） */
    public static EdenApi getEdenApi() {
        if (edenApi == null) {
            // Uses is_debug as it is at the moment of the first call; later changes to the flag do
            // not affect the object already created.
            edenApi = EdenApi.getInstance(instance, LeKaiConfigs.APP_KEY, AppNetConfig.is_debug);
        }
        return edenApi;
    }

    /** 记下一个要在流程结束时一起关闭的Activity */
    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    /** 关闭记下的所有Activity */
    public static void destroyActivity() {
        for (Activity activity : destroyMap.values()) {
            // Skips null entries and activities that are already finishing, so finish is not
            // called on them a second time.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing the map drops the references, so the finished activities are no longer held
        // here.
        destroyMap.clear();
    }
}
