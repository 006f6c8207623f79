/*
 * Singleton that turns connectivity broadcasts into calls on observer methods marked
 * @NetWorkMonitor. The first Context passed to register supplies the application context, seeds
 * lastState and registers the receiver. Each broadcast recomputes the state, and only when it
 * differs from lastState does post invoke every public one-argument NetWorkState method whose
 * filter lists the new state.
 */
package com.talrolor.library.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化监听：注册的对象中带 @NetWorkMonitor 的方法在网络变化时被调用
 */
public class NetWorkMonitorManager {
    private static NetWorkMonitorManager instance;
    private final List<Object> observers = new ArrayList<>();
    private Context context;
    /**
     * Dropping repeats keeps two broadcasts that map to the same state from notifying observers
     * twice.
     */
    private NetWorkState lastState;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetWorkState state = getState(context);
            if (state != lastState) {
                lastState = state;
                post(state);
            }
        }
    };

    public static synchronized NetWorkMonitorManager getInstance() {
        if (instance == null) {
            instance = new NetWorkMonitorManager();
        }
        return instance;
    }

    public void register(Object observer) {
        // Until a Context observer registers, no receiver exists and stored observers get nothing.
        if (context == null && observer instanceof Context) {
            context = ((Context) observer).getApplicationContext();
            lastState = getState(context);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Duplicate registrations are ignored, so a method is not invoked twice per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(Object observer) {
        observers.remove(observer);
    }

    private void post(NetWorkState state) {
        // Iterating a copy lets a callback register or unregister without a
        // ConcurrentModificationException.
        for (Object observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                NetWorkMonitor monitor = method.getAnnotation(NetWorkMonitor.class);
                if (monitor == null || method.getParameterTypes().length != 1
                        || method.getParameterTypes()[0] != NetWorkState.class) {
                    continue;
                }
                for (NetWorkState filter : monitor.monitorFilter()) {
                    if (filter == state) {
                        try {
                            method.invoke(observer, state);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The break ensures one call even if monitorFilter repeats a state.
                        break;
                    }
                }
            }
        }
    }

    /**
     * No active network or an unconnected one gives NONE, TYPE_WIFI gives WIFI, and any other
     * connected type gives GPRS.
     */
    private static NetWorkState getState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkState.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkState.WIFI : NetWorkState.GPRS;
    }
}
