/*
 * Owns one Baidu LocationClient and exposes start, stop, listener registration and option changes
 * on it. Location results reach callers only through registered listeners. start and stop share
 * objLock, so repeated or concurrent calls start or stop the client at most once each.
 */
package com.talrolor.library.services;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度 LocationClient，一个应用共用一个（LibApplication.locationService）
 */
public class LocationService {
    private final LocationClient client;
    private final Object objLock = new Object();
    private LocationClientOption mOption;

    public LocationService(Context context) {
        synchronized (objLock) {
            // The application context is used so that the client holds no reference to an
            // activity.
            client = new LocationClient(context.getApplicationContext());
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    /**
     * Returns false and does nothing for null; otherwise the listener is added to the client.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            client.stop();
        }
        // The client was stopped first and is not restarted here, so a caller that changes options
        // mid-run must call start again.
        client.setLocOption(option);
        return true;
    }

    /** 默认参数：高精度、百度经纬度、单次定位、需要地址 */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and cached. Every call returns the same option object, so changes a caller
        // makes to it show up in later calls too.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            // Checked inside the lock, so two threads calling start together start the client only
            // once.
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * Unlike start and stop, this reads the state without taking objLock.
     */
    public boolean isStart() {
        return client.isStarted();
    }
}
