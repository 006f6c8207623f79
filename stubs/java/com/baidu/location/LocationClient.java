/* Stand-in for the Baidu location SDK (a device, not rebuilt): start() answers the registered listeners on the main thread
 * from Android's LocationManager: the last known GPS fix, else the network fix (Battery_Saving asks only the network,
 * Device_Sensors only GPS); Robolectric's ShadowLocationManager sets them. No fix answers TypeCriteriaException. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    /** Diagnostic types this stand-in reports with a failed fix. */
    static final int DIAGNOSTIC_NO_PERMISSION = 4;
    static final int DIAGNOSTIC_NO_FIX = 9;

    private static boolean agreePrivacy;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliver();
            }
        }
    };

    /** The user's consent must be given first, as the SDK requires. */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("LocationClient.setAgreePrivacy(true) must be called first");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix while started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(locate);
        return 0;
    }

    private void deliver() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        int type = BDLocation.TypeCriteriaException;
        int diagnostic = DIAGNOSTIC_NO_FIX;
        try {
            if (manager != null && option.mode != LocationClientOption.LocationMode.Battery_Saving) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                type = BDLocation.TypeGpsLocation;
            }
            if (manager != null && fix == null && option.mode != LocationClientOption.LocationMode.Device_Sensors) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
            diagnostic = DIAGNOSTIC_NO_PERMISSION;
        }
        // Latitude and longitude are passed on exactly as the provider stored them. The real SDK
        // instead returns them in the coordinate type set on the option.
        BDLocation location = fix != null
                ? new BDLocation(type, fix.getLatitude(), fix.getLongitude())
                : new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        if (fix == null) {
            String message = diagnostic == DIAGNOSTIC_NO_PERMISSION
                    ? "location permission refused" : "no fix from the GPS or network provider";
            for (BDAbstractLocationListener listener : listeners) {
                listener.onLocDiagnosticMessage(location.getLocType(), diagnostic, message);
            }
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(locate, option.scanSpan);
        }
    }
}
